/*
 * Captures a view or an activity's content view into a bitmap and writes it as a JPEG to the
 * external cache directory. The asynchronous capture hands the bitmap and path back on the main
 * thread, while captureImageSync returns the path directly. Image upload first requests a board
 * upload token, then on a worker thread re-encodes copies of the files into a private directory
 * and sends them, reporting through OnUploadImageCallback. moveFile copies a file into an
 * external-storage folder and deletes the source. Video installs a callback on the static YouTube
 * uploader that drives the widget's upload states and error dialogs, then starts the upload.
 */
package com.sybenex.nc2sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2FileServer;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.api.ne.Nc2NeProgressListener;
import com.sybenex.nc2sdk.util.RFinder;
import com.sybenex.nc2sdk.youtube.Nc2YouTubeUploader;
import com.sybenex.nc2sdk.youtube.api.YouTubeVideoInfoApiResult;

import tools.logging.debug.core.DebugLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 위젯을 생성하기 위한 캡쳐 외에 추가적인 캡쳐 옵션을 제공합니다.
 */
public class Nc2Capture {

    /**
     * Every method is guarded by a null check on the callback. onPreUpload runs first on the
     * caller's thread. After that comes either onFailUpload, or progress calls followed by
     * onPostUpload. Only onPostUpload is posted to the main thread; progress calls and a copy
     * failure arrive on the worker thread.
     */
    public interface OnUploadImageCallback {
        void onPreUpload();

        void onProgressUpload(int progress);

        void onPostUpload(Nc2FileServer.FileUploadResult result);

        void onFailUpload();
    }

    /**
     * Both arguments are null when the captured view is null.
     */
    public interface OnCapturedCallback {
        void onCapturedImage(Bitmap bundle, String path);
    }

    /**
     * 액티비티의 화면을 캡쳐합니다. 이 화면에는 StatusBar 영역은 미포함됩니다.
     *
     * @param activity      캡쳐를 하고자 하는 액티비티
     * @param callback 화면 캡쳐 후 수행될 리스너
     */
    public static void captureImage(final Activity activity, final OnCapturedCallback callback) {
        // A null callback skips the capture entirely, so no bitmap or file is produced.
        if (callback == null) {
            return;
        }

        final View decorView = activity.getWindow().getDecorView();
        View v1 = decorView.findViewById(android.R.id.content);
        v1.destroyDrawingCache();

        captureImage(v1, callback);
    }

