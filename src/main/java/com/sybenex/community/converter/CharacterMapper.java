package com.sybenex.community.converter;

import com.google.gson.Gson;
import com.sybenex.community.data.Character;

import java.util.ArrayList;
import java.util.List;

/** Turns loaded character records (JSON trees or maps) into Characters. */
public class CharacterMapper {
    public static List<Character> toCharacters(List<?> records) {
        Gson gson = new Gson();
        List<Character> characters = new ArrayList<>();
        for (Object record : records) {
            characters.add(record instanceof Character ? (Character) record : gson.fromJson(gson.toJsonTree(record), Character.class));
        }
        return characters;
    }
}
