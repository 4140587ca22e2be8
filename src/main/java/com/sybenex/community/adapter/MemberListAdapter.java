/*
 * Shows a chat's members in a RecyclerView. Each row shows the member's name and profile image,
 * with a default drawable when there is no image URL. A tap calls the chat listener's
 * onUserMessage with null as the first argument and the tapped member.
 */
package com.sybenex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sybenex.community.R;
import com.sybenex.community.activity.UnitedChatActivity;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.glide.GlideLoader;
import com.sybenex.community.view.chat.ChatFragmentBase;

import java.util.List;

/** The members of a chat in its drawer; a tap on one is told to the chat as that user's message. */
public class MemberListAdapter<T extends Character> extends RecyclerView.Adapter<MemberListAdapter.MemberHolder> {
    private final Context context;
    private List<T> members;
    private final Character character;
    private final UnitedChatActivity.ChatType chatType;
    private final RequestManager imageLoader;
    private final ChatFragmentBase.ChatListener listener;

    public MemberListAdapter(Context context, List<T> members, Character character, UnitedChatActivity.ChatType chatType,
                             RequestManager imageLoader, ChatFragmentBase.ChatListener listener) {
        this.context = context;
        this.members = members;
        this.character = character;
        this.chatType = chatType;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    /**
     * Swaps the list without notifying the adapter, so the caller must call a notify method before
     * the new members show.
     */
    public void setMembers(List<T> members) {
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        T member = members.get(position);
        holder.name.setText(member.getCharacterName());
        // A null URL and an empty URL both count as no image.
        if (member.getProfileImageUrl() != null && !member.getProfileImageUrl().isEmpty()) {
            GlideLoader.loadImage(imageLoader, holder.profile, member.getProfileImageUrl());
        } else {
            // Cancels any Glide load still pending for this recycled view before the placeholder
            // is set, so a late image of the previous member can't replace it.
            imageLoader.clear(holder.profile);
            holder.profile.setImageResource(R.drawable.chan_profile_empty);
        }
        // Captures this bind's member. Rebinding the row replaces the listener with one for the
        // new member.
        holder.itemView.setOnClickListener(v -> listener.onUserMessage(null, member));
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView profile;

        MemberHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_member_name);
            profile = itemView.findViewById(R.id.iv_member_profile);
        }
    }
}
