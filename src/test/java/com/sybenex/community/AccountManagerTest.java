package com.sybenex.community;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;
import stubs.host.AppStartChars;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    @Test
    public void searchFindsOnlyTheGamesCharactersByPartOfTheName() throws Exception {
        AppStartChars.seed("fay");
        AppStart.signIn("fay");
        JSONArray[] found = new JSONArray[1];
        AccountManager.getInstance().searchCharacter(CommunityApp.getInstance(), "l2m", "Ay", 20, (characters, error) -> found[0] = characters);
        AppStart.waitFor(() -> found[0] != null);
        // Aymar (linm) and Aysha (aion) hold "Ay" too, Bryn (l2m) does not
        assertEquals("[\"Ayla\",\"Ayden\"]", names(found[0]));
    }

    private static String names(JSONArray characters) throws Exception {
        JSONArray names = new JSONArray();
        for (int i = 0; i < characters.length(); i++) {
            names.put(characters.getJSONObject(i).getString("characterName"));
        }
        return names.toString();
    }
}
