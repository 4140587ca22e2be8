/*
 * Checks what AdidEncryption and Nc2NcMobileSdkBridge do when no advertising ID and no Google Play
 * Games are available. The plain query carries a created value with adidResult=false, the
 * encrypted query is longer than 100 characters and the bridge's adid is empty. Asking for
 * achievements shows a toast instead.
 */
package com.sybenex.sdk.community.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sybenex.community.CommunityApp;
import com.sybenex.nc2sdk.Nc2NcMobileSdkBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AdidEncryptionTest {

    @Test
    public void queryWithoutAnAdvertisingIdAndNoPlayGames() throws Exception {
        AppStart.prepare();
        CommunityApp.getInstance().getUiController();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> query = new AtomicReference<>();
        // The assertion just after this call reads query directly, so it relies on the response
        // arriving before getQuery returns.
        AdidEncryption.getQuery(activity, response -> query.set(response.result));
        assertTrue(query.get(), query.get().matches("created=[^&]+&adidResult=false"));
        AdidEncryption.getEncryptedQuery(activity, response -> query.set(response.result));
        assertTrue(query.get().length() > 100);
        assertEquals("", Nc2NcMobileSdkBridge.getAdid());

        Nc2NcMobileSdkBridge.showAchievements(activity);
        assertEquals("Google Play Games is not available.", ShadowToast.getTextOfLatestToast());
    }
}
