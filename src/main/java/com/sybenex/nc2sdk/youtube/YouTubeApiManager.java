/*
 * Uploads a local video file to the YouTube Data API through a resumable upload session, and
 * reports phase, progress, completion and errors to one registered callback on the activity's UI
 * thread. startUpload posts a single background job to Nc2ApiHandler. That job first looks for a
 * saved session URL for the file and asks the server how much it holds. On a 308 it resumes from
 * the byte after the reported Range end; otherwise it opens a new session, saves the returned
 * location and streams the whole file. mCurrentDomain tracks the phase and decides whether a new
 * start is accepted, while mUploadGeneration lets an outdated job stay silent when it fails. With
 * processing checks on, the job polls the video resource every three seconds until it is no longer
 * processing.
 */
package com.sybenex.nc2sdk.youtube;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.sybenex.nc2sdk.api.Nc2ApiHandler;
import com.sybenex.nc2sdk.youtube.api.YouTubeVideoInfoApiResult;
import com.sybenex.nc2sdk.youtube.model.YouTubeUploadInfo;
import com.sybenex.sdk.community.CommunityCore;

import tools.logging.debug.core.DebugLogger;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton, so the upload state, callback and worker id below are shared by every
 * caller of get().
 */
public class YouTubeApiManager {
    private static final String TAG = YouTubeApiManager.class.getSimpleName();

    private static final String CONTENTS_TYPE = "application/json; charset=utf-8";
    /**
     * Appended to apiHost(). The part list selects which resource parts come back in the final
     * upload response, which onComplete(String) parses.
     */
    private static final String URL_RESUMABLE_SESSION = "/upload/youtube/v3/videos?uploadType=resumable&part=snippet,status,statistics";
    /**
     * The video id is concatenated directly after "id=", so exactly one id is requested per poll.
     */
    private static final String URL_GET_LIST_BY_ID = "/youtube/v3/videos?part=snippet,status,statistics,processingDetails&id=";

    /**
     * In milliseconds, and passed straight to Thread.sleep between processing polls on the worker
     * thread.
     */
    private static final int INTERVAL_CHECK_UPLOAD_INFO = 3 * 1000; // 3sec

    /**
     * Created lazily in get() inside a class-level lock.
     */
    private static YouTubeApiManager mInstance;

    /**
     * Replaced on each accepted startUpload. It supplies the preference store and runOnUiThread;
     * while it is null, no callback is ever delivered.
     */
    private Activity activity;
    /**
     * Written by both the calling thread and the worker. onError and cancelUpload reset it to IDLE
     * and onComplete sets COMPLETE; only IDLE or COMPLETE lets startUpload begin a new job.
     */
    private Nc2YouTubeUploader.Domain mCurrentDomain = Nc2YouTubeUploader.Domain.IDLE;
    private Nc2YouTubeUploader.Callback mCallback;
    /**
     * Id returned by Nc2ApiHandler.post, kept so cancelUpload can target the running job.
     */
    private Integer mApiWorkerId;
    /**
     * Bumped once per accepted start. Each job captures its own value, and its catch blocks
     * compare it to the current one before reporting.
     */
    private volatile int mUploadGeneration;
    private Gson mGson;

    /**
     * When true, a successful upload is followed by polling of the video's processing state before
     * onComplete.
     */
    private boolean mEnableCheckVideoProcessing = false;
    
