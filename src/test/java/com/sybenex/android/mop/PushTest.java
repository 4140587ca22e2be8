/*
 * Tests the push services. RECEIVE intents are sent to the listener service, and the test checks
 * which ones become notifications. The registration chain is also traced: the instance-ID listener
 * starts the registration intent service, and that service registers, updates or unregisters the
 * device on the MopServer. The server's results are read from server.devices, keyed by the device
 * GUID.
 */
package com.sybenex.android.mop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sybenex.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;
import stubs.mop.MopServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Builds a RECEIVE intent with the given "from" sender and a fixed title and message.
     */
    private static Intent push(String from) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", from)
                .putExtra("title", "Raid").putExtra("message", "The raid starts in 10 minutes");
    }

    @Test
    public void pushFromTheSenderShowsANotification() throws Exception {
        Mop.start();
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A sender other than the configured mop_gcm_sender_id yields no notification.
        Robolectric.buildService(NcMopGcmListenerService.class, push("someone-else")).create().startCommand(0, 1);
        assertEquals(0, shadowOf(manager).size());

        Robolectric.buildService(NcMopGcmListenerService.class, push(app.getString(R.string.mop_gcm_sender_id)))
                .create().startCommand(0, 2);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Raid", shadowOf(shown).getContentTitle());
        assertEquals("The raid starts in 10 minutes", shadowOf(shown).getContentText());
    }

    /**
     * Runs the registration service for a single action, synchronously, through handleIntent.
     */
    private static void run(int action) {
        Intent intent = new Intent().putExtra(NcMopGcmRegistrationIntentService.BUNDLE_ACTION, action);
        Robolectric.buildIntentService(NcMopGcmRegistrationIntentService.class, intent).handleIntent();
    }

    @Test
    public void tokenIsRegisteredUpdatedAndUnregistered() throws Exception {
        MopServer server = Mop.start();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String device = Utils.getDeviceGuid(app);
        // The instance-ID listener does not register the device itself. It starts the registration
        // service, which is taken from the shadow application and run by hand.
        Robolectric.buildService(NcMopGcmInstanceIDListenerService.class,
                new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(NcMopGcmRegistrationIntentService.class, started).handleIntent();
        AppStart.waitFor(() -> server.devices.containsKey(device));
        String token = server.devices.get(device).get("token").getAsString();
        // The part of the token before the first colon is the configured sender id.
        assertEquals(app.getString(R.string.mop_gcm_sender_id), token.split(":")[0]);

        run(NcMopGcmRegistrationIntentService.ACTION_UPDATE_DEVICE);
        // An update adds time_zone_offset to the device entry and keeps the same token.
        AppStart.waitFor(() -> server.devices.get(device).has("time_zone_offset"));
        assertEquals(token, server.devices.get(device).get("token").getAsString());

        run(NcMopGcmRegistrationIntentService.ACTION_UNREGISTER_DEVICE);
        AppStart.waitFor(() -> !server.devices.containsKey(device));
        assertNull(server.devices.get(device));
        // Registering again after unregistering gives the device a token different from the first
        // one.
        run(NcMopGcmRegistrationIntentService.ACTION_REGISTER_DEVICE);
        AppStart.waitFor(() -> server.devices.containsKey(device));
        assertFalse(token.equals(server.devices.get(device).get("token").getAsString()));
    }
}
