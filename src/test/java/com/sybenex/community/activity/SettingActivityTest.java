/*
 * Covers the settings screen for a signed-in account. Switch changes must survive destroying and
 * rebuilding the screen. Logout must clear the access token, open the intro screen and end the
 * account's session on the account stub. Logging out of all devices must end every session. Each
 * test signs in through the helper, which waits for AccountManager's callback before any screen is
 * built.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.sybenex.community.AccountManager;
import com.sybenex.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Prepares the host stubs and logs in through AccountManager. The one-element array lets the
     * callback lambda set the flag. A login that reports failure leaves the flag false, so the
     * wait does not end on it.
     */
    private static Application signIn(String user) throws Exception {
        Application app = AppStart.prepare();
        boolean[] done = new boolean[1];
        AccountManager.getInstance().login(app, user, (ok, error) -> done[0] = ok);
        AppStart.waitFor(() -> done[0]);
        return app;
    }

    @Test
    public void switchesAreStoredAndReadBackAfterRestart() throws Exception {
        signIn("carol");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        assertEquals("carol", setting.<android.widget.TextView>findViewById(R.id.user_id_text).getText().toString());
        // Tapping the push row turns push off, and with push off the ad push switch is disabled,
        // as asserted below.
        setting.findViewById(R.id.push_on_off_layout).performClick();
        setting.<SwitchCompat>findViewById(R.id.vibrate_on_off).setChecked(false);
        setting.<SwitchCompat>findViewById(R.id.keyboard_setting_enter_send_on_off).setChecked(true);
        assertFalse(setting.adPushOnOffSwitch.isEnabled());

        // Destroying the first screen and building a new one makes the following checks read the
        // stored values rather than the old views.
        controller.pause().stop().destroy();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(again.<SwitchCompat>findViewById(R.id.push_on_off).isChecked());
        assertFalse(again.<SwitchCompat>findViewById(R.id.vibrate_on_off).isChecked());
        assertTrue(again.<SwitchCompat>findViewById(R.id.keyboard_setting_enter_send_on_off).isChecked());
        // Push stays off after the restart, so the night push switch is disabled as well.
        assertFalse(again.nightPushOnOffSwitch.isEnabled());
    }

    @Test
    public void logoutSignsOutAndReturnsToIntro() throws Exception {
        Application app = signIn("dave");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The click handler is called directly with a null view, and nothing happens until the
        // confirmation dialog's positive button is pressed.
        setting.onClickLogout(null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(setting::isFinishing);
        assertTrue(setting.isFinishing());
        assertNull(AccountManager.getInstance().getAccessToken());
        // The intro screen is started from the application, so the intent is read from the
        // application's shadow.
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sybenex.community.activity.IntroActivity", intro.getComponent().getClassName());
        // Ending the session on the account stub can finish after the screen does, so the count is
        // waited for before it is asserted.
        AppStart.waitFor(() -> AppStart.account.sessionCount("dave") == 0);
        assertEquals(0, AppStart.account.sessionCount("dave"));
    }

    @Test
    public void allDeviceLogoutEndsEverySession() throws Exception {
        signIn("erin");
        // Signing in twice gives erin two sessions on the account stub, so ending all of them
        // shows as a count of 0.
        signIn("erin");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.onClickAllDeviceLogout(null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitFor(setting::isFinishing);
        assertEquals(0, AppStart.account.sessionCount("erin"));
    }
}
