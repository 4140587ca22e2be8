package com.sybenex.yeti.addon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sybenex.yeti.addon.util.AddonLogger;

import java.util.Map;

/**
 * The cloud-game add-on's push entry. While the add-on is enabled (it enables itself when it
 * starts), a push link hands its landing data (game and category, JSON) to the add-on's gate,
 * which takes it on its next load, and brings the app to the front on the gate.
 */
public class YetiPushHandler {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** A cloud-game push came (its notification shown, its tap the VIEW link): the add-on logs its landing data. */
    public static void onPushReceived(Context context, Map<String, String> data) {
        AddonLogger.INSTANCE.log("YetiPushHandler", "push received, enabled " + enabled + ": " + data.get("extra_data"));
    }

    public static void handlePush(Activity activity, String extraData) {
        YetiAddonView.Companion.setPendingLandingInfo(extraData);
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            // "purple_on" brings the app's main screen to the gate
            activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("type", "purple_on"));
        }
    }
}
