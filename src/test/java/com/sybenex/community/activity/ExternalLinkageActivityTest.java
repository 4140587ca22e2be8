/*
 * Drives ExternalLinkageActivity with share and view intents and checks which activity it starts
 * and with which extras, or that it starts none and shows a toast instead. Every case goes through
 * route, which builds the activity, asserts that it finished and returns the next started intent.
 * target turns that intent's component into a bare activity name. Sign-in state is shared through
 * AppState.initialized and LoginPrefs, so the text and view tests route once signed out before
 * calling signIn. setUp switches the push handler off, and one test switches it back on to reach
 * the push path.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sybenex.community.AppState;
import com.sybenex.community.R;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.yeti.addon.YetiPushHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ExternalLinkageActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.prepare();
        // With the push handler off, a signed-in view link reaches MainActivity; the view test
        // turns it on later to check the other route.
        YetiPushHandler.setEnabled(false);
    }

    private void signIn() {
        // signIn marks the app initialized and saves a login for "ada", passing the largest long
        // as the last value.
        AppState.initialized = true;
        LoginPrefs.saveLogin(app, "ada", "key", "token", Long.MAX_VALUE);
    }

    /** The activity that the link starts, or null when it starts none. */
    private static Intent route(Intent intent) {
        ExternalLinkageActivity activity = Robolectric.buildActivity(ExternalLinkageActivity.class, intent).create().get();
        // Cases that start nothing must still finish, so this assert also holds for the routes
        // below that return null.
        assertEquals(true, activity.isFinishing());
        // This returns null when nothing was started, which is what the refused shares and the
        // data-less view assert.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // The short class name is relative to the app package, so ".activity.IntroActivity"
        // becomes "IntroActivity".
        return intent.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void textShareGoesToShareOnceSignedInElseToIntro() {
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello");
        // While signed out, the share goes to IntroActivity tagged with type "share" instead of
        // ShareActivity.
        Intent started = route(text);
        assertEquals("IntroActivity", target(started));
        assertEquals("share", started.getStringExtra("type"));
        signIn();
        started = route(text);
        assertEquals("ShareActivity", target(started));
        assertEquals("hello", started.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("text/plain", started.getType());
    }

    @Test
    public void imageSharesNeedAFileAndAtMostTen() {
        signIn();
        Uri file = Uri.fromFile(new File(app.getCacheDir(), "a.png"));
        // The file: uri is passed to ShareActivity unchanged, while the content: media uri below
        // is refused with the file-not-exist toast.
        Intent started = route(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, file));
        assertEquals("ShareActivity", target(started));
        assertEquals(file, started.getParcelableExtra(Intent.EXTRA_STREAM));

        assertNull(route(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/1"))));
        assertEquals(app.getString(R.string.image_share_file_not_exist_msg), ShadowToast.getTextOfLatestToast());

        // Ten uris are still accepted; the eleventh, added below, makes the route start nothing
        // and shows the max-size toast.
        ArrayList<Uri> ten = new ArrayList<>(Collections.nCopies(10, file));
        Intent multiple = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putExtra(Intent.EXTRA_STREAM, ten);
        assertEquals(ten, route(multiple).getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        ten.add(file);
        assertNull(route(multiple.putExtra(Intent.EXTRA_STREAM, ten)));
        assertEquals(app.getString(R.string.image_max_share_size_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewLinksGoToMainOrIntroOrThePushHandler() {
        Uri link = Uri.parse("sybenexcommunity://talk?channelId=7");
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        Intent started = route(view);
        assertEquals("IntroActivity", target(started));
        assertEquals(link, started.getData());
        signIn();
        // putExtra changes view itself, so the type and yeti_extra_data extras also travel with
        // the later push-handler route.
        started = route(view.putExtra("type", "purple_on").putExtra("yeti_extra_data", "{}"));
        assertEquals("MainActivity", target(started));
        assertEquals(link, started.getData());
        assertEquals("purple_on", started.getStringExtra("type"));

        YetiPushHandler.setEnabled(true);
        // With the handler on, the started intent is an ACTION_MAIN one, and the "{}" extra is
        // kept as the pending landing info.
        started = route(view);
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals("{}", com.sybenex.yeti.addon.YetiAddonView.Companion.getPendingLandingInfo());

        // A VIEW intent without data starts no activity.
        assertNull(route(new Intent(Intent.ACTION_VIEW)));
    }
}
