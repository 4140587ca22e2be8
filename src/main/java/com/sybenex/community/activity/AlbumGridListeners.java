/*
 * Holds the album grid's dialog and permission callbacks, and a background download thread that
 * both the grid and the pager use. The delete confirmation removes each checked item through the
 * activity, then restores the adapter's select mode and hides the bottom bar. Both permission
 * callbacks call saveOrShareAlbums. DownloadTask copies its items and share flag when it is
 * constructed, writes each image to app storage on its own thread, and then reports back on the UI
 * thread.
 */
package com.sybenex.community.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sybenex.community.R;
import com.sybenex.community.data.AlbumItem;
import com.sybenex.community.utils.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

// The album grid's listeners and its download.

/** Deletes the checked images from their messages. */
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    private final AlbumGridActivity activity;

    DeleteConfirmListener2(AlbumGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The selection is copied first, so removals made during the loop cannot disturb the
        // iteration over the adapter's set.
        for (AlbumItem item : new ArrayList<>(activity.albumAdapter.getSelected())) {
            activity.removeAlbum(item);
        }
        activity.albumAdapter.setSelectMode(activity.selectMode);
        activity.bottomLayout.setVisibility(android.view.View.GONE);
    }
}

/** Storage granted: the checked images are downloaded. */
class DownloadPermissionCallback2 implements PermissionHelper.Callback {
    private final AlbumGridActivity activity;

    DownloadPermissionCallback2(AlbumGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.saveOrShareAlbums();
    }
}

/** Storage granted: the checked images are downloaded, then shared. */
class SharePermissionCallback2 extends DownloadPermissionCallback2 {
    /**
     * Adds nothing to its parent, and granting also calls saveOrShareAlbums. Whether the images
     * are shared therefore depends on the activity's shareAfterSave, not on which callback was
     * used.
     */
    SharePermissionCallback2(AlbumGridActivity activity) {
        super(activity);
    }
}

/**
 * Downloads the checked images (or, on the pager, the one shown) into the app's pictures folder,
 * then shares them when asked to, else tells they are saved.
 */
class DownloadTask extends Thread {
    private final android.app.Activity activity;
    private final ArrayList<AlbumItem> items;
    private final boolean share;

    DownloadTask(AlbumGridActivity activity) {
        // Takes a snapshot of the checked items and reads shareAfterSave now, not when run starts,
        // so later selection changes don't alter what this thread does.
        this(activity, new ArrayList<>(activity.albumAdapter.getSelected()), activity.shareAfterSave);
    }

    DownloadTask(android.app.Activity activity, ArrayList<AlbumItem> items, boolean share) {
        this.activity = activity;
        this.items = items;
        this.share = share;
    }

    @Override
    public void run() {
        ArrayList<Uri> uris = new ArrayList<>();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (AlbumItem item : items) {
            try (InputStream in = new URL(item.getImageUrl()).openStream()) {
                // Each name joins the current time with the count saved so far, for example
                // album_<millis>_0.jpg and then album_<millis>_1.jpg, so files written in the same
                // millisecond still differ.
                File file = new File(dir, "album_" + System.currentTimeMillis() + "_" + uris.size() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies the stream in 8 KB chunks until read reports end of stream with -1.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // The path is set on the caller's own AlbumItem, and only after the whole file has
                // been written.
                item.setLocalPath(file.getAbsolutePath());
                // The URI goes through the <package>.fileprovider authority, so with the
                // read-grant flag the chooser's target can open files in app-private storage.
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
            } catch (Exception e) {
                // this one is not saved
            }
        }
        // Toasts and the chooser need the main thread. Loading is hidden whatever the outcome of
        // the downloads, but only when the host is a BaseActivity.
        activity.runOnUiThread(() -> {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideLoading();
            }
            // The list is empty when every download failed or the list of items was empty.
            if (uris.isEmpty()) {
                Toast.makeText(activity, R.string.msg_toast_not_found_image, Toast.LENGTH_SHORT).show();
            } else if (share) {
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
            } else {
                Toast.makeText(activity, activity.getString(R.string.album_saved, uris.size()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
