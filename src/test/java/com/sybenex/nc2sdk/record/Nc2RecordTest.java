/*
 * Exercises Nc2Record's screen recording through the ScreenCaptureDevice shadows: start and
 * consent, the listener's event order, pause and resume, the maximum duration, starting from an
 * application context, and a refused consent. setUp installs the capture device, grants audio and
 * storage permissions, and registers a listener that turns each callback into a string in events,
 * which the tests compare. consent() replays the start flow: startRecording launches an activity,
 * that activity asks for a result, and the test answers with the given code and data.
 */
package com.sybenex.nc2sdk.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sybenex.nc2sdk.Nc2SdkError;
import com.sybenex.sdk.community.utils.permission.RequestRuntimePermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.device.ScreenCaptureDevice;
import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenCaptureDevice.Manager.class, ScreenCaptureDevice.Projection.class})
public class Nc2RecordTest {
    // A copy-on-write list, because listener callbacks can arrive on other threads while the test
    // thread polls and reads the list.
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = AppStart.prepare();
        ScreenCaptureDevice.install();
        ScreenCaptureDevice.serve(ScreenRecorderService.class);
        // Granting audio and storage up front sends startRecording to the consent screen rather
        // than the runtime-permission activity, as startsFromTheApplicationContext shows.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Nc2Record.setRecordListener(new OnRecordListener() {
            public void onStarted(String filePath) { events.add("started"); }
            public void onPaused() { events.add("paused"); }
            public void onResumed() { events.add("resumed"); }
            public void onRecording(long elapsedTimeMillis) { events.add("recording " + elapsedTimeMillis); }
            public void onCompletion(String filePath, State state) { events.add("completion " + state + " " + filePath); }
            public void onError(Nc2SdkError error) { events.add("error " + error.domain + " " + error.error); }
        });
    }

    /** Starts the recording and answers the consent screen; returns whether the consent screen closed. */
    private boolean consent(int result, Intent data) throws Exception {
        Nc2Record.startRecording(activity);
        // Idling runs the work startRecording posted, which starts the consent activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // AppStart.start builds the activity from the captured intent, so its own for-result
        // request can be answered.
        Activity consent = AppStart.start(shadowOf(activity).getNextStartedActivity());
        shadowOf(consent).receiveResult(shadowOf(consent).getNextStartedActivityForResult().intent, result, data);
        ScreenCaptureDevice.deliver();
        // isFinishing shows the consent activity closed itself after getting the result.
        return consent.isFinishing();
    }

    @Test
    public void recordsPausesResumesAndStopsIntoAMovieFile() throws Exception {
        assertTrue(consent(Activity.RESULT_OK, ScreenCaptureDevice.grant()));
        // Waits for the first progress tick; the assertions below expect it at 1000 ms, straight
        // after started.
        AppStart.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("recording")));
        assertTrue(Nc2Record.isRecording());
        Nc2Record.pauseRecording();
        assertTrue(Nc2Record.isPaused());
        // A second pause while already paused is reported through onError as PAUSE_RECORDING
        // ILLEGAL_STATE_RECORDING rather than thrown.
        Nc2Record.pauseRecording();
        Nc2Record.resumeRecording();
        Nc2Record.stopRecording(activity);
        // deliver is called again after stopping, before the completion event is awaited.
        ScreenCaptureDevice.deliver();
        AppStart.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("completion")));
        assertEquals("started", events.get(0));
        assertEquals("recording 1000", events.get(1));
        String last = events.get(events.size() - 1);
        // The pause, the refused second pause and the resume are checked by membership only,
        // leaving the ticks around them free.
        assertTrue(events.toString(), events.containsAll(List.of("paused", "error PAUSE_RECORDING ILLEGAL_STATE_RECORDING", "resumed")));
        // The last event carries state NORMAL and the movie path, which is cut out after that
        // prefix.
        assertTrue(last, last.startsWith("completion NORMAL ") && last.endsWith(".mp4"));
        File movie = new File(last.substring("completion NORMAL ".length()));
        // The name must be V, eight digits, an underscore, six digits, then .mp4, and the file
        // must hold data.
        assertTrue(movie.getName().matches("V\\d{8}_\\d{6}\\.mp4") && movie.length() > 0);
        assertFalse(Nc2Record.isRecording());
        // Exactly one stop reached the capture device.
        assertEquals(1, ScreenCaptureDevice.stopped);
    }

    @Test
    public void theMaximumDurationEndsTheRecording() throws Exception {
        // With a 1000 ms maximum the recording ends by itself: the test expects ticks at 1000 and
        // 2000, then completion MAX_DURATION.
        Nc2Record.setMaxDuration(1000);
        consent(Activity.RESULT_OK, ScreenCaptureDevice.grant());
        AppStart.waitFor(() -> events.stream().anyMatch(e -> e.startsWith("completion")));
        // The maximum is reset to 0 before the assertions, so a failing one does not leave the
        // limit set for later tests.
        Nc2Record.setMaxDuration(0);
        assertEquals(List.of("started", "recording 1000", "recording 2000"), events.subList(0, 3));
        // 24 is the length of "completion MAX_DURATION ", so the substring is the file path, which
        // must exist.
        assertTrue(events.get(3), events.get(3).startsWith("completion MAX_DURATION ") && new File(events.get(3).substring(24)).exists());
        assertFalse(Nc2Record.isRecording());
    }

    @Test
    public void startsFromTheApplicationContext() throws Exception {
        Application app = (Application) activity.getApplicationContext();
        // With RECORD_AUDIO denied, starting from the application context opens
        // RequestRuntimePermissionActivity. Once it is granted, the same call opens
        // RequestRecordVideoActivity, so both launches work without an activity.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Nc2Record.startRecording(app);
        assertEquals(RequestRuntimePermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Nc2Record.startRecording(app);
        assertEquals(RequestRecordVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedConsentReportsPermissionDenied() throws Exception {
        // A cancelled consent with no data still closes the consent activity and produces only a
        // PERMISSION_DENIED error.
        assertTrue(consent(Activity.RESULT_CANCELED, null));
        AppStart.waitFor(() -> !events.isEmpty());
        assertEquals(List.of("error START_RECORDING PERMISSION_DENIED"), events);
        assertFalse(Nc2Record.isRecording());
        // Stopping when nothing is recording reports NOT_STARTED_RECORDING through onError, under
        // the START_RECORDING domain.
        Nc2Record.stopRecording(activity);
        AppStart.waitFor(() -> events.size() > 1);
        assertEquals("error START_RECORDING NOT_STARTED_RECORDING", events.get(1));
    }
}
