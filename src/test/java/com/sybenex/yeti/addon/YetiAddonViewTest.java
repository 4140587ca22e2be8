/*
 * Tests YetiGateActivity with one game registered in AppStart.yeti and an NcAuth session set in
 * setUp. Pressing the intro start button completes secondary authentication, after which the gate
 * shows the game card as running. With authentication already done and a saved game index past the
 * list, the cards and group names still show. When the network is down, the gate shows the network
 * status. until polls the decor view for a text until it appears or the rounds run out.
 */
package com.sybenex.yeti.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.community.CommunityApp;
import com.sybenex.community.R;
import com.sybenex.community.activity.YetiGateActivity;
import com.sybenex.yeti.addon.common.YetiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class YetiAddonViewTest {
    @Before
    public void setUp() throws Exception {
        AppStart.prepare();
        CommunityApp.getInstance().getUiController();
        // Only one game is registered, which is what makes the saved index 3 in the second test
        // point past the list.
        AppStart.yeti.addGame("starquest", "Star Quest", "sq-play", "room-1", 1, 1280, 720);
        NcAuth.setSession("ada-platform");
    }

    static void until(Activity activity, String text) throws InterruptedException {
        // Each round advances the main looper by 100 ms and sleeps 20 ms so background threads can
        // post; at most 100 rounds give about 10 s of looper time and 2 s of real time before the
        // assertion fails.
        for (int i = 0; i < 100 && AppStart.find(activity.getWindow().getDecorView(), text) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(text, AppStart.find(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void introStartPassesSecondaryAuthThenTheGateShowsTheServedCards() throws Exception {
        Activity gate = Robolectric.buildActivity(YetiGateActivity.class).setup().get();
        AppStart.clickText(gate, gate.getString(R.string.yeti_intro_start));
        // A card's text is the game title, a newline, then the running label.
        until(gate, "Star Quest\n" + gate.getString(R.string.yeti_game_running));
        assertTrue(YetiAddon.INSTANCE.isSecondaryAuthComplete());
    }

    @Test
    public void gateShowsTheCardsAndGroupNamesWhenTheSavedGameIndexIsPastTheList() throws Exception {
        // YetiAddon.INSTANCE is shared by every test, so the flag that skips the intro is reset in
        // finally even when an assertion fails.
        YetiAddon.INSTANCE.setSecondaryAuthComplete(true);
        YetiConfig.INSTANCE.putInt("LAST_GAME_INDEX", 3);
        try {
            Activity gate = Robolectric.buildActivity(YetiGateActivity.class).setup().get();
            until(gate, "Star Quest\n" + gate.getString(R.string.yeti_game_running));
            assertEquals(View.VISIBLE, gate.findViewById(R.id.discrete_scrollview).getVisibility());
            assertEquals(View.VISIBLE, gate.findViewById(R.id.view_names).getVisibility());
        } finally {
            YetiAddon.INSTANCE.setSecondaryAuthComplete(false);
        }
    }

    @Test
    public void offlineResumeShowsTheNetworkStatus() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) CommunityApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as a disconnected Wi-Fi connection before the gate is
        // created, so its first resume sees no network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Activity gate = Robolectric.buildActivity(YetiGateActivity.class).setup().get();
        until(gate, gate.getString(R.string.yeti_status_network));
    }
}
