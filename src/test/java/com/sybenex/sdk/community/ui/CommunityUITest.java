/*
 * Drives CommunityUI under Robolectric through the start helper. start prepares the app,
 * initializes CommunityUI with its controller, registers a callback that collects every URI into
 * uris and returns a fresh Activity. The tests cover opening the community web view and navigating
 * in it, closing it with the back key, the floating widget and its menu, the store type mapping
 * and the service alias. They also cover callbacks that remove themselves while an event is being
 * handed out. CommunityUI keeps its state in statics, so each test rebuilds it through start.
 */
package com.sybenex.sdk.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.sybenex.community.CommunityApp;
import com.sybenex.board.ui.BoardCommunityView;
import com.sybenex.nc2sdk.api.Nc2Buckets;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.community.Nc2CommunityView;
import com.sybenex.nc2sdk.community.Nc2Preference;
import com.sybenex.nc2sdk.event.Event;
import com.sybenex.nc2sdk.event.SimpleEvent;
import com.sybenex.sdk.community.board.BGameIdentity;
import com.sybenex.nc2sdk.widget.Nc2WidgetView;
import com.sybenex.sdk.community.ui.board.ui.UIEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class CommunityUITest {
    private final List<String> uris = new ArrayList<>();

    private Activity start() throws Exception {
        CommunityApp app = (CommunityApp) AppStart.prepare();
        CommunityUI.initialize(app.getUiController());
        // A method reference creates a new callback object on each start call, so each test
        // registers its own.
        CommunityUI.addCallback(uris::add);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void opensAndClosesTheCommunityScreen() throws Exception {
        Activity activity = start();
        assertTrue(CommunityUI.isInitialized());
        // as in a fresh process, the first open syncs the locale; the identity the game just set stays
        Field syncedLocale = CommunityUI.class.getDeclaredField("configurationLocale");
        // The field is private and static, so it is reached by reflection and set on a null
        // instance.
        syncedLocale.setAccessible(true);
        syncedLocale.set(null, null);
        CommunityUI.setGameIdentity("L2M", 1, "char-1", "token-1", "Nina", "Server 1", 30);
        int[] exit = {-1};
        // exit stays -1 until the close callback delivers its result.
        CommunityUI.open(activity, "nc2://board/free", response -> exit[0] = response.result);
        // The character id set just before open is still in place after open.
        assertEquals("char-1", BGameIdentity.characterId);
        WebView web = (WebView) CommunityUI.communityView().getChildAt(0);
        assertEquals(RuntimeEnvironment.WEB_CONTENTS_HOST + "?target=nc2%3A%2F%2Fboard%2Ffree", shadowOf(web).getLastLoadedUrl());
        // Uri.execute loads the new target into the same WebView instead of opening another view.
        CommunityUI.Uri.execute("nc2://board/notice");
        assertEquals(RuntimeEnvironment.WEB_CONTENTS_HOST + "?target=nc2%3A%2F%2Fboard%2Fnotice", shadowOf(web).getLastLoadedUrl());
        CommunityUI.closeCommunity();
        // closeCommunity reports result 0 to the open callback and removes the view.
        assertEquals(0, exit[0]);
        assertNull(CommunityUI.communityView());
    }

    @Test
    public void backKeyEndsTheCommunityViewAndHomeMarksTheNewsSeen() throws Exception {
        Activity activity = start();
        // The badge record is put in the board bucket under the key built from "sdk_badge", with
        // badgeCode 4.
        AppStart.board.putObject(String.format(Nc2Buckets.KEY, "sdk_badge"), Nc2Buckets.DATA, "{\"badgeCode\":4}");
        int[] exit = {-1};
        // Opening without a target URI gives an Nc2CommunityView rather than the web view of the
        // first test.
        CommunityUI.open(activity, response -> exit[0] = response.result);
        assertTrue(CommunityUI.communityView() instanceof Nc2CommunityView);
        // The badge code reaches the preference asynchronously, so the test waits for it before
        // asserting.
        AppStart.waitFor(() -> Nc2Preference.getInt(Nc2Preference.KEY_HOME_BADGE_CODE) == 4);
        assertEquals(4, Nc2Preference.getInt(Nc2Preference.KEY_HOME_BADGE_CODE));
        // Both the down and the up event are dispatched, so the back key arrives as a full press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(BoardCommunityView.EXIT_BACK_KEY, exit[0]);
        assertNull(CommunityUI.communityView());
    }

    @Test
    public void widgetStartsOverTheScreenAndOpensItsMenu() throws Exception {
        Activity activity = start();
        CommunityUI.Widget.start(activity);
        Nc2WidgetView widget = CommunityUI.Widget.getWidget();
        // The widget is attached to the activity's content view.
        assertEquals(activity.findViewById(android.R.id.content), widget.getParent());
        // A touch at 5000, 5000 is not consumed while the menu is closed, but the same point is
        // consumed once the menu is open.
        assertFalse(CommunityUI.Widget.isConsumedTouchEvent(5000, 5000));
        CommunityUI.Widget.openMenu();
        assertTrue(widget.isOpenedMenu() && CommunityUI.Widget.isConsumedTouchEvent(5000, 5000));
        CommunityUI.shutDownUi();
        // Advancing the main looper by two seconds runs the teardown that shutDownUi posts; after
        // it the menu is closed and the widget is detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(widget.isOpenedMenu());
        assertNull(widget.getParent());
    }

    @Test
    public void storeTypeAliasAndCallbacks() throws Exception {
        start();
        // Each row is the store type passed in, then the expected PLATFORM and APP_CONFIG_TYPE:
        // null maps to Android and 2, and an unknown "other" passes through as the platform with
        // type 2.
        String[][] stores = {{null, "Android", "2"}, {"OneStore", "OneStore", "3"}, {"samsung", "samsung", "5"}, {"other", "other", "2"}};
        for (String[] store : stores) {
            CommunityUI.setStoreType(store[0]);
            assertEquals(store[1], RuntimeEnvironment.PLATFORM);
            assertEquals(store[2], RuntimeEnvironment.APP_CONFIG_TYPE);
        }
        CommunityUI.setServiceAlias("lineage");
        assertEquals("lineage", CommunityUI.serviceAlias());
        // Setting the alias also sends the COMMON_CHANGED_SERVICE_ALIAS URI to registered
        // callbacks.
        assertTrue(uris.contains(CommunityUICallback.Event.COMMON_CHANGED_SERVICE_ALIAS.uri));
        uris.clear();
        // Neither a Callback event with an empty uri nor an event with another name reaches the
        // callbacks.
        SimpleEvent.get().sendEvent(Event.EventBuilder.with(UIEvent.Callback).addParam("uri", "").build());
        SimpleEvent.get().sendEvent(Event.EventBuilder.with("other").addParam("uri", "nc2://x").build());
        assertTrue(uris.isEmpty());
    }

    @Test
    public void callbacksThatRemoveThemselvesAllHearTheEventOnce() throws Exception {
        start();
        List<String> heard = new ArrayList<>();
        // The array lets each lambda reach itself through once[index]; index is copied because the
        // loop variable i is not effectively final.
        CommunityUICallback[] once = new CommunityUICallback[2];
        for (int i = 0; i < once.length; i++) {
            int index = i;
            once[i] = uri -> {
                heard.add(uri);
                CommunityUI.removeCallback(once[index]);
            };
            CommunityUI.addCallback(once[i]);
        }
        SimpleEvent.get().sendEvent(Event.EventBuilder.with(UIEvent.Callback).addParam("uri", "nc2://first").build());
        SimpleEvent.get().sendEvent(Event.EventBuilder.with(UIEvent.Callback).addParam("uri", "nc2://second").build());
        // Both self-removing callbacks hear the first event even though each removes itself during
        // it, and neither hears the second; the callback from start stays registered and hears
        // both.
        assertEquals(List.of("nc2://first", "nc2://first"), heard);
        assertEquals(List.of("nc2://first", "nc2://second"), uris);
    }
}
