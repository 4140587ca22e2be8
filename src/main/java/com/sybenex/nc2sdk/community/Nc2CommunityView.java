package com.sybenex.nc2sdk.community;

import android.content.Context;
import androidx.annotation.NonNull;

import com.sybenex.board.ui.BoardCommunityView;

/**
 * All behaviour comes from BoardCommunityView.
 */
public class Nc2CommunityView extends BoardCommunityView {
    /**
     * Nc2CommunityView Constructor
     * @param context context
     */
    public Nc2CommunityView(@NonNull Context context) {
        // Delegates with a null board alias; the base view decides what that means.
        this(context, null);
    }

    /**
     * Nc2CommunityView Constructor
     * @param context context
     * @param boardAlias board alias handed to the base view
     */
    public Nc2CommunityView(@NonNull Context context, String boardAlias) {
        super(context, boardAlias);
    }
}
