/*
 * Shows a grid of local images in a RecyclerView and tracks a selection. The selection is a
 * LinkedHashMap keyed by item id, so choice order is kept and each id appears once. Rows carry
 * their MediaItem under tag_info and use the listener from setOnItemClickListener. toggleSelection
 * updates the map, redraws the one row, and posts a copy of the selection on the default EventBus.
 */
package com.sybenex.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sybenex.board.ui.helpler.CheckableRelativeLayout;
import com.sybenex.board.ui.helpler.FocusableImageView;
import com.sybenex.community.R;
import com.sybenex.community.data.MediaItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gallery's image grid. In multiple choice a tap (through the screen's listener) toggles an
 * image; the images chosen here and the ones the caller already holds (setCurrentPickCount) stay
 * within MAX_PICK_COUNT. Each change is posted as a SelectionChangedEvent.
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.Holder> {
    /**
     * The limit applies to the images chosen here plus currentPickCount together.
     */
    public static final int MAX_PICK_COUNT = 10;

    private final Context context;
    private final RequestManager glide;
    private final List<MediaItem> items = new ArrayList<>();
    /**
     * Insertion order is the order of choosing, and it carries into the copies posted as events.
     */
    private final LinkedHashMap<String, MediaItem> selectedItems = new LinkedHashMap<>();
    /**
     * Images the caller already holds. For example, with 7 held, only 3 more can be chosen here.
     */
    private int currentPickCount;
    private boolean multiChoice;
    private View.OnClickListener onItemClickListener;

    public static class SelectionChangedEvent {
        private final Map<String, MediaItem> selectedItems;

        SelectionChangedEvent(Map<String, MediaItem> selectedItems) {
            this.selectedItems = selectedItems;
        }

        public Map<String, MediaItem> getSelectedItems() {
            return selectedItems;
        }
    }

    public ImageSelectAdapter(Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
    }

    public void setCurrentPickCount(int currentPickCount) {
        this.currentPickCount = currentPickCount;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    public void setItems(List<MediaItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public Map<String, MediaItem> getSelectedItems() {
        // Returns the live map, not a copy.
        return selectedItems;
    }

    /** Chooses the item or lets it go; a choice past the limit is refused with a toast. */
    public void toggleSelection(MediaItem item) {
        // A non-null result means the id was chosen and is now let go. Otherwise this is a new
        // choice.
        if (selectedItems.remove(item.getId()) == null) {
            // Refuses once held plus chosen reaches MAX_PICK_COUNT. For example, 4 held and 6
            // chosen make 10, so the next new choice shows the toast, changes nothing and posts no
            // event.
            if (currentPickCount + selectedItems.size() >= MAX_PICK_COUNT) {
                Toast.makeText(context, context.getString(R.string.pick_max_count, MAX_PICK_COUNT), Toast.LENGTH_SHORT).show();
                return;
            }
            selectedItems.put(item.getId(), item);
        }
        // The row is found by MediaItem equality in the current items list.
        notifyItemChanged(items.indexOf(item));
        // Posts a copy so subscribers hold a snapshot that later toggles won't change.
        EventBus.getDefault().post(new SelectionChangedEvent(new LinkedHashMap<>(selectedItems)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MediaItem item = items.get(position);
        boolean selected = selectedItems.containsKey(item.getId());
        // The row carries its item so a click listener can tell which image was tapped.
        holder.itemView.setTag(R.string.tag_info, item);
        holder.itemView.setOnClickListener(onItemClickListener);
        holder.layout.setChecked(selected);
        // Skips the check-state drawable animation so a recycled row shows its new state at once
        // instead of animating from the previous item's.
        holder.layout.jumpDrawablesToCurrentState();
        // The check box shows in every row in multiple choice, chosen or not. The checked state
        // itself comes from setChecked above.
        holder.check.setVisibility(multiChoice ? View.VISIBLE : View.GONE);
        holder.image.setOutlineEnabled(selected);
        holder.image.setFilterEnabled(selected);
        glide.load(new File(item.getPath())).centerCrop().into(holder.image);
    }

    /**
     * The root layout is cast directly, so item_gallery_image's root must be a
     * CheckableRelativeLayout.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final CheckableRelativeLayout layout;
        final FocusableImageView image;
        final View check;

        Holder(View itemView) {
            super(itemView);
            layout = (CheckableRelativeLayout) itemView;
            image = (FocusableImageView) itemView.findViewById(R.id.image);
            image.setSquareEnabled(true);
            image.setOutlineWidth(6);
            check = itemView.findViewById(R.id.check);
        }
    }
}
