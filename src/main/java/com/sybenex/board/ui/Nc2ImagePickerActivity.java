/*
 * Lets the user pick one image with the system content chooser and copies it into the app cache.
 * The copy is uploaded on a background thread to the URL in the launching intent's UPLOAD_URL
 * extra, and the upload result is broadcast before the activity finishes. A cancelled pick or a
 * failed copy finishes at once with no broadcast.
 */
package com.sybenex.board.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2FileServer;
import com.sybenex.nc2sdk.community.UIConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The picture picker of a web page's nc2://open_finder: the device's picker chooses one picture,
 * it is uploaded to the page's UPLOAD_URL, and the file server's answer goes back to the page as
 * the broadcast EVENT_POST_UPLOAD_CS_IMAGE (extra UIConstants.RESULT).
 */
public class Nc2ImagePickerActivity extends Activity {
    public enum PickerType {
        CS_IMAGE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser is launched only on a first start: after re-creation it is already open and
        // its result arrives in onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final String uploadUrl = getIntent().getStringExtra("UPLOAD_URL");
        // The cache file has a fixed name, so each pick overwrites the previous copy.
        final File file = new File(getCacheDir(), "cs_image.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(file)) {
            Nc2UiUtils.copy(in, out);
        } catch (Exception e) {
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Nc2FileServer.FileUploadResult result = Nc2FileServer.uploadImageFile(uploadUrl, true, file.getPath());
                // A null upload result is still broadcast, as a null extra.
                sendBroadcast(new Intent("com.sybenex.nc2sdk.event.EVENT_POST_UPLOAD_CS_IMAGE")
                        .putExtra(UIConstants.RESULT, result == null ? null : result.uploadResult));
                finish();
            }
        }).start();
    }
}
