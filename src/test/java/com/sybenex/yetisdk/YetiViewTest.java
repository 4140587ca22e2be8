/*
 * Robolectric tests of the streaming view alone, connected to the host's game service with a room
 * token taken from the gate's secondary authentication. view() seeds one game, sets a session and
 * records every listener callback as a string in reported. The tests wait on that list and then
 * compare it in full.
 */
package com.sybenex.yetisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.community.CommunityApp;
import com.sybenex.yeti.addon.network.Apis;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class YetiViewTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one.
     */
    private final List<String> reported = new ArrayList<>();

    /**
     * Works like the activity test's wait: up to 100 rounds of 100 ms looper time and 20 ms real
     * sleep, then a final check that fails the test.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private YetiView view() throws Exception {
        AppStart.prepare();
        CommunityApp.getInstance().getUiController();
        AppStart.yeti.addGame("starquest", "Star Quest", "sq-play", "room-1", 1, 1280, 720);
        NcAuth.setSession("ada-platform");
        // The view is built on a set-up Activity but is not added to its layout.
        YetiView view = new YetiView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        view.setStreamingEventListener(new YetiView.StreamingEventListener() {
            public void onWindowSizeChanged(int width, int height) {
                reported.add(width + "x" + height);
            }

            public void onConnected() {
                reported.add("connected");
            }

            public void onChannelClose() {
                reported.add("close");
            }

            public void onError(YetiError yetiError) {
                reported.add("error " + yetiError.getCode());
            }

            public void onEvent(JSONObject event) {
            }
        });
        return view;
    }

    /** A room token from the gate (its session opened on the way). */
    private static String token() throws Exception {
        // A one-slot array carries the token out of the callback, because a lambda can only
        // capture effectively final locals. The callback returns an object, so it returns null.
        String[] token = new String[1];
        Apis.INSTANCE.secondaryAuthenticate("app", (t, e) -> {
            token[0] = t;
            return null;
        });
        until(() -> token[0] != null);
        return token[0];
    }

    @Test
    public void connectWithARoomTokenSendsEventsAndDisconnectReportsClose() throws Exception {
        YetiView view = view();
        // Connects with the token just issued, to the seeded room-1 game.
        view.connect("app", "sq-play", "room-1", token());
        until(() -> reported.contains("connected"));
        view.sendEvent("{\"command\":\"keyInput\",\"key\":\"enter\"}");
        until(() -> AppStart.yeti.messages("room-1", "event").size() == 1);
        // The room's first answer must carry exactly this sdp text.
        assertEquals("answer:offer:room-1", AppStart.yeti.messages("room-1", "answer").get(0).get("sdp").getAsString());
        view.disconnect();
        // Waits for the room to lose its client and for a fourth report. The expected order is
        // connected, the 1280x720 size, then close twice.
        until(() -> AppStart.yeti.clients("room-1") == 0 && reported.size() == 4);
        assertEquals(List.of("connected", "1280x720", "close", "close"), reported);
    }

    @Test
    public void aRoomTokenNotIssuedIsReportedAsAnError() throws Exception {
        YetiView view = view();
        // A token is still fetched, so the gate's session exists, but it goes unused: connect gets
        // a token the gate never issued and must report only error 403.
        token();
        view.connect("app", "sq-play", "room-1", "made-up");
        until(() -> !reported.isEmpty());
        assertEquals(List.of("error 403"), reported);
    }
}
