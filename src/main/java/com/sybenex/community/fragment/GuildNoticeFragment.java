package com.sybenex.community.fragment;

import com.sybenex.community.data.Character;
import com.sybenex.community.helper.ChannelTypeChecker;
import com.sybenex.nc2sdk.api.Nc2Board;

/** A clan chat's notice page: the list of the clan's notice board (the board list's guild notice board); a tap opens the article. */
public class GuildNoticeFragment extends ArticleFragmentFactory.ArticleFragment {
    public static GuildNoticeFragment newInstance(Character character) {
        Nc2Board board = Nc2Board.getGuildNoticeBoard();
        GuildNoticeFragment fragment = new GuildNoticeFragment();
        fragment.setArguments(ArticleFragmentFactory.newInstance(ArticleFragmentFactory.ArticleSource.CLAN_ARTICLE,
                ChannelTypeChecker.getServiceAlias(ChannelTypeChecker.fromGameCode(character.getGameCode())),
                board == null ? null : board.aliasName, 0, null, character, null, null).getArguments());
        return fragment;
    }
}
