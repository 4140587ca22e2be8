/*
 * Checks LoginActivity once terms are agreed. An empty id is refused with the empty-login message,
 * leaves no access token and keeps the activity open. A made-up id such as frank then signs in,
 * and the activity finishes with RESULT_OK after one session is opened on the test account server.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.sybenex.community.AccountManager;
import com.sybenex.community.R;
import com.sybenex.community.utils.EventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void madeUpUserSignsInAndEmptyIdIsRefused() throws Exception {
        // terms_agreed is stored before the activity is built, so the test starts from the agreed
        // state.
        EventTracker.putBoolean(AppStart.prepare(), "NC Community", "terms_agreed", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.login_empty_msg), ((TextView) login.findViewById(R.id.tv_login_error)).getText().toString());
        assertNull(AccountManager.getInstance().getAccessToken());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_login_user_id)).setText("frank");
        login.findViewById(R.id.btn_login).performClick();
        // Sign-in finishes asynchronously, so the test waits for the activity to finish before
        // reading the result.
        AppStart.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertEquals("frank", AccountManager.getInstance().getUserId());
        // A single session for frank shows that the refused empty attempt reached no server.
        assertEquals(1, AppStart.account.sessionCount("frank"));
    }
}
