package com.sybenex.community.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.community.helper.GameCodeKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Kinds of chat channel and the games each covers; an instance is the settings of one game's
 * channels (from the channel map of ChannelUtils).
 */
public class ChannelTypes {
    private String displayName;
    private String gameCode;
    private String alias;
    private String serverKey;

    /** The channel settings in the JSON object, or null without one. */
    public static ChannelTypes from(JsonObject json) {
        return json == null ? null : new Gson().fromJson(json, ChannelTypes.class);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getAlias() {
        return alias;
    }

    public String getServerKey() {
        return serverKey;
    }

    public enum ChannelType {
        LIME_CHAT, LIME_CHAT_GAME, GAME_CHARACTER, CHARACTER;

        private static final String[] GAME_CHARACTER_CODES = {"l2m", "linm", "trickster_m", "bns", "aion"};
        private static final String[] LIME_CHAT_GAME_CODES = {"l2m", "linm"};

        /**
         * The game codes of a channel type; the character channels and the group chat also cover
         * the account's own profile ("plaync").
         */
        public static String[] getGameCodes(ChannelType type) {
            String[] games = type == LIME_CHAT || type == LIME_CHAT_GAME ? LIME_CHAT_GAME_CODES : GAME_CHARACTER_CODES;
            if (type == CHARACTER || type == LIME_CHAT) {
                String[] codes = Arrays.copyOf(games, games.length + 1);
                codes[games.length] = ChannelType2.PLAYNC.gameCode;
                return codes;
            }
            return games.clone();
        }

        /** The keys (ChannelType2.getKey) of the games of a channel type. */
        public static List<String> getGameKeys(ChannelType type) {
            List<String> keys = new ArrayList<>();
            for (String code : getGameCodes(type)) {
                keys.add(ChannelTypeChecker.fromGameCode(code).key);
            }
            return keys;
        }
    }

    /** The games, each with its key, its game code and its board service alias. */
    public enum ChannelType2 {
        AION("aion"), BNS("bns"), L2M("l2m"), LINM("linm"), TRICKSTERM("trickster_m"), PLAYNC("plaync"), NGP("ngp");

        public final String key = name();
        private final String gameCode;

        ChannelType2(String gameCode) {
            this.gameCode = gameCode;
        }

        public String getKey() {
            return key;
        }

        /** The game's code or its service alias (they are the same name). */
        public static String convert(ChannelType2 type, GameCodeKeys keyKind) {
            return type.gameCode;
        }

        public static ChannelType2 findByKey(String key) {
            for (ChannelType2 type : values()) {
                if (type.key.equals(key)) {
                    return type;
                }
            }
            return null;
        }
    }
}
