/*
 * Runs a one-shot image flow and returns the image's file URI to its caller. onCreate picks a
 * timestamped target file under the external cache. onResume launches the system picker or the
 * camera, depending on the image_source extra. onActivityResult then works out where the image
 * really landed and finishes with the launching intent carrying that file's URI. photoFile is the
 * state shared across these steps.
 */
package com.sybenex.board.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.sybenex.nc2sdk.Nc2Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import tools.logging.debug.core.DebugLogger;

public class PickupPhotoActivity extends Nc2Activity {
    public final static int REQUEST_PICK = 1000;
    public final static int REQUEST_CAPTURE = 1001;
    public final static int REQUEST_CROP = 1002;
    public final static int REQUEST_CROP_RESULT = 1003;

    public final static String EXTRA_IMAGE_SOURCE = "image_source";
    public final static String EXTRA_CROP = "crop";

    private final static String ACTION_CROP = "com.android.camera.action.CROP";

    private File photoFile;
    private Uri photoUri;

    /**
     * Creates one directory level per slash-separated segment, starting at the external cache dir,
     * and returns the deepest; "image/thumbs" yields cache/image and then cache/image/thumbs.
     */
    public static File getOrCreateDir(Context context, String name) {
        String[] subDirNames = name.split("/");
        File current = null;

        for(int i = 0; i < subDirNames.length; ++i) {
            if(i == 0) {
                current = context.getExternalCacheDir();
            }

            current = new File(current, subDirNames[i]);

            if(!current.exists()) {
                current.mkdir();
            }
        }

        return current;
    }

    /**
     * Returns the DATA column of the first row for the URI. It returns null when the URI is null,
     * no cursor comes back, or the cursor has no rows, and the cursor is closed on every path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if(uri == null) {
            return null;
        }

        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);

        if(cursor != null) {
            try {
                if(cursor.moveToFirst() && cursor.getCount() > 0) {
                    int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    return cursor.getString(column);
                }
            }

            finally {
                cursor.close();
            }
        }

        return null;
    }

    public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
        // When external storage is not mounted, nothing is written and no error is raised.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            OutputStream out = null;

            try {
                 file.createNewFile();

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] data = bos.toByteArray();

                out = new FileOutputStream(file);
                out.write(data);
            }

            catch(IOException e) {
                throw e;
            }

            finally {
                if(out != null) {
                    try {
                        out.close();
                    }
                    catch(IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Names are IMG_, then eight date digits, an underscore and six time digits in the default
     * time zone, then .jpg, so two calls in the same second give the same name.
     */
    public static String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");

        return sdf.format(date) + ".jpg";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensurePhotoFile();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An existing file means an image is already in place, so nothing is launched again.
        if(photoFile != null && photoFile.exists()) {
            return;
        }

        Intent intent;

        // A missing extra reads as -1 and, like any other unknown value, finishes with no result
        // set, which the caller sees as a cancel.
        switch(getIntent().getIntExtra(EXTRA_IMAGE_SOURCE, -1)) {
        case REQUEST_PICK:
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            photoUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_PICK);
            break;

        case REQUEST_CAPTURE:
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to a new media store row titled after photoFile, not to photoFile
            // itself, so onActivityResult resolves that row's path.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, photoFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_CAPTURE);
            break;

        default:
            finish();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK) {
            finish();
            return;
        }

        switch(requestCode) {
        case REQUEST_CAPTURE:
            // The path is looked up from the media store row only when the target file was not
            // written.
            if(!photoFile.exists()) {
                String path = getPathFromUri(this, photoUri);

                if(path != null) {
                    photoFile = new File(path);
                }
            }

            Uri.fromFile(photoFile);

            break;

        case REQUEST_CROP_RESULT:
            try {
                // Only on API 19 exactly is the cropped bitmap taken from the "data" extra and
                // written over photoFile; any failure here is logged and reported as a cancel.
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = (Bitmap)extras.getParcelable("data");
                    saveBitmap(photoFile, bitmap);
                }

                setResult(resultCode, getIntent().setData(Uri.fromFile(photoFile)));
            }

            catch(Throwable e) {
                DebugLogger.logException(e);
                setResult(RESULT_CANCELED);
            }

            finish();
            // Returns early so the shared setResult below does not run.
            return;

        case REQUEST_PICK:
            // When photoFile was not written, it is replaced by the picked image's file path. A
            // null path keeps the old photoFile.
            if(data != null && !photoFile.exists()) {
                String path = getPathFromUri(this, data.getData());

                if(path != null) {
                    photoFile = new File(path);
                }
            }

            break;

        default:
            break;
        }

        setResult(resultCode, getIntent().setData(Uri.fromFile(photoFile)));
        finish();
    }

    /**
     * Keeps an existing file; otherwise it chooses a new path under cache/image without creating
     * the file, which is why exists() later tells whether the other app wrote there.
     */
    private void ensurePhotoFile() {
        if(photoFile != null && photoFile.exists()) {
            return;
        }

        File root = getOrCreateDir(this, "image");
        photoFile = new File(root, createImageFileName());
    }
}
