package com.sybenex.community.chat;

import android.app.Activity;
import android.content.Intent;

/** The one-to-one talk of a character with another, in the channel chat. */
public class ProfileNavigator {
    public static void open(Activity activity, String senderId, String receiverId, boolean fromProfile) {
        activity.startActivity(new Intent(activity, com.sybenex.community.activity.UnitedChatActivity.class)
                .putExtra("com.sybenex.community.intent.characterId", senderId)
                .putExtra("com.sybenex.community.intent.targetId", receiverId)
                .putExtra("com.sybenex.community.intent.type", "NORMAL"));
    }
}
