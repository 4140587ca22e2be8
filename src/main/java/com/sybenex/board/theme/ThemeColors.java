package com.sybenex.board.theme;

import android.view.View;

import com.sybenex.nc2sdk.community.theme.Nc2Theme;

/**
 * Gives the board's dialogs the theme's popup colours.
 */
public class ThemeColors {
    public static void applyTheme(View view) {
        Nc2Theme.Popup.background(view);
    }
}