    /**
     * 현재 화면의 View를 캡쳐합니다.
     *
     * @param view      캡쳐를 수행할 대상 View
     * @param callback 캡쳐된 Bitmap과 저장된 파일 경로를 전달받는 리스너
     */
    public static void captureImage(final View view, final OnCapturedCallback callback) {
        // Here the callback must be non-null, since it is invoked even for a null view.
        if (view == null) {
            callback.onCapturedImage(null, null);
            return;
        }

        view.destroyDrawingCache();
        // The directory is read on the caller's thread and captured for the worker.
        final File cacheDir = Nc2Sdk.getApp().getExternalCacheDir();

        // The cache is built on the calling thread, which must be the UI thread because building
        // it draws the view. The cache is copied there too; only the JPEG encoding moves to the
        // worker thread.
        view.buildDrawingCache();
        final Bitmap cache = view.getDrawingCache();
        // The worker and the callback get an immutable copy, detached from the view's own cache
        // bitmap, which destroyDrawingCache releases.
        final Bitmap bitmap = cache.copy(cache.getConfig(), false);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The name is the current millisecond timestamp, so two captures in the same
                // millisecond write to the same file.
                final File file = new File(cacheDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                writeJpeg(bitmap, file);

                // The path is delivered even when writeJpeg only logged a failure, so the file may
                // be absent or incomplete.
                Nc2Sdk.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCapturedImage(bitmap, file.getAbsolutePath());
                    }
                });
            }
        }).start();

    }

    /**
     * JPEG quality 60 on the 0 to 100 scale. An open or close failure is only logged; the stream
     * is closed in every case.
     */
    private static void writeJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } catch (FileNotFoundException e) {
            DebugLogger.logException(e);
        } finally {
            // out stays null when the constructor threw, and then there is nothing to close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    DebugLogger.logException(e);
                }
            }
        }
    }

    /**
     * 화면을 캡쳐한 후 즉시 Bitmap 파일 경로를 반환합니다.
     */
    public static String captureImageSync(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        View view = decorView.findViewById(android.R.id.content);
        view.destroyDrawingCache();

        if (view == null) {
            return null;
        }

        final File cacheDir = Nc2Sdk.getApp().getExternalCacheDir();

        // Everything runs on the caller's thread, which must be the UI thread to build the cache.
        // The call blocks until the JPEG is written.
        view.buildDrawingCache();
        // No copy is needed here because the cache bitmap is encoded before this method returns.
        Bitmap bitmap = view.getDrawingCache();

        File file = new File(cacheDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        writeJpeg(bitmap, file);

        // The path is returned even if writeJpeg logged a failure.
        return file.getAbsolutePath();
    }

    /**
     * 지정한 이미지를 이미지 게시판으로 업로드 합니다.
     *
     * @param category  업로드할 이미지의 카테고리 입니다.
     * @param callback 이미지 업로드 후 수행될 리스너
     * @param imageFilePaths 업로드할 이미지의 파일 경로들 입니다.
     */
    public static void uploadImage(String category, final OnUploadImageCallback callback, final String... imageFilePaths) {
        // Passes a null gameUrlId to the overload below.
        uploadImage(null, category, callback, imageFilePaths);
    }

    /**
     * 지정한 이미지를 이미지 게시판으로 업로드 합니다.
     *
     * @param gameUrlId 업로드할 게임의 gameUrlId 입니다.
     * @param category  업로드할 이미지의 카테고리 입니다.
     * @param callback 이미지 업로드 후 수행될 리스너
     * @param imageFilePaths 업로드할 이미지의 파일 경로들 입니다.
     */
    public static void uploadImage(final String gameUrlId, final String category, final OnUploadImageCallback callback, final String... imageFilePaths) {
        if (callback != null) {
            callback.onPreUpload();
        }

        // No files are touched until the token request succeeds. Its upload URL is what the worker
        // sends to.
        Nc2FileServer.Token.Board.get(gameUrlId, category, new Nc2ApiCallback<Nc2FileServer.Token>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2FileServer.Token> tokenResponse) {
                if (tokenResponse.isSuccess()) {
                    final Nc2FileServer.Token token = tokenResponse.result;

                    // Copying, re-encoding and the blocking uploadImageFile call run off the
                    // calling thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Null means at least one file failed to copy, and nothing is
                            // uploaded. Copies made before the failure stay in the cache
                            // directory.
                            String[] copiedFilePaths = copyFiles(imageFilePaths);
                            if (copiedFilePaths == null) {
                                // copy 실패시
                                if (callback != null) {
                                    callback.onFailUpload();
                                }
                                return;
                            }

                            final Nc2FileServer.FileUploadResult uploadResults = Nc2FileServer.uploadImageFile(token.uploadUrl, false, new Nc2NeProgressListener() {
                                @Override
                                public void onProgress(int percent) {
                                    if (callback != null) {
                                        callback.onProgressUpload(percent);
                                    }
                                }
                            }, copiedFilePaths);

                            // The result is posted so that onPostUpload runs on the main thread.
                            Nc2Sdk.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onPostUpload(uploadResults);
                                    }
                                }
                            });

                        }
                    }).start();

                } else {
                    // A failed token response ends the flow here without copying or uploading
                    // anything.
                    if (callback != null) {
                        callback.onFailUpload();
                    }
                }
            }
        });
    }

    /**
     * Returns one target path per input, in input order, inside the app-private "image_cache"
     * directory. Targets keep the source file name, so two sources with the same name map to one
     * target and the later one wins. A failed copy is logged and makes the whole call return
     * null.
     */
    private static String[] copyFiles(String... filePaths) {
        String[] result = new String[filePaths.length];
        // getDir creates the private directory if it does not exist yet.
        File cacheDir = Nc2Sdk.getApp().getDir("image_cache", Context.MODE_PRIVATE);

        int i = 0;
        for (String beforPath : filePaths) {
            File from = new File(beforPath);
            String name = from.getName();

            File to = new File(cacheDir.getAbsolutePath() + "/" + name);
            // The slot is filled before copying, so the order of the result matches the order of
            // the input.
            result[i] = to.getAbsolutePath();
            i++;

            FileOutputStream out = null;
            try {
                // The raw copy is then overwritten by a resized JPEG at quality 70. For example, a
                // source "shot.png" ends up as image_cache/shot.png holding JPEG data.
                Nc2UiUtils.copy(from, to);
                // The resized bitmap is decoded from the source path, not from the copy just made.
                Bitmap bitmap = Nc2UiUtils.getResizedBitmapFromFile(new File(beforPath));
                final Integer[] size = {bitmap.getWidth(), bitmap.getHeight()};

                out = new FileOutputStream(to);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                // Recycling right after compress frees the pixel memory before the next file is
                // decoded.
                bitmap.recycle();
                System.gc();

            } catch (IOException e) {
                DebugLogger.logException(e);
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        DebugLogger.logException(e);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 사용자 설정 폴더로 화면을 저장합니다.
     * @return 이동된 파일 경로, 실패 시 null
     */
    public static String moveFile(Activity activity, String sourcePath, String callPackageName) {
        try {
            // The top folder is named after callPackageName, at the root of external storage.
            File defaultDirectory = new File(Environment.getExternalStorageDirectory() + "/" + callPackageName);
            if (!defaultDirectory.exists()) {
                // mkdir creates only one level, so this folder has to exist before the subfolder
                // below is made. Its success flag is only logged.
                DebugLogger.e("Created new folder: " + defaultDirectory.mkdir());
            }

            // The subfolder is "DefaultStudio" when RuntimeEnvironment.GAME_NAME is empty, and
            // otherwise the result of getGameName().
            File directory = new File(Environment.getExternalStorageDirectory() + "/" + callPackageName + "/" + (TextUtils.isEmpty(RuntimeEnvironment.GAME_NAME) ? "DefaultStudio" : RuntimeEnvironment.getGameName()));
            if (!directory.exists()) {
                DebugLogger.e("Created new folder: " + directory.mkdir());
            }

            File from = new File(sourcePath);
            // The current milliseconds are prefixed to the source name. For example, source
            // "/x/500.jpg" at time 900 becomes "<directory>/900_500.jpg".
            File to = new File(String.format("%s/%s_%s", directory.getAbsolutePath(), String.valueOf(System.currentTimeMillis()), from.getName()));
            Nc2UiUtils.copy(from, to);

            // This is reached only after copy returned without throwing. The delete result is
            // ignored.
            from.delete();

            // Asks the media scanner to index the new file. Both client callbacks are empty.
            MediaScannerConnection.scanFile(activity, new String[]{to.getAbsolutePath()}, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            return to.getAbsolutePath();
        } catch (IOException e) {
            DebugLogger.logException(e);
        }

        // An IOException leads here. A copy that failed this way leaves the source file in place.
        return null;
    }

    public static class Video {
        public static void fromWidget(final Nc2WidgetView nc2WidgetView, final String videoFilePath) {
            // These setters change static state on the uploader. Each call to fromWidget replaces
            // the previous callback.
            Nc2YouTubeUploader.setEnableCheckVideoProcessing(true);
            Nc2YouTubeUploader.setCallback(new Nc2YouTubeUploader.Callback<YouTubeVideoInfoApiResult>() {
                // The guard makes the widget's processing transition run once per callback
                // instance, whether it is triggered by reaching 100 percent or by the uploader
                // calling onProcessing.
                boolean isNowProcessing = false;
                @Override
                public void onUploadProgress(int percent) {
                    nc2WidgetView.getWidget().onUploadProgress(percent);
                    // Reaching 100 percent upload is treated as the start of YouTube processing.
                    if (percent == 100) {
                        onProcessing();
                    }
                }

                @Override
                public void onProcessing() {
                    if (isNowProcessing) return;

                    isNowProcessing = true;
                    nc2WidgetView.getWidget().waitingToYoutubeProcessing();
                    nc2WidgetView.completeYoutubeUpload();
                }

                @Override
                public void onComplete(YouTubeVideoInfoApiResult result) {
                    nc2WidgetView.getWidget().completedUpload(result);
                    nc2WidgetView.completeYoutubeProcessing();

                    Nc2UiUtils.showToast(nc2WidgetView.getContext(), RFinder.string("nc2_widget_video_upload_success"));
                }

                @Override
                public void onError(Nc2YouTubeUploader.Domain domain, int statusCode, String statusMessage) {
                    // A missing auth token shows a dialog with add-account, cancel and retry
                    // choices.
                    if (statusCode == Nc2YouTubeUploader.Error.EMPTY_AUTH_TOKEN.getErrorCode()) {
                        final AlertDialog dialog = new AlertDialog.Builder(nc2WidgetView.getContext())
                                .setMessage(Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_missing_account")))
                                .setPositiveButton(RFinder.string("nc2_widget_create_google_account"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setNegativeButton(RFinder.string("nc2_cancel"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel returns the widget to its idle state. The
                                        // builder's automatic dismissal closes the dialog.
                                        nc2WidgetView.getWidget().idle(true);
                                    }
                                })
                                .setNeutralButton(RFinder.string("nc2_retry"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create();
                        // The dialog cannot be cancelled, so the user must pick a button.
                        dialog.setCancelable(false);
                        dialog.show();

                        // getButton is called after show(), when the buttons exist. This button
                        // opens the system add-account screen for Google accounts and leaves the
                        // dialog open.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{"com.google"});
                                nc2WidgetView.getContext().startActivity(intent);
                            }
                        });

                        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retrying installs a fresh callback with its own processing flag
                                // and restarts the upload. Only then is the dialog dismissed.
                                fromWidget(nc2WidgetView, videoFilePath);
                                dialog.dismiss();
                            }
                        });
                    } else if (statusCode == Nc2YouTubeUploader.Error.UNAUTHORIZED.getErrorCode()) {
                        // An unauthorized response offers retry or cancel. Retry is wired after
                        // show() so that it can restart the upload itself.
                        final AlertDialog dialog = new AlertDialog.Builder(nc2WidgetView.getContext())
                                .setMessage(Nc2Sdk.getApp().getString(RFinder.string("nc2_widget_youtube_401")))
                                .setPositiveButton(RFinder.string("nc2_retry"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setNegativeButton(RFinder.string("nc2_cancel"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        nc2WidgetView.getWidget().idle(true);
                                    }
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();

                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fromWidget(nc2WidgetView, videoFilePath);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Any other error shows a single confirm button that returns the widget to
                        // idle.
                        final AlertDialog dialog = new AlertDialog.Builder(nc2WidgetView.getContext())
                                .setMessage(RFinder.string("nc2_widget_video_uploading_fail"))
                                .setNeutralButton(RFinder.string("nc2_confirm"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        nc2WidgetView.getWidget().idle(true);
                                    }
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            });

            // The cast requires the widget view's context to be an Activity. The video title is
            // the game name, a space, and the current date in yyyy-MM-dd form. The description is
            // empty.
            Nc2YouTubeUploader.uploadVideo((Activity) nc2WidgetView.getContext(),
                    "YOUR_CLIENT_ID.apps.googleusercontent.com",
                    videoFilePath,
                    String.format("%s %s", RuntimeEnvironment.getGameName(), new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime())),
                    "");
        }
    }
}
