package com.sybenex.community.utils;

import com.sybenex.community.data.ChannelTypes.ChannelType;
import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.community.helper.ChannelTypeChecker;

import java.util.Arrays;

/** Which games the character search covers. */
public class GameCodeUtils {
    /** A game whose characters are searched (every game of the character channels). */
    public static boolean isSearchableGame(String gameCode) {
        return Arrays.asList(ChannelType.getGameCodes(ChannelType.GAME_CHARACTER)).contains(gameCode);
    }

    /** A game whose search has the game and server filters (the group chat games). */
    public static boolean isFilterGame(String gameCode) {
        ChannelType2 game = ChannelTypeChecker.fromGameCode(gameCode);
        return game == ChannelType2.L2M || game == ChannelType2.LINM;
    }
}
