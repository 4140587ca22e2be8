package com.sybenex.community.activity;

import com.sybenex.community.data.ChannelTypes.ChannelType2;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.CharacterUtils;

/**
 * The "class" default category of a board: the characters carry no class, so the picker keeps its
 * first category, shown for the visited character.
 */
class SubCategoryCallback implements CharacterUtils.Visitor {
    private final CommunityArticleListActivity activity;

    SubCategoryCallback(CommunityArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void visit(Character character, ChannelType2 game) {
        activity.categoryView.refresh();
    }
}
