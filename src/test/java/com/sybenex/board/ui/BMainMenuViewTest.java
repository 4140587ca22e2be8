/*
 * Signs a user in and stores a menu JSON in the board store, under a key built from the game key
 * and the bucket locale. The test then builds BMainMenuView, loads the menu and waits for its two
 * rows. Tapping the row titled "Free" must hand "free", the entry's legacy_key, to the selection
 * listener.
 */
package com.sybenex.board.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.util.RFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.host.AppStart;

/** The board menu: its entries come from the bucket of the game key; a tap hands the entry's key on. */
@RunWith(RobolectricTestRunner.class)
public class BMainMenuViewTest {
    @Test
    public void loadsTheBucketMenuAndHandsOnTheTappedKey() throws Exception {
        Activity main = AppStart.signIn("dan");
        AppStart.board.putObject("contents." + RuntimeEnvironment.GAMEDATA_GAME_KEY + ".content.sdk_menu.Activation",
                "data." + RuntimeEnvironment.BUCKET_LOCALE, "{\"menu\":[{\"title\":\"News\",\"legacy_key\":\"news\"},{\"title\":\"Free\",\"legacy_key\":\"free\"}]}");
        BMainMenuView menu = new BMainMenuView(main);
        main.setContentView(menu);
        AtomicReference<String> tapped = new AtomicReference<>();
        menu.setOnMenuSelected(tapped::set);
        menu.loadMenu();
        RecyclerView list = menu.findViewById(RFinder.id("boardMainMenuRecyclerView"));
        AppStart.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the RecyclerView gives it a size, so it binds rows that find
        // can locate and click.
        list.measure(0, 0);
        list.layout(0, 0, 600, 400);
        AppStart.find(list, "Free").performClick();
        assertEquals("free", tapped.get());
    }
}
