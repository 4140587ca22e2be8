/*
 * Follows sign-in through the terms screen that LoginActivity opens at setup. The terms intent is
 * taken from the login screen's shadow and used to build the terms screen. The terms screen's
 * result is then handed back to login. Accepting must store all three push settings as on, and
 * login must stay open and record terms_agreed. Going back must cancel and finish the sign-in.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sybenex.community.R;
import com.sybenex.community.utils.EventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {
    @Test
    public void acceptingTermsTurnsPushOnAndReturnsToSignIn() throws Exception {
        Application app = AppStart.prepare();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Login starts the terms screen as it is set up, so the intent is read from its shadow
        // rather than built here.
        Intent termsIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), termsIntent.getComponent().getClassName());
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, termsIntent).setup().get();
        // Calling the submit handler with a null view accepts the terms the same way the button
        // does in the next test.
        terms.onClickSubmit(null);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // All three push keys are stored as true under the NC Community group.
        for (String key : new String[]{"push_on_off", "ad_push_on_off", "night_push_on_off"}) {
            assertTrue(key, EventTracker.getBoolean(app, "NC Community", key));
        }
        // Login only reacts when the result is fed back to it; with OK it stays open and stores
        // that the terms were agreed.
        shadowOf(login).receiveResult(termsIntent, Activity.RESULT_OK, null);
        assertFalse(login.isFinishing());
        assertTrue(EventTracker.getBoolean(app, "NC Community", "terms_agreed"));
    }

    @Test
    public void tappingAgreeAcceptsTheTerms() throws Exception {
        AppStart.prepare();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        terms.findViewById(R.id.submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void backFromTermsCancelsTheSignIn() throws Exception {
        AppStart.prepare();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent termsIntent = shadowOf(login).getNextStartedActivity();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, termsIntent).setup().get();
        terms.onBackPressed();
        // The terms screen's result code is passed on unchanged, and login answers it by finishing
        // with RESULT_CANCELED.
        shadowOf(login).receiveResult(termsIntent, shadowOf(terms).getResultCode(), null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }
}
