package com.sybenex.community.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Files of shared content. */
public class StorageUtils {
    /** The file path of a file: URI, or of a content: URI as its provider tells it; else null. */
    public static String getPath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no provider, or one that has no file path
        }
        return null;
    }

    /** As getPath, but the URI itself when it has no file path. */
    /** The Uri of a local file path. */
    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new java.io.File(path));
    }

    /** The profile image address of the game's character. */
    public static String getProfileUrl(String gameCode, com.sybenex.community.data.Character character) {
        return character.getProfileImageUrl();
    }

    public static String getRealPath(Uri uri, Context context) {
        String path = getPath(uri, context);
        return path != null ? path : uri.toString();
    }

    /** Where the camera writes the photo being taken. */
    public static Uri photoUri;

    /** The camera (request 0), writing into a new file of the cache (photoUri). */
    public static void startCapture(android.app.Activity activity) {
        photoUri = Uri.fromFile(new java.io.File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg"));
        activity.startActivityForResult(new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 0);
    }

    /** The gallery's image picker: one image or several. */
    public static void startPicker(android.app.Activity activity, boolean single, int requestCode) {
        activity.startActivityForResult(new android.content.Intent(activity, com.sybenex.community.activity.GalleryFolderActivity.class)
                .putExtra("single_choice", single).putExtra("mediaType", "image"), requestCode);
    }
}
