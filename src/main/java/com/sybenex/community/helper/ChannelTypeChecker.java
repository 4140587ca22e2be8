package com.sybenex.community.helper;

import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;

/** Game codes as the chat server knows them. */
public class ChannelTypeChecker {
    /** The app id that the chat server validates a game's characters with: the game code. */
    public static String getValidateAppId(String gameCode) {
        return gameCode;
    }

    /** The board community (service alias) of a game code, or null for an unknown code. */
    public static String getCommunityId(String gameCode) {
        ChannelType2 type = fromGameCode(gameCode);
        return type == null ? null : ChannelType2.convert(type, GameCodeKeys.SERVICE_ALIAS);
    }

    /** The game of an alarm's filter (its game code). */
    public static ChannelType2 getChannelType(String filter) {
        return fromGameCode(filter);
    }

    /** The board service alias of a game. */
    public static String getServiceAlias(ChannelType2 game) {
        return game == null ? null : ChannelType2.convert(game, GameCodeKeys.SERVICE_ALIAS);
    }

    /**
     * The key of a service's community contents (the bucket of its menu, its promotions, its search
     * service): a game's code, or for the app's own boards the game key of its config.
     */
    public static String getBucketName(String serviceAlias) {
        return fromGameCode(serviceAlias) != null ? serviceAlias : RuntimeEnvironment.GAMEDATA_GAME_KEY;
    }

    public static String promotionKey(String serviceAlias) {
        return fromGameCode(serviceAlias) != null ? serviceAlias : RuntimeEnvironment.env.setting.getPromotionKey();
    }

    public static String getSearchServiceName(String serviceAlias) {
        return fromGameCode(serviceAlias) != null ? serviceAlias : RuntimeEnvironment.SEARCH_SERVICE_ALIAS;
    }

    /** The game of a game code, or null for an unknown code. */
    public static ChannelType2 fromGameCode(String gameCode) {
        for (ChannelType2 type : ChannelType2.values()) {
            if (ChannelType2.convert(type, GameCodeKeys.GAME_CODE).equals(gameCode)) {
                return type;
            }
        }
        return null;
    }

    /** True when the game code is one of the games of the channel type. */
    public static boolean check(ChannelTypes.ChannelType type, String gameCode) {
        return java.util.Arrays.asList(ChannelTypes.ChannelType.getGameCodes(type)).contains(gameCode);
    }

    /** The name a game is shown by: its key (as "L2M"), or the code of an unknown game. */
    public static String getGameName(android.content.Context context, String gameCode) {
        ChannelType2 game = fromGameCode(gameCode);
        return game == null ? gameCode : game.getKey();
    }

    /** The game code of a board service alias (a game's own code passes through). */
    public static String getGameCode(String serviceAlias) {
        for (ChannelType2 type : ChannelType2.values()) {
            if (ChannelType2.convert(type, GameCodeKeys.SERVICE_ALIAS).equals(serviceAlias)) {
                return ChannelType2.convert(type, GameCodeKeys.GAME_CODE);
            }
        }
        return serviceAlias;
    }
}
