package com.sybenex.community.data;

/** Kinds of chat channel and the games each covers. */
public class ChannelTypes {
    public enum ChannelType {
        LIME_CHAT, LIME_CHAT_GAME, GAME_CHARACTER, CHARACTER;

        private static final String[] GAME_CHARACTER_CODES = {"l2m", "linm", "trickster_m", "bns", "aion"};

        /** The game codes of a channel type; the character channels also cover the account's own profile ("plaync"). */
        public static String[] getGameCodes(ChannelType type) {
            if (type == CHARACTER) {
                String[] codes = java.util.Arrays.copyOf(GAME_CHARACTER_CODES, GAME_CHARACTER_CODES.length + 1);
                codes[GAME_CHARACTER_CODES.length] = "plaync";
                return codes;
            }
            return GAME_CHARACTER_CODES.clone();
        }
    }
}
