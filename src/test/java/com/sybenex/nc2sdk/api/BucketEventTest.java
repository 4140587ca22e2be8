/*
 * Reads SDK menu items from the server's bucket storage and checks that promotions come back in
 * pages. The test stores the menu JSON under the Nc2Buckets.KEY name formatted with the menu type,
 * and under Nc2Buckets.DATA, and getAllMenuItems is expected to read it from there and hand it to
 * the callback.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.board.BoardServer;

@RunWith(RobolectricTestRunner.class)
public class BucketEventTest {
    @Test
    public void menuItemsComeFromTheBucketStorage() throws Exception {
        BoardServer s = Board.start();
        s.putObject(String.format(Nc2Buckets.KEY, "sdk_menu_community"), Nc2Buckets.DATA,
                "{\"menuItems\":[{\"id\":1,\"name\":\"notice\",\"link\":\"nc2://board/free\"}]}");
        AtomicReference<Nc2ApiResponse<Nc2Buckets>> got = new AtomicReference<>();
        Nc2Buckets.getAllMenuItems(Nc2Buckets.TYPE.SDK_MENU_COMMUNITY, got::set);
        assertEquals("nc2://board/free", Board.await(got).result.menuItems[0].link);
    }

    @Test
    public void promotionsArePagedTwentyAtATime() throws Exception {
        BoardServer s = Board.start();
        // Adds 25 promotions with status "ing"; page 1 is expected to hold 20 of them and page 2
        // the remaining 5.
        for (int i = 0; i < 25; i++) s.addPromotion("community", "event " + i, "ing", "http://127.0.0.1/e" + i);
        assertEquals(20, Nc2Event.getAll("ing", 1).result.length);
        assertEquals(5, Nc2Event.getAll("ing", 2).result.length);
    }
}
