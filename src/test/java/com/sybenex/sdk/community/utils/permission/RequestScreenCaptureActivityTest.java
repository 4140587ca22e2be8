/*
 * Tests the screen-capture consent path and the service that uses it. consent registers for
 * REQUEST_SCREEN_CAPTURE with the internal callback helper and launches
 * RequestScreenCaptureActivity. It then answers the activity that screen started for result with
 * the given code and data, and returns what the callback received. A granted consent lets
 * MediaProjectionAccessService start a projection in the foreground with the given notification,
 * and destroying the service releases it. A refused consent gives no projection.
 */
package com.sybenex.sdk.community.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sybenex.nc2sdk.internal._Nc2InternalCallbackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubs.device.ScreenCaptureDevice;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenCaptureDevice.Manager.class, ScreenCaptureDevice.Projection.class})
public class RequestScreenCaptureActivityTest {

    /** The caller's side: registers for the consent, opens the screen and answers it as the user. */
    private RequestScreenCaptureActivity.ResultScreenCapture consent(int answer, Intent data) {
        AtomicReference<RequestScreenCaptureActivity.ResultScreenCapture> result = new AtomicReference<>();
        // The callback is registered before the screen is built, so the result the screen hands
        // back as it finishes has a listener.
        _Nc2InternalCallbackHelper.get().registerCallback(_Nc2InternalCallbackHelper.CallbackId.REQUEST_SCREEN_CAPTURE, result::set);
        Activity screen = Robolectric.buildActivity(RequestScreenCaptureActivity.class).setup().get();
        // receiveResult delivers the answer to the intent the screen started for result, as if the
        // user had replied to it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, answer, data);
        // A single answer is enough for the screen to finish.
        assertTrue(screen.isFinishing());
        return result.get();
    }

    @Test
    public void aGivenConsentProjectsTheScreenFromAForegroundService() {
        RequestScreenCaptureActivity.ResultScreenCapture result = consent(Activity.RESULT_OK, ScreenCaptureDevice.grant());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        ServiceController<MediaProjectionAccessService> controller = Robolectric.buildService(MediaProjectionAccessService.class).create();
        MediaProjectionAccessService service = controller.get();
        NotificationParams params = new NotificationParams("Recording", "The screen is recorded", null, android.R.drawable.ic_media_play);
        // accessStart returns a projection and posts a foreground notification whose title comes
        // from the params.
        assertNotNull(service.accessStart(result.getResultCode(), result.getCaptureIntent(), params));
        assertEquals("Recording", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());
        // Destroying the service clears its projection and stops the foreground state, and
        // ScreenCaptureDevice.stopped reads 1 afterwards.
        controller.destroy();
        assertNull(service.getMediaProjection());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(1, ScreenCaptureDevice.stopped);
    }

    @Test
    public void aRefusedConsentIsHandedBackAndGivesNoProjection() {
        RequestScreenCaptureActivity.ResultScreenCapture result = consent(Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        MediaProjectionAccessService service = Robolectric.buildService(MediaProjectionAccessService.class).create().get();
        // With a cancelled result code, accessStart returns null, and null notification params are
        // accepted in that case.
        assertNull(service.accessStart(result.getResultCode(), result.getCaptureIntent(), null));
    }
}
