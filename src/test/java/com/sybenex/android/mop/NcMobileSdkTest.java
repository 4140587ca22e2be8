/*
 * Checks the SDK facade against the local MopServer that Mop.start sets up, with a fresh
 * FragmentActivity for each test. Most tests pass an AtomicReference setter as the callback and
 * read the NcResult once Mop.await sees it set. The server's setters decide what the next request
 * returns. Screens the SDK opens are read back as started intents from the shadow activity and
 * built by hand as NcActivity, because Robolectric records a started activity without running it.
 */
package com.sybenex.android.mop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import stubs.mop.MopServer;

@RunWith(RobolectricTestRunner.class)
public class NcMobileSdkTest {
    private MopServer server;
    private Activity activity;

    /**
     * Mop.start must run before the activity is built, so the SDK is already initialized and
     * signed in when any test touches it.
     */
    @Before
    public void setUp() throws Exception {
        server = Mop.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void appStartInitializesTheSdkWithItsSettings() {
        assertTrue(NcMobileSdk.isInitialized());
        assertEquals("community", NcMobileSdk.getAppId());
        assertEquals("1.0.0", NcMobileSdk.getAppVersion());
        // The configuration URL is server.url() with "/config/" appended, so it follows the
        // address of the running server.
        assertEquals(server.url() + "/config/", NcMobileSdk.getConfigurationServerUrl());
        // updateAppVersion replaces the value that getAppVersion returns from then on.
        NcMobileSdk.updateAppVersion("2.0.0");
        assertEquals("2.0.0", NcMobileSdk.getAppVersion());
    }

    @Test
    public void configurationGivesTheAskedFields() throws Exception {
        // Two custom fields are stored but only "notice" is asked for, so the returned
        // custom_fields object holds that key alone; "store" being absent shows the filter works.
        server.setCustomField(Mop.APP, "notice", "hello");
        server.setCustomField(Mop.APP, "store", "open");
        AtomicReference<NcResult> result = new AtomicReference<>();
        NcMobileSdk.getConfiguration(null, Arrays.asList("notice"), result::set);
        NcResult config = Mop.await(result);
        assertEquals("{\"notice\":\"hello\"}", config.getData().getJSONObject("custom_fields").toString());
        assertEquals("1.0.0", config.getData().getString("app_version"));
    }

    @Test
    public void aTurkishOrPersianDeviceSendsTheAppIdAndOffsetAsTheServerReadsThem() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is process-wide, so the finally block restores it for the tests that
        // run later.
        try {
            Locale.setDefault(new Locale("tr", "TR"));
            server.setCustomField(Mop.APP, "notice", "hello");
            AtomicReference<NcResult> result = new AtomicReference<>();
            NcMobileSdk.getConfiguration(null, Arrays.asList("notice"), result::set);
            // Under tr_TR the request must still reach the same app and return the same field as
            // under the default locale.
            assertEquals("{\"notice\":\"hello\"}", Mop.await(result).getData().getJSONObject("custom_fields").toString());

            Locale.setDefault(new Locale("fa", "IR"));
            // Under fa_IR the offset must still be written with ASCII digits, as a sign and then
            // HH:MM.
            assertTrue(NcMobileSdk.getTimeZoneOffset().matches("[+-][0-9]{2}:[0-9]{2}"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void maintenanceWindowShowsItsPopup() throws Exception {
        AtomicReference<NcResult> result = new AtomicReference<>();
        // With no maintenance window set, the callback fires with is_maintenance false and no
        // dialog appears.
        NcMobileSdk.showMaintenanceInfo(activity, null, "en_US", result::set);
        assertFalse(Mop.await(result).getData().getBoolean("is_maintenance"));

        long now = System.currentTimeMillis();
        // The window runs from one second ago to one minute ahead, so it is active at the moment
        // of the call.
        server.setMaintenance(Mop.APP, now - 1000, now + 60000, "Maintenance", "Back at noon");
        // The reference is cleared so that the null check below can show the callback has not
        // fired yet.
        result.set(null);
        NcMobileSdk.showMaintenanceInfo(activity, null, "en_US", result::set);
        stubs.host.AppStart.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Back at noon", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the dialog is showing, the callback has not been called; it only arrives after the
        // dismiss below.
        assertNull(result.get());
        dialog.dismiss();
        assertTrue(Mop.await(result).getData().getBoolean("is_maintenance"));
    }

    @Test
    public void webViewOpensThePageAndReportsItsEvents() {
        List<String> events = new ArrayList<>();
        NcMobileSdk.setOnWebViewEventListener((event, url) -> events.add(event + " " + url));
        NcMobileSdk.openWebView(activity, "http://127.0.0.1/notice");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Building NcActivity from the captured intent and then destroying it runs its whole
        // lifecycle. The first recorded event must be "opened" and the last "closed", and events
        // in between are not checked.
        Robolectric.buildActivity(NcActivity.class, intent).setup().destroy();
        assertEquals("opened http://127.0.0.1/notice", events.get(0));
        assertEquals("closed http://127.0.0.1/notice", events.get(events.size() - 1));
    }

    @Test
    public void permissionsGrantedRefusedAndInvalid() throws Exception {
        // CAMERA is granted beforehand, so the answer comes back during the call without any
        // screen; that is why result.get() is read without waiting.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AtomicReference<NcResult> result = new AtomicReference<>();
        NcMobileSdk.checkRuntimePermission(activity, Manifest.permission.CAMERA, result::set);
        assertEquals("[\"android.permission.CAMERA\"]", result.get().getData().getJSONArray("granted_permissions").toString());

        result.set(null);
        NcMobileSdk.checkRuntimePermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, result::set);
        // RECORD_AUDIO is not granted, so the SDK starts NcActivity. The test builds that screen
        // and hands the denial to its first fragment with request code 1.
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(NcActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        screen.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(1,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[\"android.permission.RECORD_AUDIO\"]", result.get().getData().getJSONArray("denied_permissions").toString());
        // Once the answer has been delivered, the permission screen finishes itself.
        assertTrue(screen.isFinishing());

        result.set(null);
        // An empty permission name ends with an INVALID_PERMISSION error once the started screen
        // is set up.
        NcMobileSdk.checkRuntimePermissions(activity, new String[]{""}, result::set);
        Robolectric.buildActivity(NcActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(NcError.Error.INVALID_PERMISSION.getCode(), result.get().getError().getInt("error"));
    }
}
