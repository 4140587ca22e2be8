/*
 * Asks the system media scanner to index one file, then passes the resulting path and content Uri
 * to the caller's callback.
 */
package com.sybenex.nc2sdk.record;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanner {
    private static final String TAG = "MediaScanner";

    interface Callback {
        void onCompleted(String path, Uri uri);
    }

    private MediaScannerConnection mMediaScannerConnection;

    public void scanFile(Context context, final String fileName, final Callback callback) {

        // The scan can only be requested once the connection is up, so scanFile runs from
        // onMediaScannerConnected after the connect call below.
        mMediaScannerConnection = new MediaScannerConnection(context,
                new MediaScannerConnection.MediaScannerConnectionClient() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (mMediaScannerConnection != null) {
                            // Disconnects before notifying the caller, so the connection is closed
                            // even if the callback throws.
                            mMediaScannerConnection.disconnect();
                        }
                        if (callback != null) {
                            callback.onCompleted(path, uri);
                        }
                    }

                    @Override
                    public void onMediaScannerConnected() {
                        if (mMediaScannerConnection != null) {
                            // A null MIME type lets the scanner work out the type from the file
                            // extension.
                            mMediaScannerConnection.scanFile(fileName, null);
                        }
                    }
                });
        mMediaScannerConnection.connect();
    }
}
