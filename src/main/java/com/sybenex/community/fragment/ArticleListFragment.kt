package com.sybenex.community.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sybenex.community.R
import com.sybenex.community.data.Character
import com.sybenex.community.data.lime.LimeChannel

/**
 * A board channel of a group: the board it stands for (a clan's board by its alias, or the
 * channel's board of the service). The board's articles are the board screens' part.
 */
class ArticleListFragment : BaseFragment() {
    enum class Type { CLAN_ARTICLE, LIME_CHANNEL }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_lime_voice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_lime_voice_state).text = requireArguments().getString("board")
        view.findViewById<View>(R.id.btn_lime_voice).visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Type, boardAlias: String?, character: Character) = ArticleListFragment().apply {
            arguments = Bundle().apply { putString("board", boardAlias) }
        }

        @JvmStatic
        fun newInstance(type: Type, serviceAlias: String?, board: String, channel: LimeChannel, character: Character) =
            ArticleListFragment().apply {
                arguments = Bundle().apply { putString("board", "$serviceAlias/$board/${channel.name}") }
            }
    }
}
