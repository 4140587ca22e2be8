/*
 * Lets the user search for game characters, pick some and return the picked set to the caller as
 * JSON. onCreate reads the user's own character and a search type from the intent, registers with
 * EventBus and calls setupUI, which builds the result fragment, the suggestion list, the input
 * box, the optional game and server filters and the recent-search list. Typed text is debounced
 * through a main-thread Handler before a suggestion request is sent. search() normalises a
 * keyword, records it in the recent history and passes it to the query listener with the current
 * game code and server filter. CheckedCharacterEvent updates keep the selected-character strip and
 * the fragment in step, and onDestroy saves the history to preferences.
 */
package com.sybenex.community.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.sybenex.community.AccountManager
import com.sybenex.community.AlertUtils
import com.sybenex.community.R
import com.sybenex.community.adapter.JsonArrayRecyclerViewAdapter
import com.sybenex.community.api.ApiClientFactory
import com.sybenex.community.api.request.ApiRequest
import com.sybenex.community.data.Character
import com.sybenex.community.data.ChannelTypes.ChannelType
import com.sybenex.community.data.ChannelTypes.ChannelType2
import com.sybenex.community.fragment.SearchCharacterListFragment
import com.sybenex.community.helper.ChannelTypeChecker
import com.sybenex.community.helper.GameCodeKeys
import com.sybenex.community.helper.SelectionDialog
import com.sybenex.community.event.CheckedCharacterEvent
import com.sybenex.community.prefs.LoginPrefs
import com.sybenex.community.utils.CharacterUtils
import com.sybenex.community.utils.GameCodeUtils
import com.sybenex.community.view.SelectedCharactersRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * myCharacter is lateinit and only assigned when the intent carries the character extra; setupUI
 * and the filter methods read it, so starting without that extra throws
 * UninitializedPropertyAccessException.
 */
class SearchCharacterActivity : BaseActivity() {
    private val Tag = "SearchCharacterActivity"
    /**
     * The only message code the handler acts on. showSearchSuggestList removes pending messages
     * with this code before posting a new one, so only the newest keyword in a burst of typing
     * reaches requstSearchSuggest.
     */
    private val HANDLER_REQ_SUGGEST = 1

    /**
     * Pairs a channel key with a display-name resource. getSelectedGameFilter matches the key
     * against the character's channel, and showGameFilterDialog offers only filters whose key is
     * among the GAME_CHARACTER game keys.
     */
    enum class SearchGameFilter(
            val gameKey: String,
            @StringRes val nameResId: Int
    ) {L2M(ChannelType2.L2M.key, R.string.l2m_game_name), LINM(ChannelType2.LINM.key, R.string.gametype_linm)}

    /**
     * Compared by name with the intent's type string; only ALL enables the game filter view.
     */
    enum class SearchType {
        ALL,
        GAME
    }

    /**
     * Created lazily by showSearchRecentList and null until then; onDestroy and search skip
     * history work while it is null.
     */
    internal var adapterRecent: JsonArrayRecyclerViewAdapter? = null
    internal var adapterSuggest: JsonArrayRecyclerViewAdapter? = null
    /**
     * Raised only around the programmatic setText in search(); it is internal so listeners outside
     * the class can read it during that change.
     */
    internal var blockTextChanged: Boolean = false
    /**
     * Assigned in onCreateOptionsMenu. onCheckedCharacterListener writes to it, so an event
     * arriving before the menu exists would throw.
     */
    private lateinit var menuFinish: MenuItem
    private lateinit var myCharacter: Character
    private var searchFragment: SearchCharacterListFragment? = null
    private var searchQueryChangedListener: OnSearchQueryChangedListener? = null
    /**
     * Stays empty when the intent has no type, which leaves the game filter disabled.
     */
    private var searchType = ""
    /**
     * Cache keyed by game code; each value maps a server name to its filter value in insertion
     * order. showServerFilterDialog requests the list when a game code has no entry yet.
     */
    internal var serverInfoMap = HashMap<String, LinkedHashMap<String, String>>()

