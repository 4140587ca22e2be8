/*
 * Shows the images of one device folder in a three-column grid and returns the user's pick to the
 * caller. onCreate reads the single_choice extra, and setupRecyclerView wires up the adapter.
 * loadImages then runs the MediaStore query on a background thread and gives the list to the
 * adapter on the UI thread. In single-choice mode a tap returns that one item at once. Otherwise
 * taps toggle selection, ImageSelectAdapter.SelectionChangedEvent messages arriving over EventBus
 * update the toolbar's count badge and send button, and onClickSave returns every selected item.
 * EventBus delivery only runs between onResume and onPause.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sybenex.community.R;
import com.sybenex.community.adapter.ImageSelectAdapter;
import com.sybenex.community.data.MediaItem;
import com.sybenex.community.utils.ViewId;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryActivity extends BaseActivity {

    @ViewId(id = R.id.recycler_view)
    private RecyclerView recyclerView;

    private ImageSelectAdapter adapter;
    /**
     * countText and sendButton are only assigned in onCreateOptionsMenu, from the send action's
     * view, so they stay null until the menu has been built.
     */
    private TextView countText;
    private View sendButton;

    /**
     * True makes a tap return the tapped image immediately. False, which is the default when the
     * extra is absent, enables multi-select and the send button.
     */
    private boolean singleChoice;
    private String mediaType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        singleChoice = getIntent().getBooleanExtra("single_choice", false);
        mediaType = getIntent().getStringExtra("mediaType");

        setupRecyclerView();
    }

    /**
     * Runs on the worker thread started by loadImages and returns the non-empty images whose path
     * contains the folderName extra as a whole directory segment, largest MediaStore id first.
     */
    private ArrayList<MediaItem> queryImages() {
        ArrayList<MediaItem> images = new ArrayList<>();
        String folderName = getIntent().getStringExtra("folderName");
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT
        };

        // The pattern for folderName "Camera" is "%/Camera/%". It matches ".../DCIM/Camera/a.jpg"
        // but not ".../DCIM/MyCamera/a.jpg", because the name must sit between two slashes.
        String[] selection = new String[]
                {
                        "%/" + folderName + "/%",
                };

        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Images.ImageColumns.DATA + " like ?",
                selection,
                MediaStore.Images.ImageColumns._ID + " desc"
        );

        // moveToFirst returns false for an empty result, so the loop is skipped and an empty list
        // is returned.
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                MediaItem item = new MediaItem();
                // Column indexes are looked up by name from the projection array, so the order of
                // the projection entries only matters for these lookups.
                String path = cursor.getString(cursor.getColumnIndex(projection[0]));
                String id = cursor.getString(cursor.getColumnIndex(projection[1]));
                long imageSize = cursor.getLong(cursor.getColumnIndex(projection[2]));
                int width = cursor.getInt(cursor.getColumnIndex(projection[3]));
                int height = cursor.getInt(cursor.getColumnIndex(projection[4]));

                // Skip empty files
                if (imageSize == 0) {
                    // The cursor must still be advanced before continue, or the loop would read
                    // the same row forever.
                    cursor.moveToNext();
                    continue;
                }
                item.setPath(path);
                item.setId(id);
                item.setWidth(width);
                item.setHeight(height);
                images.add(item);
                cursor.moveToNext();
            }

        }
        // Closed here on every path once at least the query has returned. The list already holds
        // copied values, so nothing reads the cursor afterwards.
        cursor.close();
        return images;
    }


    private void setupRecyclerView() {
        adapter = new ImageSelectAdapter(this, Glide.with(this));

        // Tells the adapter how many images the caller already holds. It is only passed on when
        // positive, so a missing extra leaves the adapter's own default.
        int currentPickImgCnt = getIntent().getIntExtra("currentPickImgCnt", 0);
        if (currentPickImgCnt > 0) {
            adapter.setCurrentPickCount(currentPickImgCnt);
        }

        if (!singleChoice) {
            adapter.setMultiChoice(true);
        }
        // The tapped MediaItem is read from the view's tag under R.string.tag_info. In
        // single-choice mode it goes back at once in the "data" extra; otherwise it only flips its
        // selected state.
        adapter.setOnItemClickListener(v -> {
            MediaItem item1 = (MediaItem) v.getTag(R.string.tag_info);
            if (singleChoice) {
                setResult(Activity.RESULT_OK,
                        new Intent().putExtra("data", item1));
                finish();
            } else {
                adapter.toggleSelection(item1);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // With no item animator, selection toggles redraw items without change animations.
        recyclerView.setItemAnimator(null);
        loadImages();
    }


    /**
     * showLoading runs before the worker thread starts. The result is posted back with
     * runOnUiThread because the RecyclerView adapter must only be changed on the main thread.
     */
    private void loadImages() {
        showLoading();
        new Thread(() -> {
            final ArrayList<MediaItem> images = queryImages();
            runOnUiThread(() -> {
                adapter.setItems(images);
                hideLoading();
            });
        }).start();
    }

    /**
     * View-argument form so a layout click handler can reach the same confirm-before-leaving logic
     * as the system back key.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so selection events only reach this screen
        // while it is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode delivers on the UI thread, which the view calls here need. For example, 3
     * selected shows the badge "3" and enables send, while 0 hides and empties the badge and
     * disables send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedGalleryItemListener(ImageSelectAdapter.SelectionChangedEvent eventbusGallerySelection) {
        int count = eventbusGallerySelection.getSelectedItems().size();
        countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        sendButton.setEnabled(count > 0);
        countText.setText(count > 0 ? String.valueOf(count) : "");
    }

    /**
     * Copies the adapter's selected values into an ArrayList and returns them under the same
     * "data" key the single-choice path uses for one item.
     */
    public void onClickSave(View view) {
        ArrayList<MediaItem> selected = new ArrayList<>(adapter.getSelectedItems().values());
        setResult(Activity.RESULT_OK,
                new Intent().putExtra("data", selected));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_select_pic, menu);

        // The count badge and send button live inside the send item's action view. They start
        // hidden and disabled until a selection event arrives, and the send button is hidden
        // altogether in single-choice mode.
        MenuItem item = menu.findItem(R.id.action_send_pic);
        View countActionView = item.getActionView();
        if (countActionView != null) {
            countText = (TextView) countActionView.findViewById(R.id.txtview_select_count);
            countText.setVisibility(View.GONE);
            sendButton = countActionView.findViewById(R.id.txtview_send_pic);
            sendButton.setEnabled(false);
            sendButton.setOnClickListener(new SendClickListener(this));
            if (singleChoice) {
                sendButton.setVisibility(View.GONE);
            } else {
                sendButton.setVisibility(View.VISIBLE);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * With any image selected, a dialog asks before leaving; "no" just dismisses it and keeps the
     * selection. With nothing selected, the screen closes at once with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (adapter.getSelectedItems().size() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.photo_select_cancel)
                    .setPositiveButton(R.string.yes, new CancelDialogListener(this))
                    .setNegativeButton(R.string.no, null)
                    .show();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

}