    private YouTubeApiManager() {
        mGson = new GsonBuilder().create();
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists.
     */
    public static YouTubeApiManager get() {
        if (mInstance == null) {
            synchronized (YouTubeApiManager.class) {
                if (mInstance == null) {
                    mInstance = new YouTubeApiManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The YouTube Data API's host: "youtubeApiUrl" of the LocalConfig when it names one.
     */
    private static String apiHost() {
        JSONObject env = CommunityCore.getEnvironment();
        // Falls back to the public Google API host when there is no environment object or it lacks
        // a youtubeApiUrl entry.
        return env == null ? "https://www.googleapis.com" : env.optString("youtubeApiUrl", "https://www.googleapis.com");
    }

    public void setEnableCheckVideoProcessing(boolean enableCheckVideoProcessing) {
        this.mEnableCheckVideoProcessing = enableCheckVideoProcessing;
    }

    public Nc2YouTubeUploader.Domain getDomain() {
        return mCurrentDomain;
    }

    public Nc2YouTubeUploader.Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Nc2YouTubeUploader.Callback callback) {
        this.mCallback = callback;
    }

    public void startUpload(Activity activity, final String authToken, final File file, final String title, final String description) {
        // Any phase other than IDLE or COMPLETE counts as busy. postError reports
        // ALREADY_UPLOADING without touching mCurrentDomain, so the running job continues
        // unaffected.
        if (mCurrentDomain != Nc2YouTubeUploader.Domain.IDLE && mCurrentDomain != Nc2YouTubeUploader.Domain.COMPLETE) {
            postError(Nc2YouTubeUploader.Domain.UPLOADING, Nc2YouTubeUploader.Error.ALREADY_UPLOADING.getErrorCode(),
                    Nc2YouTubeUploader.Error.ALREADY_UPLOADING.name());
            return;
        }

        this.activity = activity;
        mCurrentDomain = Nc2YouTubeUploader.Domain.INITIALIZE;
        // Captured as a final local for the worker, so a later start makes this job's value stale.
        final int generation = ++mUploadGeneration;

        mApiWorkerId = Nc2ApiHandler.get().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Non-null only when an earlier session URL was saved for this file, which
                    // makes the resume path possible.
                    YouTubeUploadInfo uploadInfo = Nc2YoutubePreferenceUtils.getYouTubeUploadInfo(activity, file);

                    if (uploadInfo != null) {
                        mCurrentDomain = Nc2YouTubeUploader.Domain.CHECK_UPLOAD_STATUS;

                        Response response = checkUploadStatusSync(authToken, uploadInfo.getUploadUrl(), uploadInfo.getFile());
                        int statusCode = response.code();

                        String body = response.body().string();
                        DebugLogger.e(TAG, "checkUpload : " + response.code() + " / " + response.header("Range") + " / " + body);

                        // A 2xx here means the server already holds the whole file, and the body
                        // is the finished video resource.
                        if (response.isSuccessful()) {
                            onComplete(body);
                            return;

                        } else {
                            // 308 means the session is incomplete, and its Range header states
                            // which bytes were received.
                            if (statusCode == 308) {
                                mCurrentDomain = Nc2YouTubeUploader.Domain.UPLOADING;

                                // For a header "bytes=0-524287", split("-")[1] is "524287", so the
                                // upload resumes at byte 524288. A missing header gives 0, a full
                                // resend.
                                int position = getRetryPosition(response.header("Range"));
                                response = startUploadSync(authToken, uploadInfo.getUploadUrl(), uploadInfo.getFile(), position);

                                body = response.body().string();
                                DebugLogger.e(TAG, "Resumable upload : " + response.code() + " / " + body);

                                if (response.isSuccessful()) {
                                    onComplete(body);
                                } else {
                                    // The saved session is kept on this path, so a later start
                                    // will query the same URL again.
                                    onError(Nc2YouTubeUploader.Domain.RESUME_UPLOADING, response.code(), body);
                                }
                                return;

                            } else {
                                // Any other status means the saved session is unusable. It is
                                // discarded and control falls through to open a new session.
                                Nc2YoutubePreferenceUtils.clearYouTubeUploadInfo(activity);
                            }
                        }
                    }

                    mCurrentDomain = Nc2YouTubeUploader.Domain.INITIALIZE;

                    // Announces title, description and total size. The response's location header
                    // carries the session URI.
                    Response response = startResumableSessionSync(authToken, file, title, description);

                    String body = response.body().string();
                    DebugLogger.e(TAG, "session : " + response.code() + " / " + body);

                    // OkHttp matches header names case-insensitively, so this finds a "Location"
                    // header too.
                    String URI_location = response.header("location");

                    if (response.isSuccessful() && !TextUtils.isEmpty(URI_location)) {
                        // Saved before any bytes are sent, so an interrupted upload can be resumed
                        // by a later startUpload for the same file.
                        Nc2YoutubePreferenceUtils.setYouTubeUploadInfo(activity, URI_location, file);

                    } else {
                        onError(Nc2YouTubeUploader.Domain.START_SESSION, response.code(), body);
                        return;
                    }

                    mCurrentDomain = Nc2YouTubeUploader.Domain.UPLOADING;
                    // A fresh session always starts at byte 0.
                    response = startUploadSync(authToken, URI_location, file);

                    body = response.body().string();
                    DebugLogger.e(TAG, "upload : " + response.code() + " / " + body);

                    if (response.isSuccessful()) {
                        // The parsed id is what the processing poll queries.
                        YouTubeVideoInfoApiResult result = mGson.fromJson(body, YouTubeVideoInfoApiResult.class);

                        if (mEnableCheckVideoProcessing) {
                            onProcessing();

                            // Set only after a poll that still reports processing, so the loop
                            // repeats exactly while the video is processing and each poll
                            // succeeds.
                            boolean isNotDoneProcessing = false;
                            do {
                                response = requestGetVideoInfo(authToken, result.id);
                                if (response.isSuccessful()) {
                                    body = response.body().string();
                                    // Takes the first element of "items"; null here means the list
                                    // was missing, empty or unparsable.
                                    YouTubeVideoInfoApiResult youTubeVideoInfoApiResultFromCheckUploadApi = getYouTubeVideoInfoApiResultFromCheckUploadApi(body);
                                    if (youTubeVideoInfoApiResultFromCheckUploadApi == null) {
                                        onError(mCurrentDomain, Nc2YouTubeUploader.Error.UNKNOWN);
                                        return;
                                    }
                                    // A finished video completes with the polled resource, which
                                    // carries processingDetails, rather than with the upload
                                    // response.
                                    if (!youTubeVideoInfoApiResultFromCheckUploadApi.isProcessing()) {
                                        onComplete(youTubeVideoInfoApiResultFromCheckUploadApi);
                                        return;
                                    } else {
                                        // Blocks the worker thread. An InterruptedException from
                                        // here is caught by the generic Exception handler below
                                        // and reported as UNKNOWN.
                                        Thread.sleep(INTERVAL_CHECK_UPLOAD_INFO);
                                        isNotDoneProcessing = true;
                                        DebugLogger.d(TAG, "Thread sleeping... videoId : " + result.id + ", interval : " + INTERVAL_CHECK_UPLOAD_INFO);
                                    }
                                } else {
                                    // A failed poll ends polling, and completion then falls back
                                    // to the resource from the upload response.
                                    break;
                                }
                            } while (isNotDoneProcessing);
                        }

                        // Reached when processing checks are off or a poll request failed.
                        onComplete(result);
                        return;

                    } else {
                        int code = response.code();
                        // For 500, 502, 503 and 504 the saved session is kept so a later start can
                        // resume it; every other failure code discards it.
                        if (code != 500 && code != 502 && code != 503 && code != 504) {
                            Nc2YoutubePreferenceUtils.clearYouTubeUploadInfo(activity);
                        }
                        onError(Nc2YouTubeUploader.Domain.UPLOADING, code, body);
                    }

                } catch (InterruptedIOException e) {
                    DebugLogger.e(TAG, "InterruptedIOException : ", e);
                    // A newer startUpload has bumped the counter, so this job returns quietly
                    // instead of clearing saved info or sending errors that belong to the new job.
                    if (generation != mUploadGeneration) {
                        return;
                    }
                    // An interrupted upload forgets its session, so the next start opens a new one
                    // instead of resuming.
                    Nc2YoutubePreferenceUtils.clearYouTubeUploadInfo(activity);
                    onError(mCurrentDomain, Nc2YouTubeUploader.Error.CANCELED);
                } catch (Exception e) {
                    DebugLogger.e(TAG, "Exception : ", e);
                    if (generation != mUploadGeneration) {
                        return;
                    }
                    // All other exceptions, including failures while parsing a response body, are
                    // reported as UNKNOWN in the phase reached so far.
                    onError(mCurrentDomain, Nc2YouTubeUploader.Error.UNKNOWN);
                }
            }
        });
    }

