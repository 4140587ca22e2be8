/*
 * Tests AccountManager against the community servers that AppStart prepares. One test seeds
 * characters and searches them by part of a name within one game. The other points the account API
 * at an address where nothing answers and checks that a failed session check does not sign the
 * user out.
 */
package com.sybenex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sybenex.sdk.community.CommunityCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;
import stubs.host.AppStartChars;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    @Test
    public void searchFindsOnlyTheGamesCharactersByPartOfTheName() throws Exception {
        // Characters are seeded before sign-in, so the search has data across several games.
        AppStartChars.seed("fay");
        AppStart.signIn("fay");
        JSONArray[] found = new JSONArray[1];
        // The search covers game "l2m" for the part "Ay" with a limit of 20, and the callback
        // stores the array it receives.
        AccountManager.getInstance().searchCharacter(CommunityApp.getInstance(), "l2m", "Ay", 20, (characters, error) -> found[0] = characters);
        AppStart.waitFor(() -> found[0] != null);
        // Aymar (linm) and Aysha (aion) hold "Ay" too, Bryn (l2m) does not
        assertEquals("[\"Ayla\",\"Ayden\"]", names(found[0]));
    }

    @Test
    public void aSessionCheckWithTheServerOutOfReachKeepsTheSignIn() throws Exception {
        AppStart.signIn("gil");
        // the device is offline: nothing answers at the account server's address
        java.lang.reflect.Field config = CommunityCore.class.getDeclaredField("config");
        config.setAccessible(true);
        String loaded = (String) config.get(null);
        config.set(null, new JSONObject(loaded).put("accountApiUrl", "http://127.0.0.1:1").toString());
        Boolean[] connected = new Boolean[1];
        try {
            AccountManager.getInstance().connect(null, result -> connected[0] = result);
            AppStart.waitFor(() -> connected[0] != null);
        } finally {
            config.set(null, loaded);
        }
        // The connect check reports false, but the signed-in user id is kept.
        assertFalse(connected[0]);
        assertEquals("gil", AccountManager.getInstance().getUserId());
    }

    /**
     * Collects each characterName in result order, so the assertion checks both the names and
     * their order.
     */
    private static String names(JSONArray characters) throws Exception {
        JSONArray names = new JSONArray();
        for (int i = 0; i < characters.length(); i++) {
            names.put(characters.getJSONObject(i).getString("characterName"));
        }
        return names.toString();
    }
}