    /**
     * Bound to the main looper, so requstSearchSuggest and its adapter updates run on the UI
     * thread.
     */
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                HANDLER_REQ_SUGGEST -> {
                    // The keyword that showSearchSuggestList passed to obtainMessage.
                    val searchKeyword = msg.obj as String
                    this@SearchCharacterActivity.requstSearchSuggest(searchKeyword)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckedCharacterListener(characterEvent: CheckedCharacterEvent) {
        val recyclerView = findViewById<SelectedCharactersRecyclerView>(R.id.rv_selected_characters)!!
        @Suppress("UNCHECKED_CAST")
        val checked = LinkedHashMap(characterEvent.checkedItems as Map<String, Character>)
        recyclerView.setCheckedItems(myCharacter, checked)
        searchFragment?.setCheckedItems(checked)
        scrollToLastPosSelectedCharacterRecyclerView()
        // Enabled after every change, including when the map is empty.
        menuFinish.isEnabled = true
    }

    fun onClickRemoveAllSearchRecent(v: View) {
        AlertUtils.showConfirm(this, getString(R.string.confirm),
                getString(R.string.recent_search_removeall_msg), true,
                RemoveAllRecentCallback(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_character)
        setSupportActionBar(findViewById(R.id.toolbar))
        val intentIn = this@SearchCharacterActivity.intent
        if (intentIn != null) {
            val bundleIn = intentIn.extras
            if (bundleIn != null) {
                if (bundleIn.containsKey("com.sybenex.community.intent.data_character")) {
                    // A value of another type under this key throws ClassCastException.
                    myCharacter = bundleIn.getSerializable("com.sybenex.community.intent.data_character") as Character
                }
                if (bundleIn.containsKey("com.sybenex.community.intent.type")) {
                    // getString may return null, and toString() then yields the text "null", which
                    // never equals ALL, so the game filter stays disabled.
                    searchType = bundleIn.getString("com.sybenex.community.intent.type").toString()
                }
            }
        }

        // Registered before setupUI and unregistered in onDestroy, so events are received for the
        // whole life of the activity.
        EventBus.getDefault().register(this)
        setupUI()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_character, menu)
        menuFinish = menu.findItem(R.id.action_finish)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (adapterRecent != null) {
            // Saved as the items' string form. showSearchRecentList parses that text back with
            // JsonParser as a JSON array, so the two must stay compatible.
            LoginPrefs.saveRecentSearch(this@SearchCharacterActivity, adapterRecent?.items.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_finish -> {
                val recyclerView = findViewById<SelectedCharactersRecyclerView>(R.id.rv_selected_characters)!!
                if (recyclerView != null) {
                    val characters =
                            recyclerView.checkedItems
                    if (characters != null) {
                        // Written under the same extra key that setupUI reads the preselected map
                        // from. If checkedItems is null, finish runs without setResult and the
                        // caller gets the default canceled result.
                        val json = Gson().toJson(characters)
                        setResult(
                                Activity.RESULT_OK, Intent().putExtra("com.sybenex.community.intent.data", json)
                        )
                    }
                }
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * requests suggestions for the keyword after a short delay
     */
    fun showSearchSuggestList(keyword: String) {
        handler.removeMessages(HANDLER_REQ_SUGGEST)
        // Debounce: typing "a", "ab" and "abc" less than 300 ms apart sends only "abc".
        handler.sendMessageDelayed(handler.obtainMessage(HANDLER_REQ_SUGGEST, keyword), 300)
    }

    fun setOnSearchQueryChangedListener(listener: OnSearchQueryChangedListener) {
        searchQueryChangedListener = listener
    }

    /**
     * show or hide recently used search history
     */
    internal fun showSearchRecentList(show: Boolean) {
        // Set-up runs once. Later calls only toggle visibility and refresh the empty label.
        if (adapterRecent == null) {
            adapterRecent = JsonArrayRecyclerViewAdapter(this@SearchCharacterActivity, 0)
            val recyclerView = this@SearchCharacterActivity.findViewById<RecyclerView>(R.id.rv_search_recent_list)!!;
            // Reverse layout draws the last item at the top, so keywords that search appends
            // appear first.
            val layoutManager = LinearLayoutManager(this@SearchCharacterActivity, LinearLayoutManager.VERTICAL, true)
            recyclerView.layoutManager = layoutManager
            this@SearchCharacterActivity.findViewById<RecyclerView>(R.id.rv_search_recent_list)!!.adapter = adapterRecent
            this@SearchCharacterActivity.findViewById<RecyclerView>(R.id.rv_search_recent_list)!!.itemAnimator = null
            adapterRecent?.setOnItemClickListener(RecentItemListener(this))

            // set initial items
            val initialRecentSearch = LoginPrefs.getRecentSearch(this@SearchCharacterActivity)
            // A null or empty preference is skipped; saved text that is not a JSON array makes
            // asJsonArray throw.
            if ((initialRecentSearch != null) && (initialRecentSearch.isNotEmpty())) {
                adapterRecent?.run {
                    this.addAll(JsonParser().parse(initialRecentSearch).asJsonArray)
                }
            }
        }
        val layoutRecent = findViewById<View>(R.id.lt_search_character_recent_container) as ConstraintLayout
        layoutRecent.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            val tvEmpty = findViewById<View>(R.id.tv_search_caracter_recent_empty) as TextView
            // The empty label shows only when there are zero history items.
            tvEmpty.visibility = if (adapterRecent?.items!!.size() > 0) View.GONE else View.VISIBLE
            scrollToLastPosSearchRecentRecyclerView()
        }
    }

    /**
     * Resolution order: the filter stored as a tag on the game view, then the filter whose key
     * matches the character's channel key, then L2M. With no tag and a character whose channel key
     * is LINM's, the result is LINM.
     */
    private fun getSelectedGameFilter(): SearchGameFilter {
        val tvGame =
                findViewById(R.id.tv_search_filter_game) as TextView?
        var filter = tvGame?.getTag(R.string.tag_info) as? SearchGameFilter

        if (filter == null) {
            for (f in SearchGameFilter.values()) {
                if (f.gameKey == ChannelTypeChecker.fromGameCode(
                                myCharacter.gameCode
                        ).key
                ) {
                    filter = f
                    break
                }
            }
        }
        return filter ?: SearchGameFilter.L2M
    }

    /**
     * @return gameCode
     */
    internal fun getSelectedSearchGameCode(): String {
        // A searchable character game uses its own code; any other game uses the code converted
        // from the selected filter's key.
        return if (GameCodeUtils.isSearchableGame(myCharacter.gameCode)) {
            myCharacter.gameCode
        } else {
            ChannelType2.convert(
                    ChannelType2.findByKey(getSelectedGameFilter().gameKey),
                    GameCodeKeys.GAME_CODE
            )
        }
    }

    /**
     * @return the selected server filter value, or an empty string
     */
    private fun getSelectedServerFilter(): String {
        val tvServer = findViewById<TextView>(R.id.tv_search_filter_server)!!
        val tag = tvServer.getTag(R.string.tag_info)
        // Any non-String tag, including the null that setServerFilterView stores for an unknown
        // name, gives "" and so means no server filter.
        return if ((tag is String)) tag else ""
    }

    private fun scrollToLastPosSearchRecentRecyclerView() {
        val itemCount = findViewById<RecyclerView>(R.id.rv_search_recent_list)!!.adapter!!.itemCount - 1
        val linearLayoutManager = findViewById<RecyclerView>(R.id.rv_search_recent_list)!!.layoutManager as LinearLayoutManager
        linearLayoutManager.scrollToPositionWithOffset(itemCount, 0)
    }

    private fun scrollToLastPosSelectedCharacterRecyclerView() {
        val pos = findViewById<SelectedCharactersRecyclerView>(R.id.rv_selected_characters)!!.adapter!!.itemCount - 1
        // An empty adapter gives -1, which is clamped to 0.
        findViewById<SelectedCharactersRecyclerView>(R.id.rv_selected_characters)!!.scrollToPosition(if (pos < 0) 0 else pos)
    }

    /**
     * set up all UI elements and action listeners
     */
    private fun setupUI() {
        // Stays null when the intent has no data extra and is then passed to the fragment as null.
        var selectedCharacters: LinkedHashMap<String, Character>? = null
        val args = getIntent()?.extras
        if (args != null && args.getString("com.sybenex.community.intent.data") != null) {
            selectedCharacters = CharacterUtils.getGson().fromJson<LinkedHashMap<String, Character>>(
                    intent.extras!!.getString("com.sybenex.community.intent.data"),
                    object : TypeToken<LinkedHashMap<String, Character>>() {}.type
            )
            // Reads myCharacter, so the character extra must already have been read in onCreate.
            findViewById<SelectedCharactersRecyclerView>(R.id.rv_selected_characters)!!.setCheckedItems(myCharacter, selectedCharacters)
        }
        // Null when the extra is absent.
        val savedMembers = getIntent()?.extras?.getSerializable("com.sybenex.community.intent.DATA_MEMBERS") as HashMap<String, Character>?

        searchFragment = SearchCharacterListFragment.newInstance(
                myCharacter, selectedCharacters, savedMembers
        )

        val tr = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss does not throw if the state is already saved, but the
        // transaction can then be lost on restore.
        tr.replace(R.id.lt_fragment_container, searchFragment!!)
                .commitAllowingStateLoss()

        scrollToLastPosSelectedCharacterRecyclerView()

        adapterSuggest = JsonArrayRecyclerViewAdapter(this, 1)
        findViewById<RecyclerView>(R.id.rv_suggest_list)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_suggest_list)!!.itemAnimator = null
        findViewById<RecyclerView>(R.id.rv_suggest_list)!!.adapter = adapterSuggest
        adapterSuggest?.setOnItemClickListener(SuggestItemClickListener(this@SearchCharacterActivity))

        val editText = findViewById<EditText>(R.id.et_search_character_input)!!
        editText.setupClearButtonWithAction()

        findViewById<EditText>(R.id.et_search_character_input)!!.setOnEditorActionListener(EditorActionListener(this))

        findViewById<EditText>(R.id.et_search_character_input)!!.addTextChangedListener(SearchTextWatcher(this@SearchCharacterActivity))

        // Set filter of game
        if (GameCodeUtils.isFilterGame(myCharacter.gameCode) || myCharacter.gameCode == ChannelType2.convert(ChannelType2.NGP, GameCodeKeys.GAME_CODE)) {
            val selectedFilter = getSelectedGameFilter()

            val tvGame = findViewById<View>(R.id.tv_search_filter_game) as TextView
            // Enabled only when searchType is exactly "ALL".
            tvGame.isEnabled = SearchType.ALL.name == searchType
            tvGame.setText(selectedFilter.nameResId)
            tvGame.setOnClickListener(GameFilterClickListener(selectedFilter, this@SearchCharacterActivity))

            val tvServer = findViewById<View>(R.id.tv_search_filter_server) as TextView
            // The server view starts with the "all" label and no tag, so getSelectedServerFilter
            // returns "" until a server is picked.
            tvServer.setText(R.string.clan_ranking_all)
            tvServer.setOnClickListener(ServerFilterClickListener(this@SearchCharacterActivity))

            (findViewById<View>(R.id.group_search_filter) as Group).visibility = View.VISIBLE
        }

        findViewById<EditText>(R.id.et_search_character_input)!!.requestFocus()
        // show the soft keyboard after a short delay
        findViewById<EditText>(R.id.et_search_character_input)!!.postDelayed(Runnable {
            findViewById<EditText>(R.id.et_search_character_input)?.let { input ->
                val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(input, 0)
            }
        }, 500)

        // show recent search history
        showSearchRecentList(true)
    }

    internal fun showGameFilterDialog() {
        val availableFilters =
                SearchGameFilter.values().toList().filter {
                    // A null key list counts as no match. An empty result makes indexOf return -1
                    // as the dialog's default position.
                    ChannelType.getGameKeys(ChannelType.GAME_CHARACTER)?.contains(it.gameKey) ?: false
        }
        val selectableGames = availableFilters.map { getString(it.nameResId) }.toTypedArray()

        SelectionDialog.show(
                selectableGames, this,
                availableFilters.indexOf(getSelectedGameFilter()),
                GameFilterSelectionCallback(selectableGames, this, availableFilters)
        )
    }

    internal fun showServerFilterDialog(gameCode: String) {
        val gameServerList = serverInfoMap[gameCode]

        if (gameServerList != null) {
            val serverList = gameServerList.keys.toTypedArray()
            // Restores the index that setServerFilterView stored, or 0 when it is unset.
            val defaultPosition = findViewById<TextView>(R.id.tv_search_filter_server)?.getTag(R.string.tag_msg_position) as? Int ?: 0
            SelectionDialog.show(serverList, this, defaultPosition, ServerSelectionCallback(serverList, this, gameCode))
        } else {
            // No cached servers for this game yet, so they are fetched first with a callback bound
            // to this game code.
            requestServerList(gameCode, ServerListCallback(this@SearchCharacterActivity, gameCode))
        }
    }

    /**
     * requests character suggestions for the keyword
     *
     * @param keyword search keyword
     */
    private fun requstSearchSuggest(keyword: String) {
        // Old suggestions are cleared before the request, which asks for at most 20 results.
        adapterSuggest?.clear()
        AccountManager.getInstance().searchCharacter(
                this@SearchCharacterActivity,
                getSelectedSearchGameCode(),
                keyword,
                20,
                SearchSuggestCallback(this@SearchCharacterActivity)
        )
    }

    /**
     * puts the keyword without spaces into the input, stores it in the recent history and notifies the listener
     */
    internal fun search(searchKeyword: String) {
        if (TextUtils.isEmpty(searchKeyword)) {
            return
        }

        // Rejects keywords made only of spaces: "  " becomes "" and returns, while "a b" goes on
        // as "ab".
        if (TextUtils.isEmpty(searchKeyword.replace(" ", ""))) {
            return
        }

        // Raised only for the setText below and lowered right after it.
        blockTextChanged = true
        findViewById<EditText>(R.id.et_search_character_input)!!.setText(searchKeyword.replace(" ", ""))
        findViewById<EditText>(R.id.et_search_character_input)!!.setSelection(findViewById<EditText>(R.id.et_search_character_input)!!.text.length)
        blockTextChanged = false
        findViewById<RecyclerView>(R.id.rv_suggest_list)!!.visibility = View.GONE
        findViewById<View>(R.id.lt_search_character_recent_container)!!.visibility = View.GONE

        if (adapterRecent != null) {
            // The keyword is wrapped as a JSON string, so it can be stored as a JsonElement like
            // the saved history items.
            val searchWord: JsonElement? = JsonPrimitive(searchKeyword.replace(" ", ""))
            if (searchWord == null) {
                return
            }

            // A repeated keyword is moved to the end, so the newest search is always last.
            if (adapterRecent!!.items.contains(searchWord)) {
                adapterRecent!!.removeItem(searchWord)
                adapterRecent!!.addItem(searchWord)
            } else {
                adapterRecent!!.addItem(searchWord)
            }

            // The history is capped at 30: a 31st entry drops index 0, the oldest.
            if (adapterRecent!!.itemCount > 30) {
                adapterRecent!!.removeItemAt(0)
            }
        }

        // The listener receives the space-free keyword, the current game code and the server
        // filter ("" when none is set).
        searchQueryChangedListener?.onSearchQueryChanged(searchKeyword.replace(" ", ""), getSelectedSearchGameCode(), getSelectedServerFilter())
    }

    private fun EditText.setupClearButtonWithAction() {
        addTextChangedListener(ClearButtonTextWatcher(this))
        // setOnTouchListener replaces any touch listener set earlier on this EditText.
        setOnTouchListener(ClearButtonTouchListener(this))
    }

    private fun requestServerList(gameCode: String, callback: () -> Unit) {
        val API = ApiClientFactory.getApiService(this)
        val params = HashMap<String, String>()
        // The request body carries only the game code.
        params["gameCode"] = gameCode
        ApiRequest.send(
                API.getGameServerList(params),
                GameServerListCallback(this@SearchCharacterActivity, gameCode, callback, this@SearchCharacterActivity)
        )
    }

    internal fun setServerFilterView(serverName: String, gameCode: String, selectedIndex: Int) {
        // An empty name shows the "all" label. The tag is the cached value for that name, or null
        // if the game or name is not cached, and the index becomes the next dialog's default.
        findViewById<TextView>(R.id.tv_search_filter_server)!!.text = if (serverName.isEmpty()) getString(R.string.clan_ranking_all) else serverName
        findViewById<TextView>(R.id.tv_search_filter_server)!!.setTag(R.string.tag_info, serverInfoMap[gameCode]?.get(serverName))
        findViewById<TextView>(R.id.tv_search_filter_server)!!.setTag(R.string.tag_msg_position, selectedIndex)
    }
}
