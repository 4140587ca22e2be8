/*
 * Feeds a RecyclerView grid of image folders. setBuckets replaces the adapter's own copy of the
 * list. Each row shows the folder's name, its image count and its cover, which Glide loads from
 * the cover file path. A tap reports the row's current position and bucket id to the listener.
 */
package com.sybenex.board.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sybenex.board.ui.helpler.BucketList;
import com.sybenex.board.ui.helpler.FocusableImageView;
import com.sybenex.nc2sdk.community.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The image folder picker's grid: each folder's cover (imageSize pixels square), name and image
 * count; a tap goes to the OnImageClickListener.
 */
public class BucketListAdapter extends RecyclerView.Adapter<BucketListAdapter.ViewHolder> {
    private final Context context;
    private final int imageSize;
    /**
     * The adapter's own list; it is changed only through setBuckets, which also redraws every row.
     */
    private final List<BucketList> buckets = new ArrayList<>();
    private ImageAdapterCallbacks.OnImageClickListener onImageClickListener;

    public BucketListAdapter(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    public void setOnImageClickListener(ImageAdapterCallbacks.OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    public BucketList getBucket(int position) {
        return buckets.get(position);
    }

    /**
     * Copies the entries, so later changes to the caller's collection do not reach the grid until
     * setBuckets is called again.
     */
    public void setBuckets(Collection<BucketList> buckets) {
        this.buckets.clear();
        this.buckets.addAll(buckets);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.nc2_bucket_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BucketList bucket = buckets.get(position);
        holder.nameView.setText(bucket.bucketName);
        holder.countView.setText(String.valueOf(bucket.images.size()));
        // coverPath is null when no image of the folder has the cover's id; then no load is
        // started for this row.
        String cover = bucket.coverPath();
        if (cover != null) {
            // The file is decoded down to imageSize pixels and center-cropped to fill the square
            // view.
            Glide.with(context).load(new File(cover)).override(imageSize).centerCrop().into(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of using the bound position, so it
                // stays right after rows move. NO_POSITION means the row is being removed, and the
                // tap is then dropped.
                int at = holder.getAdapterPosition();
                if (onImageClickListener != null && at != RecyclerView.NO_POSITION) {
                    onImageClickListener.onImageClick(v, at, buckets.get(at).bucketId);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        final TextView nameView;
        final TextView countView;

        ViewHolder(View itemView) {
            super(itemView);
            // The layout must use a FocusableImageView for this id; the cast on the next line
            // throws for any other view type. The square setting makes its height follow its
            // width.
            imageView = (ImageView) itemView.findViewById(R.id.nc2_bucket_image);
            ((FocusableImageView) imageView).setSquareEnabled(true);
            nameView = (TextView) itemView.findViewById(R.id.nc2_bucket_name);
            countView = (TextView) itemView.findViewById(R.id.nc2_bucket_count);
        }
    }
}
