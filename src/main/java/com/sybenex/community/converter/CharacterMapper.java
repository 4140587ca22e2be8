/*
 * Converts each record by passing it through Gson. A record that is already a Character is kept as
 * is. Any other record is turned into a JSON tree and read as a Character, then read again as an
 * AionCharacter when its game code maps to AION. The records' order and count are kept.
 */
package com.sybenex.community.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sybenex.community.data.AionCharacter;
import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.community.data.Character;
import com.sybenex.community.helper.ChannelTypeChecker;

import java.util.ArrayList;
import java.util.List;

/** Turns loaded character records (JSON trees or maps) into Characters. */
public class CharacterMapper {
    /**
     * An empty list gives an empty list.
     */
    public static List<Character> toCharacters(List<?> records) {
        Gson gson = new Gson();
        List<Character> characters = new ArrayList<>();
        for (Object record : records) {
            if (record instanceof Character) {
                characters.add((Character) record);
                continue;
            }
            // The tree is built once and read up to twice, so the AION case needs no second
            // conversion of the record.
            JsonElement tree = gson.toJsonTree(record);
            Character character = gson.fromJson(tree, Character.class);
            // an AION character also has a race
            characters.add(ChannelTypeChecker.fromGameCode(character.getGameCode()) == ChannelType2.AION
                    ? gson.fromJson(tree, AionCharacter.class) : character);
        }
        return characters;
    }
}
