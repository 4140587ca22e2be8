/*
 * Checks Nc2Capture through the widget's capture menu item and directly. A synchronous capture
 * callback saves a JPEG under Pictures/<game name> and shows a success toast. An asynchronous one
 * is only asked, and its shot is handed over later through CommunityUI.Widget.postScreenShot.
 * uploadImage sends two captures to a board's file server, reporting progress, and fails for an
 * unknown board. setUp signs in through NcAuth, initializes CommunityUI with the session provider
 * and grants storage permissions before any capture is saved.
 */
package com.sybenex.nc2sdk.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.community.CommunityApp;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.Nc2FileServer;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.session.Nc2NcMobileSdkSessionProvider;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class Nc2CaptureTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        CommunityApp app = (CommunityApp) AppStart.prepare();
        app.getUiController();
        NcAuth.setSession("ada-session");
        CommunityUI.initialize(new Nc2NcMobileSdkSessionProvider());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theWidgetsCaptureItemSavesTheGamesScreenshotToPictures() {
        // The widget's capture item calls this callback, which returns a synchronous capture of
        // the activity.
        Nc2WidgetView widget = Nc2WidgetView.start(activity, new Nc2WidgetConfig.Builder()
                .setScreenCaptureCallback(() -> Nc2Capture.captureImageSync(activity)).build());
        widget.openMenu();
        ((View) AppStart.find(widget, activity.getString(com.sybenex.community.R.string.nc2_widget_capture)).getParent()).performClick();
        // 400 ms of main-looper time lets the posted save and toast run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + RuntimeEnvironment.getGameName()).listFiles();
        // The latest toast text is the assertion's message, so a missing file shows what the
        // widget reported.
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals(activity.getString(com.sybenex.community.R.string.nc2_widget_capture_success), ShadowToast.getTextOfLatestToast());
        widget.close();

        // a game that captures asynchronously hands the shot over through CommunityUI later
        List<String> asked = new ArrayList<>();
        widget = Nc2WidgetView.start(activity, new Nc2WidgetConfig.Builder().setAsyncScreenCaptureCallback(() -> asked.add("capture")).build());
        widget.openMenu();
        ((View) AppStart.find(widget, activity.getString(com.sybenex.community.R.string.nc2_widget_capture)).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // With the asynchronous callback, the click only asks the game; nothing is saved until
        // postScreenShot is called.
        assertEquals(List.of("capture"), asked);
        CommunityUI.Widget.postScreenShot(Nc2Capture.captureImageSync(activity));
        // The posted shot is saved beside the first one, so the folder now holds two files.
        assertEquals(2, saved[0].getParentFile().listFiles().length);
        widget.close();
    }

    @Test
    public void uploadsTwoCapturesToTheBoardFileServer() throws Exception {
        // uploadImage takes a board name, so a board called screenshot is added under the SDK's
        // app id or service alias.
        AppStart.board.addBoard(Nc2Sdk.getAppIdOrServiceAlias(), "screenshot", "Screenshots", 0);
        AtomicReference<String> async = new AtomicReference<>();
        // The asynchronous capture delivers its path through the callback, so the test waits for
        // it before building the path list.
        Nc2Capture.captureImage(activity, (bitmap, path) -> async.set(path));
        AppStart.waitFor(() -> async.get() != null);
        String[] paths = {async.get(), Nc2Capture.captureImageSync(activity)};
        List<Integer> progress = new ArrayList<>();
        AtomicReference<Object> result = new AtomicReference<>();
        Nc2Capture.uploadImage("screenshot", new Nc2Capture.OnUploadImageCallback() {
            public void onPreUpload() { progress.add(0); }
            public void onProgressUpload(int percent) { progress.add(percent); }
            public void onPostUpload(Nc2FileServer.FileUploadResult uploaded) { result.set(uploaded); }
            public void onFailUpload() { result.set("failed"); }
        }, paths);
        AppStart.waitFor(() -> result.get() != null);
        List<Nc2FileServer.FileUploadResultDetail> details = ((Nc2FileServer.FileUploadResult) result.get()).getDetails();
        assertEquals(2, details.size());
        // Progress ends at 100 once both files are sent.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The uploaded bytes are compared with the file of the same name in the app's image_cache
        // directory, the version that was sent, not the original capture.
        File resized = new File(activity.getDir("image_cache", 0), new File(paths[1]).getName());
        assertNotNull(details.get(1).url);
        assertArrayEquals(Files.readAllBytes(resized.toPath()), new URL(details.get(1).url).openStream().readAllBytes());

        // Clearing the result lets the wait below see the second upload's outcome.
        result.set(null);
        Nc2Capture.uploadImage("no-such-board", new Nc2Capture.OnUploadImageCallback() {
            public void onPreUpload() { }
            public void onProgressUpload(int percent) { }
            public void onPostUpload(Nc2FileServer.FileUploadResult uploaded) { result.set(uploaded); }
            public void onFailUpload() { result.set("failed"); }
        }, paths);
        AppStart.waitFor(() -> result.get() != null);
        // An unknown board ends in onFailUpload, not onPostUpload.
        assertEquals("failed", result.get());
    }
}
