package com.sybenex.community.utils;

import com.sybenex.community.data.Character;
import com.sybenex.nc2sdk.api.Nc2Session;

/** The character that the clan boards are read and written as. */
public class BoardUtils {
    private static Character character;

    /** Also the board session's game info: the board requests go as this character (none when null). */
    public static void setCharacter(Character character) {
        BoardUtils.character = character;
        Nc2Session.get().updateGameInfo(character == null ? null
                : new Nc2Session.Nc2GameInfo(CharacterUtils.gameUserIdOf(character), character.getServerId(),
                        character.getCharacterId(), character.getCharacterName(), null, 0).setServerName(character.getServerName()));
    }

    public static Character getCharacter() {
        return character;
    }
}
