/*
 * Wires the character search screen's widgets to SearchCharacterActivity. Text watchers switch
 * between the recent list and the suggestion list and toggle the input's clear icon. Taps on rows
 * and the keyboard's search key all end in activity.search. The game and server filters go through
 * selection dialogs, and picking a game resets the server choice. A game's server list is fetched
 * and cached in the activity's serverInfoMap, and then a callback reopens the dialog. Suggestions
 * arrive as a JSON array of characters whose names fill the suggestion adapter.
 */
package com.sybenex.community.activity

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.sybenex.community.utils.ChannelUtils
import com.sybenex.community.AccountManager
import com.sybenex.community.R
import com.sybenex.community.api.request.ApiRequest
import com.sybenex.community.helper.SelectionDialog
import org.json.JSONArray

// The character search screen's listeners and callbacks.

/** Gets each search: the keyword, the game code and the server id ("" for all). */
interface OnSearchQueryChangedListener {
    fun onSearchQueryChanged(keyword: String, gameCode: String, serverId: String)
}

/** Removes every recent search. */
class RemoveAllRecentCallback(private val activity: SearchCharacterActivity) : DialogInterface.OnClickListener {
    /**
     * Empties the recent adapter if there is one, then shows the recent list, now empty.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.adapterRecent?.clear()
        activity.showSearchRecentList(true)
    }
}

/** A tap on a recent search or on a suggestion searches it. */
class RecentItemListener(private val activity: SearchCharacterActivity) : View.OnClickListener {
    /**
     * The row's tag must hold a JsonElement with a string value; a tag of another type makes the
     * cast throw.
     */
    override fun onClick(v: View) = activity.search((v.tag as JsonElement).asString)
}

class SuggestItemClickListener(private val activity: SearchCharacterActivity) : View.OnClickListener {
    /**
     * Suggestion rows carry their name as a JsonElement tag, the same way recent rows do.
     */
    override fun onClick(v: View) = activity.search((v.tag as JsonElement).asString)
}

/** The keyboard's search key searches the text typed. */
class EditorActionListener(private val activity: SearchCharacterActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // A hardware key sends a down and an up event, and only the down event searches; the up
        // event is consumed and does nothing. A null event, as from a soft keyboard action,
        // searches at once.
        if (event != null && event.action != KeyEvent.ACTION_DOWN) return true
        activity.search(v.text.toString())
        return true
    }
}

/** Typing asks for name suggestions; an emptied input shows the recent searches again. */
class SearchTextWatcher(private val activity: SearchCharacterActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        // The flag lets the activity set the text itself without switching the lists.
        if (activity.blockTextChanged) return
        // The suggestion list must exist in the layout; if the view is missing, the !! throws
        // here.
        val suggest = activity.findViewById<RecyclerView>(R.id.rv_suggest_list)!!
        // isBlank counts spaces-only input as empty, so "  " shows the recent list, not
        // suggestions.
        if (s.isBlank()) {
            suggest.visibility = View.GONE
            activity.showSearchRecentList(true)
        } else {
            activity.showSearchRecentList(false)
            suggest.visibility = View.VISIBLE
            activity.showSearchSuggestList(s.toString())
        }
    }
}

/** The input's clear button shows while there is text. */
class ClearButtonTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        // The close icon goes into the right (third) drawable slot, which ClearButtonTouchListener
        // reads back.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (s.isEmpty()) 0 else android.R.drawable.ic_menu_close_clear_cancel, 0)
    }
}

/** A touch on the clear button empties the input. */
class ClearButtonTouchListener(private val editText: EditText) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // No right drawable means the input is empty, so the touch is left to the EditText.
        val clear = editText.compoundDrawables[2] ?: return false
        // The hit area is the icon's width just left of the right padding. For example, with a 300
        // px field, 16 px right padding and a 48 px icon, an up event at x >= 236 clears the text.
        if (event.action == MotionEvent.ACTION_UP && event.x >= editText.width - editText.paddingRight - clear.intrinsicWidth) {
            editText.setText("")
            return true
        }
        return false
    }
}

