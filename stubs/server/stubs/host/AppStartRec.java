// The capture, recording and YouTube walk (area "rec"): from the main screen the game starts the
// floating widget with its screenshot callback; the user captures the screen twice from the
// widget's menu, and the two pictures go up to the board's file server; records the screen from
// the menu (microphone permission, screen-capture consent), pauses and resumes, and stops it with a
// tap on the widget, the movie moved to the movies folder; refuses the consent once, on the
// recorder's and on the newer consent screen; uploads the movie to YouTube (first with no Google
// account, then with the account a past sign-in stored) and cancels a second upload midway. The
// device (screen capture, codecs, microphone, Google account tokens) is stubs.device and
// stubs.youtube.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2SdkError;
import com.sybenex.nc2sdk.api.Nc2FileServer;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.record.Nc2Record;
import com.sybenex.nc2sdk.record.OnRecordListener;
import com.sybenex.nc2sdk.record.ScreenRecorderService;
import com.sybenex.nc2sdk.widget.Nc2Capture;
import com.sybenex.nc2sdk.widget.Nc2WidgetConfig;
import com.sybenex.nc2sdk.widget.Nc2WidgetView;
import com.sybenex.nc2sdk.youtube.Nc2YouTubeUploader;
import com.sybenex.nc2sdk.youtube.api.YouTubeVideoInfoApiResult;
import com.sybenex.sdk.community.utils.permission.RequestScreenCaptureActivity;
import com.sybenex.nc2sdk.internal._Nc2InternalCallbackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubs.device.ScreenCaptureDevice;
import stubs.youtube.GoogleAuth;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ScreenCaptureDevice.Manager.class, ScreenCaptureDevice.Projection.class, GoogleAuth.class},
        instrumentedPackages = "com.google.android.gms.auth")
public class AppStartRec {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void start() throws Exception {
        AppStart.area = "rec-";
        Activity main = AppStart.signIn("ada");
        Application app = main.getApplication();
        ScreenCaptureDevice.install();
        ScreenCaptureDevice.serve(ScreenRecorderService.class);

        Nc2WidgetView widget = Nc2WidgetView.start(main, new Nc2WidgetConfig.Builder()
                .setScreenCaptureCallback(() -> Nc2Capture.captureImageSync(main)).build());
        AppStart.show(main, null, "widget over the main screen");
        for (int i = 0; i < 2; i++) {
            tapMenuItem(main, widget, R.string.nc2_widget_capture);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        File[] pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + RuntimeEnvironment.getGameName()).listFiles();
        System.out.println("   pictures: " + Arrays.toString(pictures));

        AppStart.board.addBoard(Nc2Sdk.getAppIdOrServiceAlias(), "screenshot", "Screenshots", 0);
        AtomicReference<Nc2FileServer.FileUploadResult> uploaded = new AtomicReference<>();
        Nc2Capture.uploadImage("screenshot", new Nc2Capture.OnUploadImageCallback() {
            public void onPreUpload() { System.out.println("   upload of 2 pictures starts"); }
            public void onProgressUpload(int progress) { events.add(progress + "%"); }
            public void onPostUpload(Nc2FileServer.FileUploadResult result) { uploaded.set(result); }
            public void onFailUpload() { System.out.println("   upload failed"); }
        }, pictures[0].getPath(), pictures[1].getPath());
        AppStart.waitFor(() -> uploaded.get() != null);
        System.out.println("   upload progress " + events);
        for (Nc2FileServer.FileUploadResultDetail file : uploaded.get().getDetails()) {
            System.out.println("   file server has " + file.url + " (" + new URL(file.url).openStream().readAllBytes().length + " bytes)");
        }

