// The platform SDK's walk (start command): the app started and signed in as AppStart does, then the
// platform session of the sign-in stand-in; from the main screen the SDK's calls as the app makes
// them: configuration and the maintenance popup from the stand-in configuration server, the terms
// popup, the SDK web screen, a purchase that the store stand-in leaves unpaid, an unknown coupon,
// a push with its notification and the token registered at the push stand-in.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sybenex.android.mop.BillingManager;
import com.sybenex.android.mop.NcActivity;
import com.sybenex.android.mop.NcAuth;
import com.sybenex.android.mop.NcMobileSdk;
import com.sybenex.android.mop.NcMopGcmListenerService;
import com.sybenex.android.mop.NcMopGcmRegistrationIntentService;
import com.sybenex.android.mop.NcResult;
import com.sybenex.android.mop.Utils;
import com.sybenex.community.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs as one Robolectric test with native graphics, after AppStart.signIn has started the main
 * screen. The SDK calls that answer by callback all report into one AtomicReference. It is cleared
 * to null before every call after the first, and await polls it through AppStart.waitFor until the
 * callback has set it, prints the error or the data, and returns it. The session, the custom field
 * and the maintenance window are set before the first call. That window opens a minute before now
 * and closes an hour after it, so the maintenance call finds it in force. The web and billing
 * screens are built by hand from the intents the main activity started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartMop {

    private static NcResult await(AtomicReference<NcResult> result) throws InterruptedException {
        AppStart.waitFor(() -> result.get() != null);
        System.out.println("   -> " + (result.get().hasError() ? "error " + result.get().getError() : result.get().getData()));
        return result.get();
    }

    @Test
    public void start() throws Exception {
        AppStart.area = "mop-";
        Activity main = AppStart.signIn("ada");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        System.out.println("== platform SDK initialized: " + NcMobileSdk.isInitialized() + ", app " + NcMobileSdk.getAppId()
                + " " + NcMobileSdk.getAppVersion() + ", configuration server " + NcMobileSdk.getConfigurationServerUrl());
        NcAuth.setSession(AppStart.mop.addSession("ada"));
        AppStart.mop.setCustomField("COMMUNITY", "event_banner", "Winter festival");
        long now = System.currentTimeMillis();
        AppStart.mop.setMaintenance("COMMUNITY", now - 60000, now + 3600000, "Maintenance", "The servers are back in an hour.");

        AtomicReference<NcResult> result = new AtomicReference<>();
        System.out.println("== configuration");
        NcMobileSdk.getConfiguration(null, Arrays.asList("event_banner"), result::set);
        await(result);
        result.set(null);
        NcMobileSdk.showMaintenanceInfo(main, null, NcMobileSdk.getLanguageCode(), result::set);
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        AppStart.show(main, popup.getWindow().getDecorView(), "maintenance popup");
        popup.dismiss();
        await(result);

        result.set(null);
        NcMobileSdk.showAgreement(main, 0, Collections.singletonMap("Terms of use", AppStart.mop.url() + "/terms"), result::set);
        AlertDialog terms = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        AppStart.show(main, terms.getWindow().getDecorView(), "terms popup");
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(result);

        NcMobileSdk.setOnWebViewEventListener((event, url) -> System.out.println("   web view event: " + event + " " + url));
        NcMobileSdk.openWebView(main, AppStart.mop.url() + "/notice", true);
        ActivityController<NcActivity> web = Robolectric.buildActivity(NcActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppStart.show(web.get(), null, "SDK web screen");
        web.pause().stop().destroy();

        System.out.println("== purchase (the store stand-in answers unpaid)");
        result.set(null);
        BillingManager.get().purchase(main, new JSONObject().put("pg_goods_key", "gems_100").put("pg_goods_name", "100 gems")
                .put("pg_goods_type", 1).put("payment_amount", "1.99").put("currency_code", "USD"), result::set);
        ActivityController<NcActivity> billing = Robolectric.buildActivity(NcActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        await(result);
        AppStart.waitFor(billing.get()::isFinishing);
        billing.pause().stop().destroy();
        System.out.println("   payments failed at the payment server: " + AppStart.mop.payments("fail").size());

        System.out.println("== coupon");
        result.set(null);
        BillingManager.get().consumeCoupon("NOT-A-COUPON", null, null, null, result::set);
        await(result);

        System.out.println("== push");
        Robolectric.buildIntentService(NcMopGcmRegistrationIntentService.class, new Intent()
                .putExtra(NcMopGcmRegistrationIntentService.BUNDLE_ACTION, NcMopGcmRegistrationIntentService.ACTION_REGISTER_DEVICE)).handleIntent();
        String device = Utils.getDeviceGuid(app);
        AppStart.waitFor(() -> AppStart.mop.devices.containsKey(device));
        System.out.println("   token registered at the push server: " + AppStart.mop.devices.get(device));
        Robolectric.buildService(NcMopGcmListenerService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", app.getString(R.string.mop_gcm_sender_id)).putExtra("title", "Raid")
                .putExtra("message", "The raid starts in 10 minutes")).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("   notification: " + shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText());
        }
    }
}
