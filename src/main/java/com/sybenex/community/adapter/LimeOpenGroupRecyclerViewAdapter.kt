/*
 * Lists LimeGroup items in a RecyclerView, one row each with a name and a member-count line.
 * addItems appends a batch and notifies only the inserted range, so existing rows are not rebound.
 * clear empties the list and redraws everything.
 */
package com.sybenex.community.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sybenex.community.R
import com.sybenex.community.data.lime.LimeGroup

/** The open groups, one row each: name and member count. */
class LimeOpenGroupRecyclerViewAdapter(private val context: Context) :
    RecyclerView.Adapter<LimeOpenGroupRecyclerViewAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_open_group_name)
        val members: TextView = view.findViewById(R.id.tv_open_group_members)
    }

    private val items = ArrayList<LimeGroup>()

    fun addItems(list: List<LimeGroup>) {
        // The start position is read before adding. For example, 20 rows plus 10 new ones notify
        // positions 20 to 29.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Positions come from the adapter, so an index out of range throws.
     */
    fun getItem(position: Int): LimeGroup = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_lime_open_group, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = items[position]
        holder.name.text = group.name
        // A null member count or maximum is shown as 0 in the lime_members text.
        holder.members.text = context.getString(R.string.lime_members, group.memberCount ?: 0, group.maxMemberCount ?: 0)
    }

    override fun getItemCount() = items.size
}
