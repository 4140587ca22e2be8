package com.sybenex.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybenex.community.activity.CharacterSelectActivity;
import com.sybenex.community.activity.UnitedChatActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.activity.IntroActivity;
import com.sybenex.community.activity.LoginActivity;

/**
 * Starts the app's screens. Screens of other parts are started by class name.
 */
public class ArticleNavigator {
    public static final int REQUEST_LOGIN = 1004;

    public static void startLogin(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
    }

    /** A fresh intro on a new task, over nothing left from before. */
    public static void startIntro(Context context) {
        context.startActivity(new Intent(context, IntroActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** The in-app browser; showTitle null leaves the title to the page. */
    public static void openWebView(Activity activity, String url, Boolean showTitle, boolean withSso) {
        Intent intent = new Intent().setClassName(activity, "com.sybenex.community.activity.InAppBrowserActivity")
                .putExtra("com.sybenex.community.intent.url", url)
                .putExtra("com.sybenex.community.intent.web_with_sso", withSso);
        if (showTitle != null) {
            intent.putExtra("com.sybenex.community.intent.show_title", showTitle.booleanValue());
        }
        activity.startActivity(intent);
    }

    /** The chat of the channel, for the character (its id or key). */
    public static void openChat(Activity activity, String channelId, String characterKey, UnitedChatActivity.ChatType type) {
        activity.startActivity(new Intent(activity, UnitedChatActivity.class)
                .putExtra("com.sybenex.community.intent.channelId", channelId)
                .putExtra("com.sybenex.community.intent.characterId", characterKey)
                .putExtra("com.sybenex.community.intent.type", type));
    }

    /**
     * Creating a chat for the character (mode CREATE), or inviting into the channel (INVITE). The
     * screen waits for the group chat's classes and is not in the build yet: it is started by
     * name, its mode given by name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void startCreateChannel(Activity activity, Character character, String channelId, String mode) {
        Intent intent = new Intent().setClassName(activity, "com.sybenex.community.activity.CreateChannelActivity")
                .putExtra("com.sybenex.community.intent.data_character", character)
                .putExtra("com.sybenex.community.intent.channelId", channelId);
        try {
            Class modes = Class.forName("com.sybenex.community.activity.CreateChannelActivity$Mode");
            intent.putExtra("com.sybenex.community.intent.mode", (java.io.Serializable) Enum.valueOf(modes, mode));
        } catch (ClassNotFoundException e) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * The board search (type ALL or CLAN) of the board in the service. The search screen is not in
     * the build yet: it is started by name, its type given by name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void startSearch(Activity activity, String type, String boardAlias, Character character, String serviceAlias) {
        Intent intent = new Intent().setClassName(activity, "com.sybenex.community.activity.SearchActivity")
                .putExtra("com.sybenex.community.intent.alias_board", boardAlias)
                .putExtra("com.sybenex.community.intent.data_character", character)
                .putExtra("com.sybenex.community.intent.alias_service", serviceAlias);
        try {
            Class types = Class.forName("com.sybenex.community.activity.SearchActivity$SearchType");
            intent.putExtra("com.sybenex.community.intent.type", (java.io.Serializable) Enum.valueOf(types, type));
        } catch (ClassNotFoundException e) {
            return;
        }
        activity.startActivity(intent);
    }

    /** A character's profile page. */
    public static void openProfile(Activity activity, String url) {
        openWebView(activity, url, null, true);
    }

    /** The character picker, where the games are put in order. */
    public static void startGameOrder(Context context) {
        context.startActivity(new Intent(context, CharacterSelectActivity.class));
    }
}
