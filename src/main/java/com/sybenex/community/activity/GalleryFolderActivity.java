/*
 * Lists the device's image folders so the user can pick one, and relays the result of the next
 * screen back to its own caller. onCreate sets up the list, the FolderAdapter and the item click
 * listener, then starts loader 0, whose CursorLoader queries all external images with the most
 * recently modified first. onLoadFinished groups the rows into one sorted BucketList per bucket id
 * for the adapter, or shows the empty view when there are no rows. In both cases the loader is
 * destroyed after its first delivery. onActivityResult passes a successful result and its data
 * extra straight through and finishes.
 */
package com.sybenex.community.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sybenex.community.R;
import com.sybenex.community.adapter.FolderAdapter;
import com.sybenex.community.data.MediaItem;
import com.sybenex.community.utils.ItemClickHelper;
import com.sybenex.community.utils.ViewId;
import com.sybenex.board.ui.helpler.BucketList;
import com.sybenex.board.ui.helpler.ImageItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GalleryFolderActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    boolean singleChoice;
    String mediaType;

    @ViewId(id = R.id.list)
    RecyclerView recyclerView;

    @ViewId(id = R.id.empty_view)
    RelativeLayout emptyView;

    /**
     * Returns 1 on every SDK level. The value is handed to each ImageItem built in buildBuckets.
     */
    private static int getThumbnailFlag() {
        if (Build.VERSION.SDK_INT < 11) {
        }
        return 1;
    }

    /**
     * Reads from getIntent() rather than the argument; onCreate passes getIntent(), so both are
     * the same there.
     */
    private void readIntentExtras(Intent intent) {
        singleChoice = getIntent().getBooleanExtra("single_choice", false);
        mediaType = getIntent().getStringExtra("mediaType");
    }

    /**
     * Only RESULT_OK acts here; any other result leaves this folder list open for another choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Intent resultIntent = new Intent();
            // Request code 0 returns a list of items, any other a single item
            if (requestCode == 0) {
                resultIntent.putExtra("data", (ArrayList) data.getSerializableExtra("data"));
            } else {
                resultIntent.putExtra("data", (MediaItem) data.getSerializableExtra("data"));
            }
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    public void onBackPressed(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_folder);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        readIntentExtras(getIntent());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FolderAdapter(Glide.with(this));
        recyclerView.setAdapter(adapter);
        ItemClickHelper.addTo(recyclerView).setOnItemClickListener(new FolderItemClickListener(this));
        // restartLoader replaces any existing loader 0, so a fresh query runs each time the screen
        // is created.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No selection, and newest-modified first, so the first row seen for each bucket is its
        // most recently modified image.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                BucketList.PROJECTION, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // We don't care
    }

    @Override
    public void onBackPressed() {
        // Back always closes the folder list with RESULT_CANCELED and no data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The LinkedHashMap keeps buckets in first-seen order and records each bucket's first row as
     * its imageId. For example, rows (bucket 5, id 40), (bucket 9, id 38), (bucket 5, id 12) give
     * bucket 5 with imageId 40 and two images, and bucket 9 with imageId 38 and one.
     * BucketComparator then decides the final order. A null or empty cursor yields the empty,
     * unsorted map values.
     */
    private Collection<BucketList> buildBuckets(Cursor cursor) {
        Map<Long, BucketList> bucketMap = new LinkedHashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            int idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int bucketCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (!cursor.isAfterLast()) {
                long bucketId = cursor.getLong(bucketCol);
                BucketList bucket = bucketMap.get(bucketId);
                if (bucket == null) {
                    bucket = new BucketList();
                    bucket.bucketId = bucketId;
                    bucket.imageId = cursor.getLong(idCol);
                    bucket.bucketName = cursor.getString(bucketNameCol);
                    bucketMap.put(bucketId, bucket);
                }
                bucket.addImage(new ImageItem(cursor, getThumbnailFlag()));
                cursor.moveToNext();
            }
            List<BucketList> bucketList = new ArrayList<>(bucketMap.values());
            Collections.sort(bucketList, new BucketComparator(this));
            return bucketList;
        }
        return bucketMap.values();
    }

    private FolderAdapter adapter;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Drops a delivery that arrives while the activity is already finishing, so its views are
        // not touched.
        if (isFinishing()) {
            return;
        }
        // No images at all: the empty view replaces the list and the loader is dropped.
        if (data == null || data.getCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            getLoaderManager().destroyLoader(0);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.setBuckets(buildBuckets(data));
        // buildBuckets has read the whole cursor before this call. Destroying the loader stops it
        // from delivering again when MediaStore content later changes.
        getLoaderManager().destroyLoader(0);
    }


}