class GameFilterClickListener(private val filter: SearchCharacterActivity.SearchGameFilter,
                              private val activity: SearchCharacterActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.showGameFilterDialog()
}

class ServerFilterClickListener(private val activity: SearchCharacterActivity) : View.OnClickListener {
    /**
     * The server dialog opens for the game currently chosen in the game filter.
     */
    override fun onClick(v: View) = activity.showServerFilterDialog(activity.getSelectedSearchGameCode())
}

/** A game picked in the filter: the label and its tag show it, and the server filter goes back to all. */
class GameFilterSelectionCallback(private val games: Array<String>, private val activity: SearchCharacterActivity,
                                  private val filters: List<SearchCharacterActivity.SearchGameFilter>) : SelectionDialog.Callback {
    override fun onSelected(which: Int) {
        val tvGame = activity.findViewById<TextView>(R.id.tv_search_filter_game)!!
        // which indexes games and filters alike, so both must list the games in the same order.
        tvGame.text = games[which]
        tvGame.setTag(R.string.tag_info, filters[which])
        // The server filter goes back to no filter for the newly chosen game: an empty string and
        // index 0.
        activity.setServerFilterView("", activity.getSelectedSearchGameCode(), 0)
    }
}

class ServerSelectionCallback(private val servers: Array<String>, private val activity: SearchCharacterActivity,
                              private val gameCode: String) : SelectionDialog.Callback {
    /**
     * Index 0 means no filter and passes an empty string rather than servers[0]; any other index
     * passes that entry.
     */
    override fun onSelected(which: Int) = activity.setServerFilterView(if (which == 0) "" else servers[which], gameCode, which)
}

/** Opens the server filter once the game's servers are loaded. */
class ServerListCallback(private val activity: SearchCharacterActivity, private val gameCode: String) : () -> Unit {
    /**
     * Reopens the server dialog for the game once its servers are cached.
     */
    override fun invoke() = activity.showServerFilterDialog(gameCode)
}

/** Keeps a game's servers by name ("All" first, for no filter), then goes on. */
class GameServerListCallback(private val activity: SearchCharacterActivity, private val gameCode: String,
                             private val callback: () -> Unit, private val screen: SearchCharacterActivity) : ApiRequest.Callback<String> {
    override fun onResult(result: String?, error: Exception?) {
        // A null result stops here, so the callback never runs and no dialog opens.
        if (result == null) return
        val servers = LinkedHashMap<String, String>()
        // LinkedHashMap keeps insertion order, so the "all" label with its empty id stays first
        // and the servers follow in the order the answer gives.
        servers[activity.getString(R.string.clan_ranking_all)] = ""
        val list = JSONArray(result)
        for (i in 0 until list.length()) {
            // A server whose name was already seen replaces the earlier id under that name.
            servers[list.getJSONObject(i).getString("serverName")] = list.getJSONObject(i).getString("serverId")
            // Each name is also stored in the shared server name table, under a key built from the
            // game code and the server id.
            ChannelUtils.getServerNames()[ChannelUtils.getServerKey(gameCode, list.getJSONObject(i).getString("serverId"))] = list.getJSONObject(i).getString("serverName")
        }
        // The servers are cached per game code before the callback runs, so the reopened dialog
        // can read them.
        screen.serverInfoMap[gameCode] = servers
        callback()
    }
}

/** Shows the names found as suggestions. */
class SearchSuggestCallback(private val activity: SearchCharacterActivity) : AccountManager.SearchCallback {
    override fun onResult(characters: JSONArray?, error: String?) {
        val names = JsonArray()
        // A null array yields no names. Each element must have a characterName, or getString
        // throws.
        for (i in 0 until (characters?.length() ?: 0)) names.add(JsonPrimitive(characters!!.getJSONObject(i).getString("characterName")))
        activity.adapterSuggest?.addAll(names)
    }
}
