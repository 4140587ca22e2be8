package com.sybenex.board.ui.helpler;

import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder (media store bucket) of the pickers: its id, name, cover image and images.
 */
public class BucketList {
    /** The columns the pickers query for each image. */
    public static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
    };

    public long bucketId;
    /** The media store id of the cover image. */
    public long imageId;
    public String bucketName;
    public final List<ImageItem> images = new ArrayList<>();

    public void addImage(ImageItem image) {
        images.add(image);
    }

    /** The file of the cover image, or null when the folder holds none of its rows. */
    public String coverPath() {
        for (ImageItem image : images) {
            if (image.id == imageId) {
                return image.path;
            }
        }
        return null;
    }
}
