/*
 * Shows a horizontal gallery of the device's images in a sheet attached to the activity's content
 * view. The current sheet is kept in a static field, which start sets and close clears. init loads
 * images from MediaStore, newest modified first; if permission is missing it requests it and
 * closes again. One image modified in the last 30 seconds is held back, inserted at the head once
 * the slide-up animation ends, and the sheet then hides after two seconds unless the gallery is
 * touched. Tapping thumbnails toggles selection, and the done button passes the selected images
 * either to the widget's write form as file paths or to a share chooser as content URIs.
 */
package com.sybenex.nc2sdk.community;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sybenex.board.ui.BottomSheetView;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.widget.Nc2WidgetView;

import tools.logging.debug.core.DebugLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Nc2ImageBottomSheets extends BottomSheetView {
    /**
     * Null whenever no sheet is attached; thumbnail taps reach the sheet through this field to
     * cancel the auto hide.
     */
    private static Nc2ImageBottomSheets instance;
    public static Nc2ImageBottomSheets getInstance() {
        return instance;
    }

    public Nc2ImageBottomSheets(Context context) {
        super(context);
    }

    @Override
    public int layout() {
        return R.layout.nc2_view_image_bottom_sheets;
    }

    /**
     * Creates a sheet, records it as the current instance and adds it on top of the activity's
     * content view.
     */
    public static void start(Activity activity) {
        instance = new Nc2ImageBottomSheets(activity);

        final ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.addView(instance);
    }

    /**
     * Detaches the sheet and clears the static instance; runs at the end of hideDown or when
     * loading fails.
     */
    public void close() {
        final ViewGroup contentView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.removeView(this);
        instance = null;
    }

    private RecyclerView recyclerView;
    private ImageBottomSheetsAdapter adapter;

    @Override
    protected void init() {
        recyclerView = (RecyclerView) findViewById(R.id.nc2_image_bottom_sheets_gallery);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // loadImages returns null only when storage permission is missing.
        final List<Nc2ImageBucket> images = loadImages();

        // Closing here returns before the adapter and listeners are wired, so nothing else in init
        // runs.
        if (images == null) {
            close();
            return;
        }

        recyclerView.setAdapter((adapter = new ImageBottomSheetsAdapter(getActivity(), images)));

        findViewById(R.id.nc2_image_bottom_sheets_done)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        done();
                    }
                });

        // Any touch on the gallery stops the pending auto hide, and returning false leaves the
        // event unconsumed so scrolling still works.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancelAutoHide();
                return false;
            }
        });

        requestFocusFromTouch();
        showUp();
    }

    /**
     * Set by loadImages to the recently modified image and consumed once, when the show animation
     * ends.
     */
    private Nc2ImageBucket highlight;

    private Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hideDown();
        }
    };

    /**
     * True only while autoHide is posted, so cancelAutoHide removes the callback only when one is
     * actually scheduled.
     */
    private boolean planToHide;
    public static final long AUTO_HIDE_DELAY = 2000;

    private void cancelAutoHide() {
        if (planToHide) {
            removeCallbacks(autoHide);
            planToHide = false;
        }
    }

    /**
     * Slides the panel up from one full height below its place (relative value 1) to its place (0)
     * over 180 ms.
     */
    private void showUp() {
        final TranslateAnimation animation =
                new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);

        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(180);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // a freshly modified image is inserted first and the sheet hides itself unless touched
                if (highlight != null) {
                    adapter.highlight(highlight);
                    // Position 0 is where highlight inserted the image, so scrolling there makes
                    // it visible.
                    recyclerView.scrollToPosition(0);
                    postDelayed(autoHide, AUTO_HIDE_DELAY);
                    planToHide = true;

                    // Cleared so a later show animation cannot insert the same image a second
                    // time.
                    highlight = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        findViewById(R.id.nc2_image_bottom_sheets).startAnimation(animation);
    }

    /**
     * Reverses showUp, sliding down by the panel's own height; the end callback removes the sheet.
     */
    private void hideDown() {
        final TranslateAnimation animation =
                new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1);

        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(180);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                close();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        findViewById(R.id.nc2_image_bottom_sheets).startAnimation(animation);
    }

    private void done() {
        // Index 0 of the menu uploads and index 1 shares, matching the cases of the switch below.
        final String[] items = {"글쓰기", "공유하기"};
        new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selection is captured before hideDown starts the slide-out that ends
                        // in close.
                        final List<Nc2ImageBucket> images = adapter.getSelectedItems();
                        hideDown();
                        switch (which) {
                            case 0:
                                uploadImages(images);
                                break;
                            case 1:
                                shareImages(images);
                                break;
                        }
                    }
                })
                .show();
    }

    private void shareImages(List<Nc2ImageBucket> images) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Nc2ImageBucket image : images) {
            // Each image is shared as its media store content URI, which the receiving app is granted to read.
            uris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image._id));
        }

        // An empty selection still opens the chooser, with an empty stream list.
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        getActivity().startActivity(Intent.createChooser(shareIntent, "이미지 공유"));
    }

    /**
     * Returns without doing anything when no widget view exists; otherwise the file paths from the
     * DATA column go to the write form in tap order.
     */
    private void uploadImages(List<Nc2ImageBucket> images) {
        if (Nc2WidgetView.getInstance() == null) {
            return;
        }

        String[] paths = new String[images.size()];

        for (int i = 0; i < images.size(); i++) {
            paths[i] = images.get(i)._data;
        }

        Nc2WidgetView.getInstance().openWriteForm(paths);
    }

    /**
     * Newest modified first, which makes the first recent row found by loadImages the most recent
     * image.
     */
    public static final String DEFAULT_SORT = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

    /**
     * Nc2ImageBucket.get looks up each of these columns by name, so none of them can be removed
     * from the projection.
     */
    public static final String[] IMAGE_PROJECTION_LESS_THAN_HONEYCOMB = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATE_MODIFIED
    };

    private List<Nc2ImageBucket> loadImages() {
        // Without permission the code skips the query, requests access below and returns null.
        if (Nc2UiUtils.hasPermission(getActivity())) {
            List<Nc2ImageBucket> result = new ArrayList<>();

            Cursor cursor = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION_LESS_THAN_HONEYCOMB,
                    null,
                    null,
                    DEFAULT_SORT);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Nc2ImageBucket bucket = Nc2ImageBucket.get(cursor);
                        // dateModified is in seconds
                        if (highlight == null && System.currentTimeMillis() - bucket.dateModified * 1000L < 30000) {
                            // Example: now is 1,000,040,000 ms and dateModified is 1,000,020 s, so
                            // the difference is 20,000 ms, under 30,000, and the row is held out.
                            // Only the first such row is held out, and later recent rows join the
                            // list.
                            highlight = bucket;
                        } else {
                            result.add(bucket);
                        }

                        // Writes every row of the cursor to the debug log.
                        DebugLogger.d((Object) DatabaseUtils.dumpCurrentRowToString(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return result;
        }

        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                0);

        return null;
    }

    /**
     * Keeps the selection as adapter positions rather than as image objects.
     */
    private static class ImageBottomSheetsAdapter extends RecyclerView.Adapter<ImageBottomSheetsHolder> {
        Activity activity;
        List<Nc2ImageBucket> bucketList = new ArrayList<>();
        /**
         * A linked list in tap order, so getSelectedItems returns images in the order they were
         * tapped.
         */
        List<Integer> selectedPosition = new LinkedList<>();

        public ImageBottomSheetsAdapter(Activity activity, List<Nc2ImageBucket> bucketList) {
            this.activity = activity;
            this.bucketList = bucketList;
        }

        /**
         * Every existing item shifts right by one, and notifyItemInserted animates the new head.
         */
        public void highlight(Nc2ImageBucket image) {
            bucketList.add(0, image);
            notifyItemInserted(0);
        }

        @Override
        public ImageBottomSheetsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageBottomSheetsHolder(LayoutInflater.from(activity).inflate(R.layout.nc2_view_image_bottom_sheets_holder, parent, false));
        }

        @Override
        public void onBindViewHolder(final ImageBottomSheetsHolder holder, final int position) {
            Nc2ImageBucket bucket = bucketList.get(position);
            Glide.with(activity).load(bucket._data).centerCrop().into(holder.thumbnail);

            // Half opacity marks a selected thumbnail, and every rebind restores the alpha from
            // selectedPosition.
            final boolean isSelectedItem = selectedPosition.contains(position);
            if (isSelectedItem) {
                holder.thumbnail.setAlpha(0.5f);
            } else {
                holder.thumbnail.setAlpha(1f);
            }

            holder.thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Nc2ImageBottomSheets.getInstance() != null) {
                        Nc2ImageBottomSheets.getInstance().cancelAutoHide();
                    }

                    // The state is read at tap time for the holder's current position.
                    // notifyItemChanged rebinds the item, so the next tap sees the new state.
                    final int current = holder.getAdapterPosition();
                    // A holder with no adapter position is ignored, because its tap cannot be
                    // mapped to an item.
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (selectedPosition.contains(current)) {
                        // Integer.valueOf makes remove delete the stored value instead of the
                        // element at that index.
                        ImageBottomSheetsAdapter.this.selectedPosition.remove(Integer.valueOf(current));
                    } else {
                        selectedPosition.add(current);
                    }

                    notifyItemChanged(current);
                }
            });
        }

        @Override
        public int getItemCount() {
            return bucketList.size();
        }

        /**
         * A position outside the list is logged and skipped instead of failing the whole result.
         */
        public List<Nc2ImageBucket> getSelectedItems() {
            List<Nc2ImageBucket> result = new ArrayList<>();

            for (Integer position : selectedPosition) {
                try {
                    result.add(bucketList.get(position));
                } catch (Exception e) {
                    DebugLogger.e(e);
                }
            }

            return result;
        }
    }

    private static class ImageBottomSheetsHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        List<Nc2ImageBucket> bucketList = new ArrayList<>();

        public ImageBottomSheetsHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.nc2_view_bottom_sheets_holder_thumbnail);
        }
    }
}
