package com.sybenex.community.utils;

import com.sybenex.community.data.Character;

/** The character that the clan boards are read and written as. */
public class BoardUtils {
    private static Character character;

    public static void setCharacter(Character character) {
        BoardUtils.character = character;
    }

    public static Character getCharacter() {
        return character;
    }
}
