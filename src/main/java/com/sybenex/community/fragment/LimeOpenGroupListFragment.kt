/*
 * Shows a paged, pull-to-refresh list of open Lime groups and lets the user join one of them.
 * Pages come from requestLimeGroupList. LimeGroupListCallback appends each page to the adapter and
 * stores the next page's cursor, which LimeScrollListener then uses to load more. A tapped group
 * passes through verifyJoinOpenGroup, which remembers it in selectedGroup and opens character
 * selection. The chosen character comes back through onActivityResult into joinOpenGroup, and
 * JoinOpenGroupCallback opens the group chat. The cursor, the remembered group and the search type
 * and keyword are fragment state shared by these nested listeners and callbacks.
 */
package com.sybenex.community.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.sybenex.community.view.chat.lime.LimeChatActivity
import com.sybenex.community.AlertUtils
import com.sybenex.community.R
import com.sybenex.community.activity.CharacterSelectActivity
import com.sybenex.community.adapter.LimeOpenGroupRecyclerViewAdapter
import com.sybenex.community.data.ChannelTypes
import com.sybenex.community.data.Character
import com.sybenex.community.data.lime.LimeGroup
import com.sybenex.community.helper.ChannelTypeChecker
import com.sybenex.community.api.callback.ActivityResponseCallback
import com.sybenex.community.network.callback.JoinResponseCallback
import com.sybenex.community.utils.ArticleNavigator
import com.sybenex.community.utils.ChannelStore
import com.sybenex.community.utils.EndlessRecyclerViewScrollListener
import com.sybenex.community.utils.ItemClickHelper
import com.sybenex.community.utils.MessageUtils
import com.sybenex.community.utils.NetworkUtils
import com.sybenex.sdk.mtalk.lime.LimeApi
import com.sybenex.sdk.mtalk.lime.LimeError
import com.sybenex.sdk.mtalk.lime.LimeResponse
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.sybenex.community.LimeGroupManager
import kotlinx.android.synthetic.main.fragment_lime_open_group_list.*
import kotlin.jvm.JvmStatic

class LimeOpenGroupListFragment : BaseFragment() {

