/*
 * Flattens the gate's card groups into one list and shows each card as a text view. The view lists
 * the game name, its running state, a badge line when the count is above zero and a new mark.
 * setData replaces the whole list and redraws, while binding reads the badge count from YetiSdk
 * each time. Only cards with status 1 are enabled and clickable. A click stores the card's
 * position under LAST_GAME_INDEX, then opens the stream screen with the card.
 */
package com.sybenex.yeti.addon.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sybenex.yeti.addon.R
import com.sybenex.yeti.addon.common.YetiConfig
import com.sybenex.yeti.addon.model.CardViewData
import com.sybenex.yeti.addon.model.CardViewGroupData
import com.sybenex.yeti.addon.ui.activity.YetiStreamingActivity
import com.sybenex.yeti.addon.util.ViewUtils
import com.sybenex.yetisdk.YetiSdk

/**
 * The gate's game cards, group after group: the game, whether it runs on the user's PC, its badge
 * count and whether it is new. A running game's card starts the stream screen and is remembered as
 * the last game shown.
 */
class GateGameAdapter(private val context: Context) : RecyclerView.Adapter<GateGameAdapter.CardHolder>() {
    private val cards = ArrayList<CardViewData>()
    private var isNew: Map<String, Boolean> = emptyMap()

    class CardHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setData(groups: List<CardViewGroupData>, hasCampaign: Boolean, isNew: Map<String, Boolean>) {
        cards.clear()
        // Groups are appended in order, so positions run across groups: groups of 3 and 2 cards
        // give positions 0 to 4, and the second group's first card is at 3.
        groups.forEach { cards.addAll(it.cardViewDataList) }
        this.isNew = isNew
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val pad = ViewUtils.dpToPx(context, 16)
        val text = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewUtils.dpToPx(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(pad / 2, pad, pad / 2, pad)
            }
            setPadding(pad, pad, pad, pad)
            setBackgroundResource(R.color.yeti_card)
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 16f
        }
        return CardHolder(text)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards[position]
        val badge = YetiSdk.getBadgeCount(card.playAppId)
        // Null entries drop out before the join, so a card with badge 0 and no new flag shows only
        // two lines.
        holder.text.text = listOfNotNull(
            card.gameName,
            context.getString(if (card.status == 1) R.string.yeti_game_running else R.string.yeti_game_not_running),
            if (badge > 0) context.getString(R.string.yeti_badge, badge) else null,
            if (isNew[card.playAppId] == true) context.getString(R.string.yeti_new) else null
        ).joinToString("\n")
        holder.text.isEnabled = card.status == 1
        holder.text.setOnClickListener {
            if (card.status != 1) return@setOnClickListener
            // The position is read when the card is clicked, not when it is bound, so it is the
            // card's index in the flattened list at that moment.
            YetiConfig.putInt("LAST_GAME_INDEX", holder.adapterPosition)
            YetiStreamingActivity.start(context, Intent().putExtra("card_view_data", card))
        }
    }
}
