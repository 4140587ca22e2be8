package com.sybenex.community.fragment;

import com.sybenex.community.data.Character;

/** The article pages of a chat: for a clan, its board (shown as GuildNoticeFragment shows a board). */
public class ArticleFragmentFactory {
    public enum ArticleSource {
        CLAN_ARTICLE,
    }

    public static BaseFragment newInstance(ArticleSource source, Character character) {
        return GuildNoticeFragment.newInstance(character);
    }
}
