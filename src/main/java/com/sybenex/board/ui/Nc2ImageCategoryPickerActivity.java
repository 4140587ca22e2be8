/*
 * Lists the device's image folders from MediaStore in a grid, led by an entry covering every
 * image, and returns the chosen folder's id and name as the activity result. onCreate sets up the
 * grid and starts loader 0; onCreateLoader queries external images newest-modified first,
 * onLoadFinished passes the cursor to showCursor, and buildBuckets groups its rows by bucket id.
 * Loader 0 is destroyed once a result arrives, so the list is built from a single query.
 */
package com.sybenex.board.ui;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybenex.board.ui.adapter.BucketListAdapter;
import com.sybenex.board.ui.adapter.ImageAdapterCallbacks;
import com.sybenex.board.ui.helpler.BucketList;
import com.sybenex.board.ui.helpler.ImageItem;
import com.sybenex.nc2sdk.Nc2Activity;
import com.sybenex.nc2sdk.community.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity showing all image categories.
 */
public class Nc2ImageCategoryPickerActivity extends Nc2Activity
    implements LoaderManager.LoaderCallbacks, ImageAdapterCallbacks.OnImageClickListener {

  private BucketListAdapter adapter;
  private RecyclerView recyclerView;
  private TextView emptyView;
  /**
   * The output uri comes from the output extra and is kept across recreation through
   * onSaveInstanceState.
   */
  private Uri outputUri;

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    showCursor(loader, (Cursor) data);
  }

  public static int getMediaKind() {
    int version = Build.VERSION.SDK_INT;
    if (version < Build.VERSION_CODES.HONEYCOMB) {
      return 1;
    }
    return 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Saved state wins over the intent, so a recreated activity keeps the uri it had.
    if (savedInstanceState != null) {
      outputUri = savedInstanceState.getParcelable("output");
    } else {
      // Read the provided output uri from the intent
      Intent intent = getIntent();
      outputUri = intent.getParcelableExtra("output");
    }

    setContentView(R.layout.nc2_image_category_picker);
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    emptyView = (TextView) findViewById(R.id.nc2_image_empty);

    findViewById(R.id.action_bar_left_btn).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Nc2ImageCategoryPickerActivity.this.finish();
      }

    });

    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    final int columns;
    // Two columns in portrait, four otherwise.
    if (isPortraitMode()) {
      columns = 2;
    } else {
      columns = 4;
    }
    recyclerView.setLayoutManager(
        new GridLayoutManager(this, columns));

    // Clearing the Glide request on a recycled cell cancels its pending load, so a reused cell
    // does not show the previous bucket's thumbnail.
    recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {

      @Override
      public void onViewRecycled(RecyclerView.ViewHolder holder) {
        com.bumptech.glide.Glide.with(holder.itemView).clear(((BucketListAdapter.ViewHolder) holder).imageView);
      }
    });

    // Construct the data source
    final int imageSize = getResources().getDimensionPixelSize(R.dimen.bucketlist_image_width);
    adapter = new BucketListAdapter(this, imageSize);
    adapter.setOnImageClickListener(new ImageAdapterCallbacks.OnImageClickListener() {

      @Override
      public void onImageClick(View view, int position, long id) {
        // The all-images entry carries bucket id -1, which is what the result holds when it is
        // picked.
        BucketList bucket = adapter.getBucket(position);
        Intent intent =
            new Intent().putExtra("BUCKET_ID", bucket.bucketId)
                .putExtra("BUCKET_NAME", bucket.bucketName);
        setResult(RESULT_OK, intent);
        finish();
      }
    });

    recyclerView.setAdapter(adapter);

    // Loader id 0 matches the destroyLoader(0) calls in showCursor.
    getLoaderManager().restartLoader(0, null, this);
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putParcelable("output", outputUri);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // No selection is given, so every external image is returned; sorting by DATE_MODIFIED
    // descending makes the first row of each bucket its most recently modified image, which
    // buildBuckets takes as the cover.
    return new CursorLoader(this,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        BucketList.PROJECTION,
        null,
        null,
        MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
  }

  @Override
  public void onLoaderReset(Loader loader) {
  }

  @Override
  public void onImageClick(View view, int position, long id) {
  }

  public void showCursor(Loader<Cursor> loader, Cursor cursor) {
    // A cursor delivered after finish() began is ignored.
    if (isFinishing()) {
      return;
    }

    // Both the empty path and the filled path destroy loader 0, so later MediaStore changes are
    // not delivered again.
    if (cursor == null || cursor.getCount() == 0) {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      getLoaderManager().destroyLoader(0);
      return;
    }

    recyclerView.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);

    Collection<BucketList> buckets = buildBuckets(cursor);
    adapter.setBuckets(buckets);
    getLoaderManager().destroyLoader(0);
  }

  private Collection<BucketList> buildBuckets(Cursor cursor) {
    // A LinkedHashMap gives one entry per bucket id, created at that id's first row.
    Map<Long, BucketList> bucketMap = new LinkedHashMap<Long, BucketList>();

    if (cursor != null && cursor.moveToFirst()) {
      int contentIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);

      int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
      int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

      // The all-images entry takes id -1 and the first row's image, the newest overall, as its
      // cover.
      BucketList allBuckets = new BucketList();
      allBuckets.bucketId = -1L;
      allBuckets.imageId = cursor.getLong(contentIdIndex);
      allBuckets.bucketName = getString(R.string.nc2_bucket_list_total);
      while (!cursor.isAfterLast()) {
        long bucketId = cursor.getLong(bucketIdIndex);
        BucketList bucket = bucketMap.get(bucketId);
        if (bucket == null) {
          bucket = new BucketList();
          bucket.bucketId = bucketId;
          bucket.imageId = cursor.getLong(contentIdIndex);
          bucket.bucketName = cursor.getString(bucketNameIndex);
          bucketMap.put(bucketId, bucket);
        }
        // Each row becomes two ImageItem objects, one for its own bucket and one for the
        // all-images entry.
        bucket.addImage(new ImageItem(cursor, getMediaKind()));
        allBuckets.addImage(new ImageItem(cursor, getMediaKind()));
        cursor.moveToNext();
      }

      ArrayList<BucketList> buckets = new ArrayList<BucketList>(bucketMap.values());
      Collections.sort(buckets, new Comparator<BucketList>() {

        @Override
        public int compare(BucketList lhs, BucketList rhs) {
          return compareBuckets(lhs, rhs);
        }

        // Orders by name ignoring case, with null names last, so buckets named camera and
        // Screenshots plus an unnamed one sort as camera, Screenshots, then the unnamed one.
        public int compareBuckets(BucketList lhs, BucketList rhs) {
          if (lhs.bucketName != null) {
            if (rhs.bucketName == null) {
              return -1;
            }
            return lhs.bucketName.compareToIgnoreCase(rhs.bucketName);
          } else if (lhs.bucketName == null && rhs.bucketName == null) {
            return 0;
          } else {
            return 1;
          }
        }
      });
      // The all-images entry is inserted after sorting so that it always stays first.
      buckets.add(0, allBuckets);

      return buckets;
    }
    // Reached only when moveToFirst fails; the result is then empty, with no all-images entry.
    return bucketMap.values();
  }

}
