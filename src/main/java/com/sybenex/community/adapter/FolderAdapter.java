/*
 * Shows image buckets in a RecyclerView. setBuckets copies a collection into the adapter's own
 * list and redraws. getBucket lets a click handler map a position back to its bucket. Each row
 * shows the bucket's name and image count, plus a cover loaded from a local file through the given
 * Glide RequestManager and center-cropped.
 */
package com.sybenex.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sybenex.board.ui.helpler.BucketList;
import com.sybenex.community.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The gallery's folder list: each image folder's cover, name and image count.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    private final RequestManager glide;
    private final List<BucketList> buckets = new ArrayList<>();

    public FolderAdapter(RequestManager glide) {
        this.glide = glide;
    }

    public void setBuckets(Collection<BucketList> buckets) {
        this.buckets.clear();
        // Copies the entries in the collection's iteration order, so later changes to the caller's
        // collection do not reach the list.
        this.buckets.addAll(buckets);
        notifyDataSetChanged();
    }

    public BucketList getBucket(int position) {
        return buckets.get(position);
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BucketList bucket = buckets.get(position);
        holder.name.setText(bucket.bucketName);
        // The count is the size of the bucket's images list, shown as plain text.
        holder.count.setText(String.valueOf(bucket.images.size()));
        String cover = bucket.coverPath();
        if (cover != null) {
            glide.load(new File(cover)).centerCrop().into(holder.cover);
        } else {
            // With no cover path, clearing the view cancels any pending Glide load. This keeps a
            // recycled row from showing, or later receiving, the previous bucket's cover.
            glide.clear(holder.cover);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.folder_cover);
            name = (TextView) itemView.findViewById(R.id.folder_name);
            count = (TextView) itemView.findViewById(R.id.folder_count);
        }
    }
}
