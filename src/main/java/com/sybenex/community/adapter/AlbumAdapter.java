/*
 * Feeds an album grid from the caller's albums list, loading each preview through the given Glide
 * RequestManager. The checked state lives in `selected`, which setSelectMode empties. In select
 * mode, each tap toggles one item, shows or hides the activity's bottom_layout, and redraws the
 * grid. getSelected first prunes entries that are no longer in albums and then hands out the live
 * list.
 */
package com.sybenex.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.sybenex.community.R;
import com.sybenex.community.activity.AlbumGridActivity;
import com.sybenex.community.data.AlbumItem;
import com.sybenex.community.utils.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/** The album grid: the images' previews; in select mode a tap checks an image, and the action bar shows while any is checked. */
public class AlbumAdapter extends BaseAdapter {
    private final AlbumGridActivity activity;
    private final List<AlbumItem> albums;
    private final RequestManager imageLoader;
    /**
     * Checked items in tap order. This is the same list getSelected returns, so callers see later
     * taps without asking again.
     */
    private final List<AlbumItem> selected = new ArrayList<>();
    private boolean selectMode;

    public AlbumAdapter(AlbumGridActivity activity, List<AlbumItem> albums, RequestManager imageLoader) {
        this.activity = activity;
        this.albums = albums;
        this.imageLoader = imageLoader;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Entering or leaving select mode always starts with nothing checked. The bottom bar is
        // not hidden here.
        selected.clear();
        notifyDataSetChanged();
    }

    /** The checked images, in the order checked. */
    public List<AlbumItem> getSelected() {
        // Drops checked items that are no longer in albums, matched by AlbumItem equality, so
        // callers get only images still on the grid.
        selected.retainAll(albums);
        return selected;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public AlbumItem getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous item's state, which is why the check mark, listener
        // and clickability are all set on every bind.
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.item_album_grid, parent, false);
        AlbumItem item = albums.get(position);
        ImageView image = view.findViewById(R.id.iv_album_image);
        View check = view.findViewById(R.id.iv_album_check);
        GlideLoader.loadImage(imageLoader, image, item.getPreviewUrl());
        check.setVisibility(selectMode && selected.contains(item) ? View.VISIBLE : View.GONE);
        // Outside select mode the listener is removed and the row is made non-clickable just
        // below, so the row does not take taps.
        view.setOnClickListener(selectMode ? v -> {
            // remove returns false when the item was not checked, so one tap checks it and the
            // next tap unchecks it.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            // bottom_layout is looked up in the activity on each tap. It shows while at least one
            // image is checked.
            activity.findViewById(R.id.bottom_layout).setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
            // Redraws every row so the tapped row's check mark follows the new state.
            notifyDataSetChanged();
        } : null);
        view.setClickable(selectMode);
        return view;
    }
}
