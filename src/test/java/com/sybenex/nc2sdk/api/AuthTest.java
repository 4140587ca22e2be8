/*
 * Tests session handling: checking a token through CommunityBoard.prepare, reading as a signed-out
 * guest, and an expired session that cannot be refreshed. A SimpleEvent subscriber records the
 * "code" of each NETWORK_ERROR event, so the tests can assert which errors were broadcast.
 * tearDown removes the subscriber and signs alice back in, because other test classes share the
 * same started board and static session.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.nc2sdk.api.ne.Nc2NeApiWork;
import com.sybenex.nc2sdk.event.Event;
import com.sybenex.nc2sdk.event.SimpleEvent;
import com.sybenex.nc2sdk.event.SimpleEventSubscriber;
import com.sybenex.sdk.community.board.CommunityBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Codes from NETWORK_ERROR events in the order they arrive; each test instance starts with an
     * empty list.
     */
    private final List<Object> networkErrors = new ArrayList<>();
    private final SimpleEventSubscriber subscriber = event -> {
        if (event.is(Nc2NeApiWork.Companion.getNETWORK_ERROR())) networkErrors.add(event.getParam("code"));
    };

    @Before
    public void setUp() throws Exception {
        Board.start();
        // Added before each test and removed in tearDown, so a later test does not append to a
        // list left over from this one.
        SimpleEvent.get().add(subscriber);
    }

    @After
    public void tearDown() {
        SimpleEvent.get().remove(subscriber);
        Board.signIn(Board.TOKEN);
    }

    @Test
    public void prepareVerifiesTheSessionAndAnUnknownOneIsRefused() throws Exception {
        AtomicReference<Nc2ApiResponse<Nc2Auth>> ok = new AtomicReference<>();
        CommunityBoard.prepare(Board.TOKEN, ok::set);
        assertEquals("alice", Board.await(ok).result.userId);
        assertEquals("alice", Nc2Session.get().getUserId());
        assertTrue(Nc2Session.get().isEnableWrite());

        AtomicReference<Nc2ApiResponse<Nc2Auth>> refused = new AtomicReference<>();
        // An unknown token is refused with error 3101, and the session already held for alice
        // stays in place.
        CommunityBoard.prepare("never-seen", refused::set);
        assertEquals(3101, Board.await(refused).apiError.error);
        assertEquals("alice", Nc2Session.get().getUserId());
    }

    @Test
    public void aGuestReadsButCannotWrite() {
        long id = Board.write("visible to guests", "text");
        // Passing null signs out, so the calls that follow are made as a guest.
        Board.signIn(null);
        assertEquals("visible to guests", Nc2Article.get("free", (int) id, false).result.title);
        Nc2Article a = new Nc2Article();
        a.title = "guest post";
        Nc2ApiResponse<Long> refused = Nc2Article.write("free", a, 0, 0);
        assertFalse(refused.isSuccess());
        assertEquals(3100, refused.apiError.error);
        // Exactly one NETWORK_ERROR event, carrying the same code as the refused write; the guest
        // read raised none.
        assertEquals(List.of(3100), networkErrors);
    }

    @Test
    public void anExpiredSessionThatCannotBeRefreshedIsReported() {
        Board.server.addUser("carol-session", "carol", "Carol");
        // Signs carol in and makes one successful call, so the SDK holds her session before it is
        // expired on both the server and the client.
        Board.signIn("carol-session");
        Nc2User.me();
        Board.server.expireSession("carol-session");
        // With the session expired on both sides, the next call is expected to fail and to
        // broadcast code 3325 exactly once.
        NcAuth.expireSession();
        assertFalse(Nc2User.me().isSuccess());
        assertEquals(List.of(3325), networkErrors);
    }
}