        events.clear();
        tapMenuItem(main, widget, R.string.nc2_widget_screen_record);
        listen();
        Activity permission = AppStart.start(shadowOf(main).getNextStartedActivity());
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        System.out.println("   asks for " + Arrays.toString(asked));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        permission.onRequestPermissionsResult(2938, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        consent(main, Activity.RESULT_OK);
        AppStart.waitFor(() -> events.contains("recording 2000 ms"));
        AppStart.show(main, null, "recording");
        Nc2Record.pauseRecording();
        AppStart.waitFor(() -> events.contains("paused"));
        Nc2Record.resumeRecording();
        widget.openMenu();
        ScreenCaptureDevice.deliver();
        AppStart.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("completed")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppStart.waitFor(() -> app.getString(R.string.nc2_widget_record_success).equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("   " + String.join("\n   ", events) + "\n   toast: " + ShadowToast.getTextOfLatestToast());
        File movie = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES + "/" + RuntimeEnvironment.getGameName()).listFiles()[0];
        System.out.println("   movie: " + movie + " (" + movie.length() + " bytes)");

        events.clear();
        tapMenuItem(main, widget, R.string.nc2_widget_screen_record);
        listen();
        consent(main, Activity.RESULT_CANCELED);
        AppStart.waitFor(() -> !events.isEmpty());
        System.out.println("   refused on the recorder's consent screen: " + events);
        AtomicReference<RequestScreenCaptureActivity.ResultScreenCapture> result = new AtomicReference<>();
        _Nc2InternalCallbackHelper.get().registerCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_SCREEN_CAPTURE, result::set);
        Activity screen = Robolectric.buildActivity(RequestScreenCaptureActivity.class).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        System.out.println("   refused on the newer consent screen: result code " + result.get().getResultCode());

        Nc2Capture.Video.fromWidget(widget, movie.getPath());
        Activity signIn = AppStart.start(shadowOf(main).getNextStartedActivity());
        AppStart.waitFor(signIn::isFinishing);
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog noAccount = (AlertDialog) ShadowDialog.getLatestDialog();
        AppStart.show(main, noAccount.getWindow().getDecorView(), "YouTube upload without a Google account");
        noAccount.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.getSharedPreferences("nc2sdk", 0).edit().putString("key_google_account_name", "ada@example.com").commit();
        Nc2Capture.Video.fromWidget(widget, movie.getPath());
        AppStart.waitFor(() -> app.getString(R.string.nc2_widget_video_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast() + "\n   YouTube has " + AppStart.youtube.titles());

        events.clear();
        AppStart.youtube.bytesPerSecond = 2_000_000;
        File longPlay = new File(app.getCacheDir(), "long-play.mp4");
        java.nio.file.Files.write(longPlay.toPath(), new byte[20_000_000]);
        Nc2YouTubeUploader.setCallback(new Nc2YouTubeUploader.Callback<YouTubeVideoInfoApiResult>() {
            public void onProcessing() { events.add("processing"); }
            public void onUploadProgress(int percent) { events.add(percent + "%"); }
            public void onComplete(YouTubeVideoInfoApiResult video) { events.add("complete " + video.id); }
            public void onError(Nc2YouTubeUploader.Domain domain, int code, String message) { events.add("error " + code); }
        });
        Nc2YouTubeUploader.uploadVideo(main, "client-id", longPlay.getPath(), "Long play", "");
        AppStart.waitFor(() -> events.contains("5%"));
        Nc2YouTubeUploader.cancel();
        Thread.sleep(3000);
        System.out.println("   progress " + events + ", cancelled: YouTube received " + AppStart.youtube.received("Long play")
                + " of " + longPlay.length() + " bytes and has " + AppStart.youtube.titles());
        widget.close();
    }

    /** Listens to the recorder beside the widget (which sets its listener when its item is tapped). */
    private void listen() {
        Nc2Record.addRecordListener(new OnRecordListener() {
            public void onStarted(String filePath) { events.add("started"); }
            public void onPaused() { events.add("paused"); }
            public void onResumed() { events.add("resumed"); }
            public void onRecording(long elapsed) { events.add("recording " + elapsed + " ms"); }
            public void onCompletion(String filePath, State state) { events.add("completed " + state + " " + filePath); }
            public void onError(Nc2SdkError error) { events.add("error " + error.domain + " " + error.error); }
        });
    }

    private static void tapMenuItem(Activity main, Nc2WidgetView widget, int label) throws Exception {
        widget.openMenu();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppStart.show(main, null, "widget menu");
        ((View) AppStart.find(widget, main.getString(label)).getParent()).performClick();
    }

    /** Opens the recorder's consent screen the app started and answers it. */
    private static void consent(Activity main, int answer) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Activity consent = AppStart.start(shadowOf(main).getNextStartedActivity());
        AppStart.show(consent, null, "screen-capture consent");
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, answer,
                answer == Activity.RESULT_OK ? ScreenCaptureDevice.grant() : null);
        ScreenCaptureDevice.deliver();
    }
}
