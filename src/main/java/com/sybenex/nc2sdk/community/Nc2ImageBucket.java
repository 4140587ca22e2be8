/*
 * Holds one MediaStore image row: id, bucket id and name, file path, orientation and modification
 * time. get reads the cursor's current row by column name, so the cursor must already be on a row
 * and its projection must include all six columns, as the projection in the bottom sheet does.
 */
package com.sybenex.nc2sdk.community;

import android.database.Cursor;
import android.provider.MediaStore;

class Nc2ImageBucket {
    /**
     * Appended to the external images content URI when sharing.
     */
    public long _id;
    public long bucketId;
    public String bucketDisplayName;
    /**
     * File path; Glide loads thumbnails from it, and the write form receives it.
     */
    public String _data;
    public int orientation;
    /**
     * In seconds, so the bottom sheet multiplies it by 1000 before comparing it with the current
     * time in milliseconds.
     */
    public long dateModified;

    public static Nc2ImageBucket get(Cursor cursor) {
        Nc2ImageBucket bucket = new Nc2ImageBucket();
        bucket._id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        bucket.bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
        bucket.bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        bucket._data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        bucket.orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
        bucket.dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
        return bucket;
    }

    @Override
    public String toString() {
        return "Nc2ImageBucket{" +
                "_id=" + _id +
                ", bucketId=" + bucketId +
                ", bucketDisplayName='" + bucketDisplayName + '\'' +
                ", _data='" + _data + '\'' +
                ", orientation=" + orientation +
                ", dateModified=" + dateModified +
                '}';
    }
}
