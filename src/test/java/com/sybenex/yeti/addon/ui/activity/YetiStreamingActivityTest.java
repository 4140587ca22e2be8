/*
 * Robolectric tests of the streaming activity against the host's game service, AppStart.yeti,
 * which setUp seeds with three games in three rooms before it sets a session. Each test starts the
 * activity with a CardViewData under the "card_view_data" extra. It then moves the main looper
 * until the expected effect shows: the messages a room received, by kind; a room's client count;
 * the activity finishing; a toast; or a layout size. until is the shared wait, and stream and card
 * build the activity and its card.
 */
package com.sybenex.yeti.addon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonObject;
import com.sybenex.android.mop.NcAuth;
import com.sybenex.community.CommunityApp;
import com.sybenex.community.R;
import com.sybenex.yeti.addon.YetiAddon;
import com.sybenex.yeti.addon.model.CardViewData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class YetiStreamingActivityTest {
    @Before
    public void setUp() throws Exception {
        AppStart.prepare();
        CommunityApp.getInstance().getUiController();
        // The games are seeded in order starquest, sunfield, moonrace. moonrace gets 0 where the
        // other two get 1, and the test that opens mr-play in room-2 expects that room's no-stream
        // error.
        AppStart.yeti.addGame("starquest", "Star Quest", "sq-play", "room-1", 1, 1280, 720);
        AppStart.yeti.addGame("sunfield", "Sun Field", "sf-play", "room-3", 1, 1280, 720);
        AppStart.yeti.addGame("moonrace", "Moon Race", "mr-play", "room-2", 0, 1280, 720);
        NcAuth.setSession("ada-platform");
    }

    /**
     * Waits for a condition for at most 100 rounds. Each round moves the paused main looper 100 ms
     * of virtual time ahead and sleeps 20 ms of real time, so work on other threads can finish.
     * The condition is checked once more at the end, so one met on the last round still passes and
     * one never met fails the test.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when it
     * returns.
     */
    static YetiStreamingActivity stream(String playAppId, String roomId) {
        return Robolectric.buildActivity(YetiStreamingActivity.class, new Intent().putExtra("card_view_data", card(playAppId, roomId))).setup().get();
    }

    /**
     * Width and height match the 1280x720 that the seeded games declare; the push test sets its
     * own game code on the card it sends.
     */
    static CardViewData card(String playAppId, String roomId) {
        CardViewData card = new CardViewData();
        card.setGameCode("game");
        card.setPlayAppId(playAppId);
        card.setRoomId(roomId);
        card.getConfigure().setWidth(1280);
        card.getConfigure().setHeight(720);
        return card;
    }

    @Test
    public void aTapReachesTheRoomInTheStreamsPixelsAGamePushSwitchesRoomsAndBackLeaves() throws Exception {
        YetiStreamingActivity activity = stream("sq-play", "room-1");
        until(() -> activity.findViewById(R.id.video_container).getVisibility() == View.VISIBLE);
        View video = activity.findViewById(R.id.yeti_view);
        long now = SystemClock.uptimeMillis();
        // Touches down at half the view's width and a quarter of its height. Whatever size the
        // view has, the room must receive 640 = 1280 / 2 and 180 = 720 / 4, so the tap is scaled
        // into the stream's 1280x720 pixels.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, video.getWidth() / 2f, video.getHeight() / 4f, 0));
        until(() -> !AppStart.yeti.messages("room-1", "event").isEmpty());
        JsonObject tap = AppStart.yeti.messages("room-1", "event").get(0);
        assertEquals("actionEvent", tap.get("command").getAsString());
        assertEquals(MotionEvent.ACTION_DOWN, tap.get("actionMode").getAsInt());
        assertEquals(640, tap.get("actionPointX").getAsInt());
        assertEquals(180, tap.get("actionPointY").getAsInt());
        assertEquals(1280, tap.get("screenWidth").getAsInt());

        CardViewData sunfield = card("sf-play", "room-3");
        sunfield.setGameCode("sunfield");
        // A "game_push" local broadcast with a new card must move the activity to room-3: the wait
        // needs exactly one answer there and no client left in room-1.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("game_push").putExtra("card_view_data", sunfield));
        until(() -> AppStart.yeti.messages("room-3", "answer").size() == 1 && AppStart.yeti.clients("room-1") == 0);
        ImageView background = activity.findViewById(R.id.img_background);
        // A new DrawableImageViewTarget on the same ImageView reads back the Glide request already
        // stored on that view; its text must name the pushed game's image path.
        assertTrue(new DrawableImageViewTarget(background).getRequest().toString().contains("/image/sunfield"));

        // Back must close the room-3 connection as well as finish the activity.
        activity.onBackPressed();
        until(() -> AppStart.yeti.clients("room-3") == 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheSmallWindowEndsTheStream() throws Exception {
        // networkObservers is private, so it is read by reflection. The list object is kept, and
        // its size after destroy is compared with its size before the activity was built, so every
        // observer the activity adds must be gone again.
        Field field = YetiAddon.class.getDeclaredField("networkObservers");
        field.setAccessible(true);
        List<?> networkObservers = (List<?>) field.get(YetiAddon.INSTANCE);
        int observers = networkObservers.size();
        ActivityController<YetiStreamingActivity> controller = Robolectric.buildActivity(YetiStreamingActivity.class,
                new Intent().putExtra("card_view_data", card("sq-play", "room-1"))).setup();
        // Enters picture-in-picture by hand. Pausing and stopping while in it must then finish the
        // activity, which the test takes as closing the small window.
        controller.get().onPictureInPictureModeChanged(true, controller.get().getResources().getConfiguration());
        assertTrue(YetiStreamingActivity.Companion.isPipNow());
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertEquals(observers, networkObservers.size());
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    public void aSixteenByTenVideoOnAWideScreenFitsItsHeight() {
        CardViewData card = card("sq-play", "room-1");
        card.getConfigure().setHeight(800);
        ViewGroup.LayoutParams params = Robolectric.buildActivity(YetiStreamingActivity.class,
                new Intent().putExtra("card_view_data", card)).setup().get().findViewById(R.id.video_container).getLayoutParams();
        // mdpi makes 1 dp one pixel, so the screen is 1920x1080 px. The 1280x800 video is 16:10,
        // narrower than the 16:9 screen, so it fits the height: 1080 high and 1080 * 1280 / 800 =
        // 1728 wide. Fitting the width instead would give 1920x1200, taller than the screen.
        assertEquals(1728, params.width);
        assertEquals(1080, params.height);
    }

    @Test
    public void aGameNotRunningEndsTheScreenWithTheRoomsError() throws Exception {
        YetiStreamingActivity activity = stream("mr-play", "room-2");
        until(activity::isFinishing);
        // Once the activity finishes, the latest toast must be the yeti_error text filled with the
        // room's own error, "no stream in room room-2".
        assertEquals(activity.getString(R.string.yeti_error, "no stream in room room-2"), ShadowToast.getTextOfLatestToast());
    }
}
