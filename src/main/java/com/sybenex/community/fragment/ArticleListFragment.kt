package com.sybenex.community.fragment

import com.sybenex.community.data.Character
import com.sybenex.community.data.lime.LimeChannel
import com.sybenex.community.fragment.ArticleFragmentFactory.ArticleSource
import com.sybenex.community.helper.ChannelTypeChecker
import com.sybenex.community.utils.BoardUtils

/**
 * A board channel of a group: the articles of the board it stands for, in the article list of
 * ArticleFragmentFactory (a tap opens the article). CLAN_ARTICLE is a clan's board by its alias,
 * read as the board character; LIME_CHANNEL is the service's board for that channel.
 */
class ArticleListFragment : ArticleFragmentFactory.ArticleFragment() {
    enum class Type { CLAN_ARTICLE, LIME_CHANNEL }

    companion object {
        @JvmStatic
        fun newInstance(type: Type, boardAlias: String?, character: Character): ArticleListFragment {
            val reader = BoardUtils.getCharacter() ?: character
            return of(ArticleFragmentFactory.newInstance(ArticleSource.CLAN_ARTICLE,
                ChannelTypeChecker.getServiceAlias(ChannelTypeChecker.fromGameCode(reader.gameCode)),
                boardAlias, 0, null, reader, null, null))
        }

        @JvmStatic
        fun newInstance(type: Type, serviceAlias: String?, board: String, channel: LimeChannel, character: Character) =
            of(ArticleFragmentFactory.newInstance(ArticleSource.COMMUNITY_ARTICLE, serviceAlias, board, 0, channel,
                character, null, null))

        private fun of(list: BaseFragment) = ArticleListFragment().apply { arguments = list.arguments }
    }
}
