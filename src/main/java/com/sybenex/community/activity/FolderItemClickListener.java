package com.sybenex.community.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.adapter.FolderAdapter;
import com.sybenex.community.utils.ItemClickHelper;

/**
 * Opens the tapped folder's images in GalleryActivity with the caller's extras; request code 0
 * asks for a list (multiple choice), 1 for one item (single choice), as onActivityResult reads them.
 */
class FolderItemClickListener implements ItemClickHelper.OnItemClickListener {
    private final GalleryFolderActivity activity;

    FolderItemClickListener(GalleryFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        String folderName = ((FolderAdapter) recyclerView.getAdapter()).getBucket(position).bucketName;
        Intent intent = new Intent(activity, GalleryActivity.class).putExtras(activity.getIntent())
                .putExtra("folderName", folderName);
        activity.startActivityForResult(intent, activity.singleChoice ? 1 : 0);
    }
}
