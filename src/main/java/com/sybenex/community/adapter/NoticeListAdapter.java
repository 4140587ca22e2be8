/*
 * Shows Nc2Alarm items in a RecyclerView. setItems replaces the whole list from an array and
 * redraws. Each bind sets the message, the raw creation time, the unread mark, and a thumbnail
 * loaded through Glide with a placeholder. It also tags the row with its alarm under tag_info so
 * click handling can find the alarm.
 */
package com.sybenex.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2Alarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rows of the alarm list: message, time, thumbnail, and a mark while unread; each row carries its alarm (tag_info). */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.Holder> {
    private final Activity activity;
    private final RequestManager glide;
    private final List<Nc2Alarm> items = new ArrayList<>();

    public NoticeListAdapter(Activity activity, RequestManager glide) {
        this.activity = activity;
        this.glide = glide;
    }

    public void setItems(Nc2Alarm[] alarms) {
        items.clear();
        // The array's elements are copied into the list, so later changes to the caller's array
        // are not reflected.
        items.addAll(Arrays.asList(alarms));
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView message, date;
        final ImageView thumbnail;
        final View newMark;

        Holder(View view) {
            super(view);
            message = view.findViewById(R.id.tv_notice_msg);
            date = view.findViewById(R.id.tv_notice_date);
            thumbnail = view.findViewById(R.id.iv_notice_thumbnail);
            newMark = view.findViewById(R.id.v_notice_new);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_community_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Nc2Alarm alarm = items.get(position);
        holder.message.setText(alarm.msg);
        // The timestamp string is shown as received, without formatting.
        holder.date.setText(alarm.createDatetime);
        // INVISIBLE keeps the mark's space, so read and unread rows keep the same layout.
        holder.newMark.setVisibility(alarm.isNew ? View.VISIBLE : View.INVISIBLE);
        // The placeholder shows until the thumbnail loads and replaces a recycled row's old image.
        glide.load(alarm.thumbnailUrl).placeholder(R.drawable.board_notice_thumbnail).into(holder.thumbnail);
        holder.itemView.setTag(R.string.tag_info, alarm);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
