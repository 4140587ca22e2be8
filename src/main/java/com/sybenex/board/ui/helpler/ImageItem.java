package com.sybenex.board.ui.helpler;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One image row of the media store: its id and file, and the kind of media it is (1 = image).
 */
public class ImageItem {
    public final long id;
    public final String path;
    public final int mediaKind;

    /** Reads the cursor's current row (a BucketList.PROJECTION query) without moving it. */
    public ImageItem(Cursor cursor, int mediaKind) {
        id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        this.mediaKind = mediaKind;
    }
}
