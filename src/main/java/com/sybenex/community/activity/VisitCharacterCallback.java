/*
 * Sorts characters into five per-game groups for the picker. It works as a visitor: the group for
 * each character passed to visit is chosen by its game type from the five groups given to the
 * constructor. The character is then appended to that group's items.
 */
package com.sybenex.community.activity;

import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.community.data.Character;
import com.sybenex.community.data.CharacterSelectGroup;
import com.sybenex.community.utils.CharacterUtils;

/** Puts a character in the picker's group of its game. */
class VisitCharacterCallback implements CharacterUtils.Visitor {
    /**
     * One target group per supported game; which one is used depends only on the game passed to
     * visit.
     */
    private final CharacterSelectGroup lineage, aion, bns, l2m, trickster;

    VisitCharacterCallback(CharacterSelectActivity activity, CharacterSelectGroup lineage, CharacterSelectGroup aion,
                           CharacterSelectGroup bns, CharacterSelectGroup l2m, CharacterSelectGroup trickster) {
        this.lineage = lineage;
        this.aion = aion;
        this.bns = bns;
        this.l2m = l2m;
        this.trickster = trickster;
    }

    @Override
    public void visit(Character character, ChannelType2 game) {
        // Any game other than these five gives null. For example, a character of a sixth game type
        // leaves every group unchanged.
        CharacterSelectGroup group = game == ChannelType2.LINM ? lineage : game == ChannelType2.AION ? aion
                : game == ChannelType2.BNS ? bns : game == ChannelType2.L2M ? l2m : game == ChannelType2.TRICKSTERM ? trickster : null;
        if (group != null) {
            // Appends in visit order, so each group lists its characters in the order the visitor
            // reports them.
            group.getItems().add(character);
        }
    }
}