    /**
     * Resets to IDLE at once, so a new startUpload is accepted even before the old job stops. If
     * no new start follows, the old job's generation still matches and its own error report goes
     * through.
     */
    public void cancelUpload() {
        mCurrentDomain = Nc2YouTubeUploader.Domain.IDLE;
        if (mApiWorkerId != null) {
            Nc2ApiHandler.get().cancel(mApiWorkerId);
        }
    }

    public void getVideoInfo(String authToken, String videoId, Nc2YouTubeUploader.Callback<YouTubeVideoInfoApiResult> callback) {

    }

    /**
     * Returns null for an empty token or a null file, and also when the call throws, so no
     * exception leaves this method.
     */
    private Response checkUploadStatusSync(String token, String uri, File file) {
        if (TextUtils.isEmpty(token) || file == null) {
            return null;
        }

        try {
            return Nc2ApiHandler.getFileTransferClient().newCall(getCheckUploadStatusRequest(token, uri, file)).execute();

        } catch (IOException e) {
            DebugLogger.e(TAG, "IOException : ", e);
        } catch (JsonSyntaxException e) {
            DebugLogger.e(TAG, "JsonSyntaxException : ", e);
        } catch (Exception e) {
            DebugLogger.e(TAG, "Exception : ", e);
        }
        return null;
    }

