/*
 * Exercises Nc2YouTubeUploader end to end under Robolectric. Each test stores a Google account
 * name, writes a zero-filled video into the activity cache and starts an upload. It then polls the
 * shared events list until an expected event appears. The callback installed in setUp turns every
 * uploader callback into a short string, so tests can assert what arrived and in what order. The
 * tests check progress percentages, the final domain and the bytes and titles AppStart.youtube
 * recorded, across a completed upload, a cancel, a rejected second upload and a missing account.
 */
package com.sybenex.nc2sdk.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sybenex.community.CommunityApp;
import com.sybenex.nc2sdk.youtube.api.YouTubeVideoInfoApiResult;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.host.AppStart;
import stubs.youtube.GoogleAuth;

/**
 * The config swaps in the GoogleAuth shadow for classes in com.google.android.gms.auth, and that
 * package must be instrumented for the shadow to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleAuth.class, instrumentedPackages = "com.google.android.gms.auth")
public class Nc2YouTubeUploaderTest {
    /**
     * Uploader callbacks can arrive on other threads while the test thread polls and reads this
     * list, so a copy-on-write list keeps each read consistent.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        CommunityUI.initialize(((CommunityApp) AppStart.prepare()).getUiController());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With processing checks on, the uploader reports a processing step before completion,
        // which the first test expects among its events.
        Nc2YouTubeUploader.setEnableCheckVideoProcessing(true);
        // The callback is set statically, so each setUp replaces the one the previous test
        // installed.
        Nc2YouTubeUploader.setCallback(new Nc2YouTubeUploader.Callback<YouTubeVideoInfoApiResult>() {
            public void onProcessing() { events.add("processing"); }
            public void onUploadProgress(int percent) { events.add(percent + "%"); }
            public void onComplete(YouTubeVideoInfoApiResult result) { events.add("complete " + result.id + " " + result.isProcessing()); }
            public void onError(Nc2YouTubeUploader.Domain domain, int code, String message) { events.add("error " + domain + " " + code); }
        });
    }

    /**
     * The name is fixed, so each call overwrites the same cache file with size zero bytes.
     */
    private File video(int size) throws Exception {
        File file = new File(activity.getCacheDir(), "V20260101_120000.mp4");
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void uploadsWithProgressAndWaitsForProcessing() throws Exception {
        Nc2YoutubePreferenceUtils.setGoogleAccountName(activity, "ada@example.com");
        File file = video(300_000);
        Nc2YouTubeUploader.uploadVideo(activity, "client-id", file.getPath(), "My play", "");
        // Only a complete event ends the wait; progress and processing events may arrive in any
        // number before it.
        AppStart.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("complete")));
        // containsAll ignores order and any other percentages, so only these four events must
        // appear; the message prints the whole list on failure.
        assertTrue(events.toString(), events.containsAll(List.of("1%", "50%", "100%", "processing")));
        // The last event must be the completion with id v1 and isProcessing false, so processing
        // has finished by the time it is reported.
        assertEquals("complete v1 false", events.get(events.size() - 1));
        assertTrue(AppStart.youtube.titles().contains("My play"));
        // The server side must have received exactly as many bytes as the file holds, here 300000.
        assertEquals(file.length(), AppStart.youtube.received("My play"));
        assertEquals(Nc2YouTubeUploader.Domain.COMPLETE, Nc2YouTubeUploader.getDomain());
    }

    @Test
    public void aCancelStopsTheUpload() throws Exception {
        Nc2YoutubePreferenceUtils.setGoogleAccountName(activity, "ada@example.com");
        // At 4000000 bytes per second a 20000000 byte file takes about five seconds, leaving time
        // to cancel once 1% is reported.
        AppStart.youtube.bytesPerSecond = 4_000_000;
        File file = video(20_000_000);
        Nc2YouTubeUploader.uploadVideo(activity, "client-id", file.getPath(), "Long play", "");
        AppStart.waitFor(() -> events.contains("1%"));
        Nc2YouTubeUploader.cancel();
        // The domain is already IDLE when cancel returns, before the transfer has stopped.
        assertEquals(Nc2YouTubeUploader.Domain.IDLE, Nc2YouTubeUploader.getDomain());
        // Only after the received count stops growing can the partial count and the missing title
        // be checked without racing the transfer.
        untilNoMoreArrives("Long play");
        assertTrue(AppStart.youtube.received("Long play") < file.length());
        assertFalse(AppStart.youtube.titles().contains("Long play"));
        assertFalse(events.contains("100%"));
    }

    @Test
    public void aSecondUploadWhileUploadingLeavesTheFirstRunning() throws Exception {
        Nc2YoutubePreferenceUtils.setGoogleAccountName(activity, "ada@example.com");
        // At 1000000 bytes per second the 20000000 byte upload runs about twenty seconds, so it is
        // still in progress when the second upload is tried.
        AppStart.youtube.bytesPerSecond = 1_000_000;
        File file = video(20_000_000);
        Nc2YouTubeUploader.uploadVideo(activity, "client-id", file.getPath(), "Busy play", "");
        AppStart.waitFor(() -> events.contains("1%"));
        // The second upload goes straight through YouTubeApiManager with the same file and title;
        // it is expected to fail with code -200 while the domain stays UPLOADING.
        YouTubeApiManager.get().startUpload(activity, "token", file, "Busy play", "");
        AppStart.waitFor(() -> events.contains("error UPLOADING -200"));
        assertTrue(events.toString(), events.contains("error UPLOADING -200"));
        assertEquals(Nc2YouTubeUploader.Domain.UPLOADING, Nc2YouTubeUploader.getDomain());
        // Cancelling and waiting for the bytes to stop keeps the first upload from running on into
        // later tests.
        Nc2YouTubeUploader.cancel();
        untilNoMoreArrives("Busy play");
    }

    @Test
    public void withoutAGoogleAccountItReportsAnEmptyToken() throws Exception {
        // No account name is stored here, so the uploader starts a sign-in activity instead of
        // uploading.
        Nc2YouTubeUploader.uploadVideo(activity, "client-id", video(1000).getPath(), "No account", "");
        // AppStart.start launches the activity the uploader asked for, and the test then waits for
        // it to finish by itself.
        Activity signIn = AppStart.start(shadowOf(activity).getNextStartedActivity());
        AppStart.waitFor(signIn::isFinishing);
        AppStart.waitFor(() -> !events.isEmpty());
        // Exactly one event arrives: the error in domain REQUEST_GOOGLE_AUTH_TOKEN with code -100,
        // and no progress.
        assertEquals(List.of("error REQUEST_GOOGLE_AUTH_TOKEN -100"), events);
    }

    /** Waits until the stand-in has stopped receiving the upload of that title. */
    private static void untilNoMoreArrives(String title) throws InterruptedException {
        // Each round compares the last sample with a fresh one after a 500 ms sleep; starting at
        // -1 forces at least one sample, and the loop ends when two samples agree, for example
        // 3000000 and then 3000000.
        for (long last = -1; last != AppStart.youtube.received(title); Thread.sleep(500)) {
            last = AppStart.youtube.received(title);
        }
    }
}
