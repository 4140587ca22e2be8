/*
 * Tests the camera permission screen that Nc2PermissionUtils.checkRuntimePermissions launches. ask
 * makes the request, checks that the started intent targets RequestRuntimePermissionActivity and
 * builds that screen from it. The tests then call onRequestPermissionsResult directly. A grant
 * reports true at once; a denial shows a dialog, and its negative button, its positive button
 * (which opens the app settings) and cancelling it all report false. results builds up across the
 * asks within one test.
 */
package com.sybenex.sdk.community.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.sybenex.community.CommunityApp;
import com.sybenex.nc2sdk.record.Nc2PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class RequestRuntimePermissionActivityTest {
    /**
     * Each permission check adds one boolean here, in the order the checks finish.
     */
    private final List<Boolean> results = new ArrayList<>();

    private RequestRuntimePermissionActivity ask(Activity caller) {
        Nc2PermissionUtils.checkRuntimePermissions(caller, new String[]{Manifest.permission.CAMERA}, results::add);
        Intent asked = shadowOf(caller).getNextStartedActivity();
        assertEquals(RequestRuntimePermissionActivity.class.getName(), asked.getComponent().getClassName());
        // The screen is built from the very intent the caller started, so it gets the request that
        // came with it.
        return Robolectric.buildActivity(RequestRuntimePermissionActivity.class, asked).setup().get();
    }

    @Test
    public void screenHandsGrantAndRefusalBackToTheCaller() throws Exception {
        ((CommunityApp) AppStart.prepare()).getUiController();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};

        RequestRuntimePermissionActivity screen = ask(caller);
        // A grant reaches the caller's callback without idling the looper, so true is in results
        // straight away.
        screen.onRequestPermissionsResult(2938, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(true), results);

        screen = ask(caller);
        screen.onRequestPermissionsResult(2938, camera, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click posted before results is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), results);
    }

    @Test
    public void refusalSentToTheSettingsOrDismissedStillReportsFalse() throws Exception {
        ((CommunityApp) AppStart.prepare()).getUiController();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};

        RequestRuntimePermissionActivity screen = ask(caller);
        screen.onRequestPermissionsResult(2938, camera, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the app details settings, still reports false and finishes the
        // screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(List.of(false), results);
        assertTrue(screen.isFinishing());

        screen = ask(caller);
        screen.onRequestPermissionsResult(2938, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // Cancelling the dialog without pressing a button also reports false and finishes the
        // screen.
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false, false), results);
        assertTrue(screen.isFinishing());
    }
}
