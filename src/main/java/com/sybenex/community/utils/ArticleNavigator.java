package com.sybenex.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybenex.community.ChatTarget;
import com.sybenex.community.LimeGroupManager;
import com.sybenex.community.activity.CreateChannelActivity;
import com.sybenex.community.activity.InAppBrowserActivity;
import com.sybenex.community.activity.SearchCharacterActivity;
import com.sybenex.community.data.lime.LimeChannel;
import com.sybenex.community.data.lime.LimeGroup;
import com.sybenex.community.view.chat.lime.LimeChatActivity;
import com.sybenex.community.activity.CharacterSelectActivity;
import com.sybenex.community.activity.UnitedChatActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.activity.IntroActivity;
import com.sybenex.community.activity.SearchActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.activity.LoginActivity;

import java.io.Serializable;

/**
 * Starts the app's screens.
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
        Intent intent = new Intent(activity, InAppBrowserActivity.class)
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
                .putExtra("com.sybenex.community.intent.type", type)
                // (the world chat is handed its channel whole)
                .putExtra("com.sybenex.community.intent.data_channel", type == UnitedChatActivity.ChatType.WORLD
                        ? com.sybenex.community.ChannelRepository.findChannel(characterKey, channelId) : null));
    }

    /** Creating a chat for the character (mode CREATE), or inviting into the channel (INVITE). */
    public static void startCreateChannel(Activity activity, Character character, String channelId, CreateChannelActivity.Mode mode) {
        activity.startActivity(new Intent(activity, CreateChannelActivity.class)
                .putExtra("com.sybenex.community.intent.data_character", character)
                .putExtra("com.sybenex.community.intent.channelId", channelId)
                .putExtra("com.sybenex.community.intent.mode", mode));
    }

    /**
     * The character search (request 1009) for the character, with the characters already checked
     * (a JSON map), the chat's members, and the search type (profile type).
     */
    public static void openSearchCharacter(Activity activity, Character character, String checkedJson,
                                           java.util.HashMap<String, Character> members, String type) {
        activity.startActivityForResult(new Intent(activity, SearchCharacterActivity.class)
                .putExtra("com.sybenex.community.intent.data_character", character)
                .putExtra("com.sybenex.community.intent.data", checkedJson)
                .putExtra("com.sybenex.community.intent.DATA_MEMBERS", members)
                .putExtra("com.sybenex.community.intent.type", type), 1009);
    }

    /** The group chat of the target, when its group is kept (LimeGroupManager). */
    public static void openGroupChat(Activity activity, ChatTarget target) {
        LimeGroup group = LimeGroupManager.getGroup(target.groupId, target.groupUserId);
        for (LimeChannel channel : group == null ? new java.util.ArrayList<LimeChannel>() : group.getChannels()) {
            if (android.text.TextUtils.equals(channel.getChannelId(), target.channelId)) {
                activity.startActivity(new Intent(activity, LimeChatActivity.class)
                        .putExtra("com.sybenex.community.intent.data_channel", channel));
                return;
            }
        }
    }

    /** The board search (type ALL or CLAN) of the board in the service. */
    public static void startSearch(Activity activity, String type, String boardAlias, Character character, String serviceAlias) {
        activity.startActivity(new Intent(activity, SearchActivity.class)
                .putExtra("com.sybenex.community.intent.alias_board", boardAlias)
                .putExtra("com.sybenex.community.intent.data_character", character)
                .putExtra("com.sybenex.community.intent.alias_service", serviceAlias)
                .putExtra("com.sybenex.community.intent.type", SearchActivity.SearchType.valueOf(type)));
    }

    /** A character's profile page. */
    public static void openProfile(Activity activity, String url) {
        openWebView(activity, url, null, true);
    }

    /** The character picker, where the games are put in order. */
    public static void startGameOrder(Context context) {
        context.startActivity(new Intent(context, CharacterSelectActivity.class));
    }

    /**
     * The editor: "article" or "comment", new or modified, on a board (with its categories as JSON),
     * as the character and in the chat channel given.
     */
    public static void open(Activity activity, String type, boolean isModify, String serviceAlias, String boardAlias,
                            int categoryId, long articleId, long commentId, Character charInfo, String categories,
                            Serializable channel) {
        activity.startActivity(new Intent(activity, com.sybenex.community.activity.ArticleWriteActivity.class)
                .putExtra("type", type).putExtra("isModify", isModify)
                .putExtra("serviceAlias", serviceAlias).putExtra("boardAlias", boardAlias)
                .putExtra("categoryId", categoryId).putExtra("articleId", articleId).putExtra("commentId", commentId)
                .putExtra("charInfo", charInfo).putExtra("categories", categories)
                .putExtra("com.sybenex.community.intent.data_channel", channel));
    }

    /** The search over the boards of a service. */
    public static void search(Activity activity, String serviceAlias) {
        activity.startActivity(new Intent(activity, SearchActivity.class)
                .putExtra("com.sybenex.community.intent.type", SearchActivity.SearchType.ALL)
                .putExtra("com.sybenex.community.intent.alias_service", serviceAlias));
    }

    /** The crop screen for a picture; its answer comes under CropImage's request code. */
    public static void startCropImage(Activity activity, android.net.Uri uri) {
        com.theartofdev.edmodo.cropper.CropImage.activity(uri).start(activity);
    }

    /** The character picker for a character to chat as (request 1002), among the games given by key or code. */
    public static void startCharacterSelect(Activity activity, CharacterSelectActivity.ChoiceMode mode, String... games) {
        startCharacterSelectForResult(activity, null, mode, 1002, games);
    }

    public static void startCharacterSelect(Activity activity, com.sybenex.community.data.Character character,
                                            CharacterSelectActivity.ChoiceMode mode, String... games) {
        startCharacterSelectForResult(activity, character, mode, 1002, games);
    }

    public static void startCharacterSelectForResult(Activity activity, com.sybenex.community.data.Character character,
                                                     CharacterSelectActivity.ChoiceMode mode, int requestCode, String... games) {
        String[] codes = new String[games.length];
        for (int i = 0; i < games.length; i++) {
            com.sybenex.community.data.ChannelTypes.ChannelType2 game = com.sybenex.community.data.ChannelTypes.ChannelType2.findByKey(games[i]);
            codes[i] = game == null ? games[i]
                    : com.sybenex.community.data.ChannelTypes.ChannelType2.convert(game, com.sybenex.community.helper.GameCodeKeys.GAME_CODE);
        }
        Intent intent = new Intent(activity, CharacterSelectActivity.class)
                .putExtra("com.sybenex.community.intent.mode", mode)
                .putExtra("com.sybenex.community.intent.gameCode", codes);
        if (character != null) {
            intent.putExtra("com.sybenex.community.intent.data", character);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
