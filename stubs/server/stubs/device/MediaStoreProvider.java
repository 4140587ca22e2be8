// Stand-in for the device's media store (the MediaStore content provider, authority "media"):
// an in-memory SQLite table of images that the pickers query, insert into (a camera's new photo
// gets its file under Pictures). install() registers it under Robolectric;
// addImage writes a real JPEG into DCIM/<folder> and adds its row, as the device's scanner would.
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.ImageColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;
    private static long clock = 1_700_000_000L;

    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A width x height JPEG of one colour in DCIM/folder/name, and its media store row. */
    public static File addImage(Context context, String folder, String name, int width, int height, int color) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(ImageColumns.DATA, file.getPath());
        values.put(ImageColumns.BUCKET_ID, dir.getPath().toLowerCase().hashCode());
        values.put(ImageColumns.BUCKET_DISPLAY_NAME, folder);
        values.put(ImageColumns.SIZE, file.length());
        values.put(ImageColumns.WIDTH, width);
        values.put(ImageColumns.HEIGHT, height);
        values.put(ImageColumns.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, date_modified INTEGER, _size INTEGER, width INTEGER, height INTEGER,"
                + " mime_type TEXT, title TEXT, orientation INTEGER DEFAULT 0)");
        return true;
    }

    private static String byId(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Any URI, video or audio collections included, reads this one images table, unlike
        // MediaStore.
        return db.query("images", projection, byId(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(ImageColumns.DATA)) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            row.put(ImageColumns.DATA, new File(dir, row.getAsString(ImageColumns.TITLE)).getPath());
        }
        // A counter rising by one per insert, where MediaStore takes date_modified from the file's
        // modification time.
        row.put(ImageColumns.DATE_MODIFIED, clock++);
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, byId(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", byId(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // Gives image/jpeg for every URI, unlike MediaStore, which gives
        // vnd.android.cursor.dir/image for the images collection.
        return "image/jpeg";
    }
}
