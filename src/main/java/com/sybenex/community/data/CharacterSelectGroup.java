package com.sybenex.community.data;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/** The characters of one game in the character picker, titled with the game code. */
public class CharacterSelectGroup extends ExpandableGroup<Character> {
    public CharacterSelectGroup(String title, List<Character> items) {
        super(title, items);
    }
}
