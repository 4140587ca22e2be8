/*
 * Covers three starts of IntroActivity. On a fresh start it asks for storage, caches stickers and
 * signs in through LoginActivity before opening MainActivity. A user who is already signed in goes
 * straight to MainActivity. When storage is refused, it offers a for-result screen or exit. Each
 * test calls AppStart.prepare before building the activity, and permission answers are given by
 * calling onRequestPermissionsResult directly.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;

import com.sybenex.community.AccountManager;
import com.sybenex.community.R;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    /**
     * STORAGE and GRANTED are matched by position, as onRequestPermissionsResult pairs each
     * permission with the result at the same index.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @Test
    public void firstStartAsksStorageCachesStickersSignsInAndOpensMain() throws Exception {
        Application app = AppStart.prepare();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(CommunityUI.isInitialized());
        // The dialog's confirm button makes the request with code 0, which is the code the test
        // answers with next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_confirm).performClick();
        assertEquals(0, shadowOf(intro).getLastRequestedPermission().requestCode);
        // The grant is also applied to the shadow application, so the app's permission state
        // agrees with the answer passed next.
        shadowOf(app).grantPermissions(STORAGE);
        intro.onRequestPermissionsResult(0, STORAGE, GRANTED);

        // Once storage is granted, LoginActivity is started for result with request code 1004.
        IntentForResult login = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1004, login.requestCode);
        File stickers = new File(app.getCacheDir(), "sticker/l2m-basic");
        // Stickers are cached asynchronously: the index file "sticker/l2m" names the l2m-basic
        // pack, and the pack file itself contains "thanks".
        AppStart.waitFor(stickers::exists);
        assertTrue(Files.readString(new File(app.getCacheDir(), "sticker/l2m").toPath()).contains("l2m-basic"));
        assertTrue(Files.readString(stickers.toPath()).contains("thanks"));

        // An OK result with no data is enough for IntroActivity to move on to MainActivity.
        shadowOf(intro).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesStraightToMain() throws Exception {
        Application app = AppStart.prepare();
        shadowOf(app).grantPermissions(STORAGE);
        // The one-slot array lets the login callback report success out of the lambda.
        boolean[] done = new boolean[1];
        AccountManager.getInstance().login(app, "bob", (ok, error) -> done[0] = ok);
        AppStart.waitFor(() -> done[0]);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Even for a signed-in user the move to MainActivity happens asynchronously, so the test
        // waits for a started activity.
        AppStart.waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStorageOffersSettingsAndExit() throws Exception {
        AppStart.prepare();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Storage is denied here without being granted on the application.
        intro.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_required_permission_noti).getVisibility());
        dialog.findViewById(R.id.btn_permission_confirm).performClick();
        // Confirming after a refusal starts an activity for result with request code 1008, the
        // same code MainActivityTest expects from onClickSetting.
        assertEquals(1008, shadowOf(intro).getNextStartedActivityForResult().requestCode);
        // Exit finishes IntroActivity.
        dialog.findViewById(R.id.btn_permission_exit).performClick();
        assertTrue(intro.isFinishing());
    }
}