    /**
     * Paging cursor sent with each list request: empty asks for the first page, and after each
     * response it holds the server's cursor for the next page.
     */
    private var moreViewCursor = ""
    /**
     * Group picked in the list, held while the character picker is open so joinOpenGroup can read
     * it once the result arrives.
     */
    private var selectedGroup: LimeGroup? = null
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    /**
     * Set from the fragment arguments in onCreate, and replaced whenever requestLimeGroupList gets
     * a non-null type.
     */
    private var searchType = ""
    private var sortType = "CREATED"
    private var searchKeyword = ""

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result of the character-select request is handled, and any other
        // result is ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_SELECT_CHARACTER) {
            return
        }

        if (data != null) {
            // A missing extra or a null character ends the flow without a join.
            val selectedCharacter = data.getSerializableExtra(EXTRA_DATA) as Character?
            if (selectedCharacter != null) {
                joinOpenGroup(selectedCharacter)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type stored by newInstance becomes the initial search type.
        arguments?.let {
            searchType = it[ARG_SEARCH_TYPE] as String
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_lime_open_group_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The refresh spinner colours come from a resource array, spread as varargs.
        swipeLayout_open_group_list?.also {
            it.setColorSchemeColors(*mAct.resources.getIntArray(R.array.color_swiperefresh))
        }
        swipeLayout_open_group_list?.setOnRefreshListener(RefreshListener(this))

        recyclerView.apply {
            layoutManager = LinearLayoutManager(mAct)
            adapter = LimeOpenGroupRecyclerViewAdapter(mAct)

            // The listener is kept in a field so requestLimeGroupList can reset it when a fresh
            // list starts.
            scrollListener = LimeScrollListener(this, layoutManager, this@LimeOpenGroupListFragment)
                .also(::addOnScrollListener)
            ItemClickHelper.addTo(this).setOnItemClickListener(ItemClickListener(this@LimeOpenGroupListFragment))
        }
    }

    private fun verifyJoinOpenGroup(item: LimeGroup?) {
        // By default, character selection offers every game code of the Lime chat channel type.
        var channelTypes: Array<String> = ChannelTypes.ChannelType.getGameCodes(ChannelTypes.ChannelType.LIME_CHAT)
        // A null item or a non-game profile skips the check and keeps the default code list.
        if (item?.profileType.equals("GAME")) {
            item?.let {
                val gameCode = it.gameCode
                if (gameCode != null) {
                    // For a game group, the picker is narrowed to that one game.
                    channelTypes = arrayOf(gameCode)
                    val list: List<Character>? = ChannelStore.getInstance().getCharacters().toList()
                        .filter { character -> character.getGameCode() == gameCode }
                    // A game group can only be joined with a character of that game
                    if ((list == null) || list.isEmpty()) {
                        val str = String.format(
                            getString(R.string.msg_alert_empty_game_character),
                            ChannelTypeChecker.getGameName(mAct, gameCode)
                        )

                        MessageUtils.showAlert(mAct, str)
                        return
                    }
                }
            }
        }

        // Stored before the picker opens, because joinOpenGroup reads it when the result comes
        // back.
        selectedGroup = item
        ArticleNavigator.startCharacterSelect(
            mAct,
            CharacterSelectActivity.ChoiceMode.CHOICE_SINGLE_INSTANT_FOR_CREATE_CHAT,
            *channelTypes
        )
    }

    fun requestLimeGroupList(
        init: Boolean,
        keyword: String,
        type: String?
    ) {
        // Nothing is requested once the fragment's context is no longer valid.
        if (AlertUtils.isInvalidContext(context)) {
            return
        }

        // A fresh list restarts from the first page. For example, with a stored cursor of "abc",
        // init clears it to "" and resets the scroll listener's paging state.
        if (init) {
            moreViewCursor = ""
            scrollListener.resetState()
        }

        this.searchKeyword = keyword

        // A null type keeps the current search type, as refresh and load-more do.
        if (type != null) {
            this.searchType = type
        }

        // The spinner is turned off again in LimeGroupListCallback, whether or not the request
        // succeeds.
        swipeLayout_open_group_list?.isRefreshing = true
        LimeApi.requestOpenGroupList(
            this.searchType,
            sortType,
            moreViewCursor,
            LIME_LIST_COUNT_PER_PAGE,
            ActivityResponseCallback(mAct, LimeGroupListCallback(this))
        )
    }

    /**
     * Appends to the adapter without clearing it, so a fresh list relies on the caller
     * (RefreshListener) having cleared it first.
     */
    private fun addItems(list: ArrayList<LimeGroup>) {
        recyclerView.apply {
            (adapter as LimeOpenGroupRecyclerViewAdapter).addItems(list)
        }
    }

    private fun joinOpenGroup(character: Character?) {
        // A network state of 0 shows the network error and stops before the join request.
        if (NetworkUtils.getNetworkState(mAct) == 0) {
            AlertUtils.showNetworkError(mAct, "")
            return
        }

        // The join needs both a remembered group and a character; if either is null, nothing is
        // sent.
        selectedGroup?.let { group ->
            character?.let {
                LimeApi.joinOpenGroup(
                    group.groupId!!,
                    it.getGameCode(),
                    it.getServerId(),
                    it.getCharacterId(),
                    false,
                    "",
                    JoinResponseCallback(mAct, JoinOpenGroupCallback(this))
                )
            }
        }
    }

    /** Pull to refresh: the list starts over from the first page. */
    private class RefreshListener(private val fragment: LimeOpenGroupListFragment) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            (fragment.recyclerView.adapter as LimeOpenGroupRecyclerViewAdapter).clear()
            fragment.requestLimeGroupList(true, fragment.searchKeyword, null)
        }
    }

    /** Near the end of the list the next page is asked for, while the server has more. */
    private class LimeScrollListener(
        recyclerView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager?,
        private val fragment: LimeOpenGroupListFragment
    ) : EndlessRecyclerViewScrollListener(layoutManager ?: recyclerView.layoutManager) {
        override fun onLoadMore(totalItemsCount: Int, view: RecyclerView) {
            // An empty cursor means no further page, so scrolling stops loading. For example, a
            // response with cursor "" ends paging until the next refresh.
            if (fragment.moreViewCursor.isNotEmpty()) {
                fragment.requestLimeGroupList(false, fragment.searchKeyword, null)
            }
        }
    }

    /** A tapped group is joined, after the character check and pick. */
    private class ItemClickListener(private val fragment: LimeOpenGroupListFragment) : ItemClickHelper.OnItemClickListener {
        override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
            // The group at the tapped adapter position goes through the game-character check
            // before any join.
            fragment.verifyJoinOpenGroup((recyclerView.adapter as LimeOpenGroupRecyclerViewAdapter).getItem(position))
        }
    }

    /** A page of open groups: added to the list, with the cursor of the next page. */
    private class LimeGroupListCallback(private val fragment: LimeOpenGroupListFragment) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // The spinner stops first, so it also stops on an error or an empty response.
            fragment.swipeLayout_open_group_list?.isRefreshing = false
            val data = response?.jsonData
            // An error or a missing body leaves the list and cursor unchanged.
            if (error != null || data == null) {
                return
            }
            // The new cursor replaces the old one before the items are added, and the next
            // load-more sends it.
            fragment.moreViewCursor = data.get("cursor").asString
            val groups = ArrayList<LimeGroup>()
            // Each element of groupList is parsed into a LimeGroup with a new Gson instance,
            // keeping the server's order.
            data.getAsJsonArray("groupList").forEach { groups.add(Gson().fromJson(it, LimeGroup::class.java)) }
            fragment.addItems(groups)
        }
    }

    /** Joined: the group's first channel opens in the group chat. */
    private class JoinOpenGroupCallback(private val fragment: LimeOpenGroupListFragment) : LimeApi.Callback {
        override fun onResponse(response: LimeResponse?, error: LimeError?) {
            // Without a group in the response, nothing happens. An error also stops the flow
            // before the group is stored.
            val group = LimeGroupManager.groupOf(response) ?: return
            if (error != null) {
                return
            }
            // The first channel of the joined group is the one opened in chat.
            val channel = group.channels[0]
            // The group is registered with LimeGroupManager before the chat screen starts.
            LimeGroupManager.putGroup(group)
            fragment.startActivity(Intent(fragment.mAct, LimeChatActivity::class.java)
                .putExtra("com.sybenex.community.intent.data_channel", channel))
        }
    }

    companion object {
        private const val ARG_SEARCH_TYPE = "com.sybenex.community.fragment.argument.type"
        private const val ARG_SEARCH_KEYWORD = "com.sybenex.community.fragment.argument.search_keyword"
        private const val EXTRA_DATA = "com.sybenex.community.intent.data"
        private const val REQUEST_SELECT_CHARACTER = 1002
        /**
         * Page size sent with every list request.
         */
        private const val LIME_LIST_COUNT_PER_PAGE = 30

        @JvmStatic
        fun newInstance(type: String): LimeOpenGroupListFragment {
            return LimeOpenGroupListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        ARG_SEARCH_TYPE,
                        type
                    )
                }
            }
        }
    }
}

