/*
 * Tests LimeHttpClient against the live service AppStart.lime provides. The first test runs the
 * full path: account login, CommunityUI setup and live sign-in and connection, then a filtered
 * room list and subscription info tied to the session. The second checks that a wrong password
 * keeps the server's 401 and that a call without a session fails with INVALID_PARAMETER. Callbacks
 * write into the shared answer array, and await polls until one of its slots is set.
 */
package com.sybenex.sdk.community.live.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sybenex.community.AccountManager;
import com.sybenex.community.CommunityApp;
import com.sybenex.sdk.community.live.CommunityLiveError;
import com.sybenex.sdk.community.live.api.response.ResponseGetRoomList;
import com.sybenex.sdk.community.ui.CommunityUI;
import com.sybenex.sdk.community.ui.live.LiveUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LimeHttpClientTest {
    /**
     * Slot 0 holds a response and slot 1 an error; a slot left set from an earlier call would make
     * await return at once, so tests clear it before the next call.
     */
    private final Object[] answer = new Object[2];

    private void await() throws InterruptedException {
        // Either slot being set ends the wait, so a call that reports only an error still ends it.
        AppStart.waitFor(() -> answer[0] != null || answer[1] != null);
    }

    @Test
    public void liveSignInListsRoomsAndSubscriptionWithTheSession() throws Exception {
        Application app = AppStart.prepare();
        AppStart.lime.addRoom("GAME", "Siege tonight");
        AppStart.lime.addRoom("TALK", "Chat");
        AppStart.lime.addRoom("GAME", "Raid");
        boolean[] signedIn = new boolean[1];
        AccountManager.getInstance().login(app, "erin", (ok, error) -> signedIn[0] = ok);
        // Live sign-in below needs the account login to have finished first, so the test waits for
        // the callback to report success.
        AppStart.waitFor(() -> signedIn[0]);
        CommunityUI.initialize(((CommunityApp) app).getUiController());

        LiveUI.loginAndConnection(app, false);
        AppStart.waitFor(LiveUI::isConnected);
        assertTrue(LiveUI.isConnected());

        // Two of the three rooms are GAME, yet the result holds one room, the first GAME room
        // added, with cursor "1".
        LimeHttpClient.get().getRoomList(new String[]{"GAME"}, null, 1, null, null, (r, e) -> {
            answer[0] = r;
            answer[1] = e;
        });
        await();
        ResponseGetRoomList rooms = (ResponseGetRoomList) answer[0];
        assertNull(answer[1]);
        assertEquals("Siege tonight", rooms.roomList.get(0).title);
        assertEquals(1, rooms.roomList.size());
        assertEquals("1", rooms.cursor);

        // Only slot 0 is cleared because slot 1 was just asserted to be null.
        answer[0] = null;
        LimeHttpClient.get().getSubscriptionInfo((r, e) -> {
            answer[0] = r;
            answer[1] = e;
        });
        await();
        assertNull(answer[1]);
        // The subscription's userId is the account access token prefixed with "np:".
        assertEquals("np:" + AccountManager.getInstance().getAccessToken(),
                ((com.sybenex.sdk.community.live.api.http.broadcast.response.ResponseGetSubscriptionInfo) answer[0]).userId);
    }

    @Test
    public void wrongPasswordKeepsServerCodeAndNoSessionSendsNothing() throws Exception {
        CommunityUI.initialize(((CommunityApp) AppStart.prepare()).getUiController());
        // Signing up first creates the account, so the login below fails on the password rather
        // than on a missing user.
        LimeHttpClient.get().signUpWithPassword("finn", "pw", "l2m", "dev", (r, e) -> answer[0] = r);
        await();
        // The sign-up callback filled slot 0; clearing it lets await wait for the login callback,
        // which writes only the error into slot 1.
        answer[0] = null;
        LimeHttpClient.get().loginWithPassword("finn", "wrong", "l2m", "dev", (r, e) -> answer[1] = e);
        await();
        assertEquals(401, ((CommunityLiveError) answer[1]).code);

        // Clearing the session leaves the client with nothing to send.
        LimeHttpClient.get().limeSessionManager.clear();
        answer[1] = null;
        LimeHttpClient.get().getSubscriptionInfo((r, e) -> answer[1] = e);
        // No await is needed: the error is reported before the call returns, and no request is
        // made.
        assertEquals(CommunityLiveError.Error.INVALID_PARAMETER.getErrorCode(), ((CommunityLiveError) answer[1]).code);
    }
}
