/*
 * Lists two choices under the character's name and passes the tapped row's index to the listener.
 * By row order, that index equals ACTION_CHAT or ACTION_PROFILE. bind and setOnActionListener
 * return the dialog for chaining; bind must run before show, which reads the character's name.
 */
package com.sybenex.community.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.sybenex.community.R;
import com.sybenex.community.data.Character;

/** What to do with a chat member: a 1:1 chat, or the member's profile. */
public class ChatActionDialog {
    public static final int ACTION_CHAT = 0;
    public static final int ACTION_PROFILE = 1;

    public interface OnActionListener {
        void onAction(int action);
    }

    private final Context context;
    private Character character;
    private OnActionListener listener;

    public ChatActionDialog(Context context) {
        this.context = context;
    }

    public ChatActionDialog bind(Activity activity, Character character) {
        this.character = character;
        return this;
    }

    public ChatActionDialog setOnActionListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // The row order here must stay in step with the ACTION_ constants, since the tapped index
        // is handed on unchanged.
        String[] items = {context.getString(R.string.one_to_one_chat), context.getString(R.string.profile)};
        new AlertDialog.Builder(context).setTitle(character.getCharacterName()).setItems(items, (dialog, which) -> {
            if (listener != null) {
                listener.onAction(which);
            }
        }).show();
    }
}