    /**
     * Follows the same null-on-failure rule as checkUploadStatusSync.
     */
    private Response startResumableSessionSync(String token, File file, String title, String desc) {
        if (TextUtils.isEmpty(token) || file == null) {
            return null;
        }

        try {
            return Nc2ApiHandler.getFileTransferClient().newCall(getSessionRequest(token, file, title, desc)).execute();

        } catch (IOException e) {
            DebugLogger.e(TAG, "IOException : ", e);
        } catch (JsonSyntaxException e) {
            DebugLogger.e(TAG, "JsonSyntaxException : ", e);
        } catch (Exception e) {
            DebugLogger.e(TAG, "Exception : ", e);
        }
        return null;
    }

    /**
     * Uploads the whole file from byte 0.
     */
    private Response startUploadSync(String token, String uri, File file) throws InterruptedIOException {
        return startUploadSync(token, uri, file, 0L);
    }

    /**
     * Interruption is rethrown so the worker can report cancellation. Its catch must come before
     * IOException because InterruptedIOException extends it; all other failures return null.
     */
    private Response startUploadSync(String token, String uri, File file, long position) throws InterruptedIOException {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uri) || file == null) {
            return null;
        }

        try {
            return Nc2ApiHandler.getFileTransferClient().newCall(getUploadRequest(token, uri, file, position)).execute();

        } catch (InterruptedIOException e) {
            DebugLogger.d(TAG, "InterruptedIOException : ", e);
            throw e;
        } catch (IOException e) {
            DebugLogger.e(TAG, "IOException : ", e);
        } catch (JsonSyntaxException e) {
            DebugLogger.e(TAG, "JsonSyntaxException : ", e);
        } catch (Exception e) {
            DebugLogger.e(TAG, "Exception : ", e);
        }
        return null;
    }

    /**
     * Issues the processing-status GET, returning null for an empty token or id, or when the call
     * throws.
     */
    private Response requestGetVideoInfo(String token, String videoId) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(videoId)) {
            return null;
        }

        try {
            return Nc2ApiHandler.getFileTransferClient().newCall(getVideoInfoRequest(token, videoId)).execute();

        } catch (IOException e) {
            DebugLogger.e(TAG, "IOException : ", e);
        } catch (JsonSyntaxException e) {
            DebugLogger.e(TAG, "JsonSyntaxException : ", e);
        } catch (Exception e) {
            DebugLogger.e(TAG, "Exception : ", e);
        }
        return null;
    }

    /**
     * Reads the last received byte after the "-" in a Range value and returns the next one. An
     * empty header or any parse failure yields 0.
     */
    private int getRetryPosition(String header) {
        if (TextUtils.isEmpty(header)) {
            return 0;
        }

        try {
            String pos = header.split("-")[1];
            int position = Integer.parseInt(pos);
            position++;

            return position;
        } catch (Exception e) {
            DebugLogger.e(TAG, "Exception : ", e);
        }
        return 0;
    }

    /**
     * Builds the session-opening POST. The JSON metadata becomes the video's snippet and status.
     */
    private Request getSessionRequest(String token, File file, String title, String desc) {

        JSONObject object = new JSONObject();
        try {
            JSONObject snippet = new JSONObject();
            snippet.put("title", title);
            snippet.put("description", desc);

            JSONArray tagArray = new JSONArray();
            // The tags are fixed values and do not depend on any argument.
            tagArray.put("Nc2SdkTest").put("Test2");

            snippet.put("tags", tagArray);
            object.put("snippet", snippet);

            JSONObject status = new JSONObject();
            // Every upload is created public.
            status.put("privacyStatus", "public");
            object.put("status", status);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse(CONTENTS_TYPE), object.toString());

        // x-upload-content-length declares the full file size up front, and later Content-Range
        // headers are checked against this total.
        return new Request.Builder()
                .url(apiHost() + URL_RESUMABLE_SESSION)
                .post(body)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("x-upload-content-length", String.valueOf(file.length()))
                .addHeader("x-upload-content-type", "video/*")
                .addHeader("Cache-Control", "no-cache")
                .build();
    }

    private Request getCheckUploadStatusRequest(String token, String URI, File file) {
        RequestBody body = RequestBody.create(null, new byte[0]);

        return new Request.Builder()
                .url(URI)
                .put(body)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Content-Range", "bytes */" + file.length())
                .addHeader("Cache-Control", "no-cache")
                .build();
    }

    /**
     * Sends bytes from position to the end of the file in one PUT.
     */
    private Request getUploadRequest(String token, String uri, File file, long position) {

        RequestBody body = createCustomRequestBody(MediaType.parse(CONTENTS_TYPE), file, position);

        return new Request.Builder()
                .url(uri)
                .put(body)
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Content-Range", String.format("bytes %s-%s/%s", position, file.length() - 1, file.length()))
                .addHeader("Cache-Control", "no-cache")
                .build();
    }

    private Request getVideoInfoRequest(String token, String videoId) {
        String url = apiHost() + URL_GET_LIST_BY_ID + videoId;

        return new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Cache-Control", "no-cache")
                .build();
    }

    /**
     * Streams the file from firstBytePos and reports upload progress to the callback while OkHttp
     * writes the body.
     */
    public RequestBody createCustomRequestBody(final MediaType contentType, final File file, final long firstBytePos) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Only the bytes after the resume point are sent, so the length must subtract
                // firstBytePos to agree with Content-Range.
                return file.length() - firstBytePos;
            }

            @Override
            public void writeTo(BufferedSink sink) {
                Source source;
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // Moves past the bytes the server already has before any reading starts.
                    fileInputStream.skip(firstBytePos);
                    try {
                        source = Okio.source(fileInputStream);
                        okio.Buffer buffer = new okio.Buffer();
                        long read;
                        // Progress is measured against the whole file. With 1000 bytes resumed at
                        // 400, remaining starts at 600, and after 100 more bytes it is 500, giving
                        // (1000-500)*100/1000 = 50%.
                        Long totalLength = file.length();
                        Long remaining = contentLength();
                        Integer prevProgress = -1;
                        // Reads at most 2048 bytes per step and writes each chunk to the sink at
                        // once.
                        while ((read = source.read(buffer, 2048)) != -1) {
                            sink.write(buffer, read);
                            remaining = remaining - read;

                            Integer progress = (int) ((totalLength - remaining) * 100 / totalLength);

                            // The callback fires only when the integer percentage changes, so at
                            // most one post per percent reaches the UI thread.
                            if (prevProgress.intValue() != progress.intValue()) {
                                prevProgress = progress;

                                DebugLogger.e(TAG, "progress : " + progress + "%, total : " + totalLength + " / remaining : " + remaining);

                                // UPLOADED is set once every byte is written, before the server's
                                // response arrives.
                                if (progress >= 100) {
                                    progress = 100;
                                    prevProgress = progress;
                                    mCurrentDomain = Nc2YouTubeUploader.Domain.UPLOADED;
                                }

                                if (activity != null) {
                                    // Copied into a final local because the anonymous Runnable
                                    // captures it and runs later on the UI thread.
                                    final Integer finalProgress = progress;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCallback != null) {
                                                mCallback.onUploadProgress(finalProgress);
                                            }
                                        }
                                    });
                                }
                            }
                        }

                    } catch (InterruptedIOException e) {
                        // Interruption passes through to OkHttp; other exceptions are printed and
                        // writeTo returns normally.
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the stream on every path, including interruption.
                        fileInputStream.close();
                    }
                } catch (Throwable e) {
                    // writeTo here declares no exceptions, so checked ones such as
                    // InterruptedIOException are rethrown unchanged through sneakyThrow.
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
    }

    /**
     * Returns the first element of "items" as a video result, or null when the JSON, the array or
     * its first element is missing or fails to parse.
     */
    private YouTubeVideoInfoApiResult getYouTubeVideoInfoApiResultFromCheckUploadApi(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            jsonObject = jsonObject.getJSONArray("items").getJSONObject(0);

            return mGson.fromJson(jsonObject.toString(), YouTubeVideoInfoApiResult.class);

        } catch (Exception e) {
            DebugLogger.e(TAG, "Exception : ", e);
            return null;
        }
    }

    /**
     * Marks the PROCESSING phase before polling begins, then notifies the callback on the UI
     * thread.
     */
    private void onProcessing() {
        mCurrentDomain = Nc2YouTubeUploader.Domain.PROCESSING;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onProcessing();
                    }
                }
            });
        }
    }

    /**
     * Parses the upload or status-check response body into the video resource.
     */
    private void onComplete(String result) {
        YouTubeVideoInfoApiResult youTubeVideoInfoApiResult = mGson.fromJson(result, YouTubeVideoInfoApiResult.class);
        onComplete(youTubeVideoInfoApiResult);
    }

    /**
     * A null result changes nothing and sends nothing. Saved session info is cleared only when an
     * activity is set.
     */
    private void onComplete(final YouTubeVideoInfoApiResult result) {
        if (result != null) {
            mCurrentDomain = Nc2YouTubeUploader.Domain.COMPLETE;
            if (activity != null) {
                Nc2YoutubePreferenceUtils.clearYouTubeUploadInfo(activity);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onComplete(result);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports a fixed Error value, using its name as the message.
     */
    private void onError(final Nc2YouTubeUploader.Domain domain, final Nc2YouTubeUploader.Error error) {
        onError(domain, error.getErrorCode(), error.name());
    }

    /**
     * Returns to IDLE so a new startUpload is accepted, unlike postError.
     */
    private void onError(final Nc2YouTubeUploader.Domain domain, final int errorCode, final String msg) {
        mCurrentDomain = Nc2YouTubeUploader.Domain.IDLE;
        postError(domain, errorCode, msg);
    }

    /**
     * Reports an error without changing the current state.
     */
    private void postError(final Nc2YouTubeUploader.Domain domain, final int errorCode, final String msg) {
        // Errors are dropped when no activity is set, because delivery needs its UI thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onError(domain, errorCode, msg);
                    }
                }
            });
        }
    }
}
