// The characters walk of the start command: a made-up user with characters in two games (and an
// AION one) on the account stand-in and a talk on the chat stand-in signs in; the main screen lists
// them; then the character picker, the character search and the selected strip.
package stubs.host;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartChars {
    /** Seeds {@code user}'s characters (two of L2M, one of LINM, one of AION) and a talk of its first with another user's. */
    public static void seed(String user) throws Exception {
        AppStart.prepare();
        character(user, "l2m", user + "-l2m-1", "Ayla", 101, "Giran", true);
        character(user, "l2m", user + "-l2m-2", "Ayden", 101, "Giran", false);
        character(user, "linm", user + "-linm-1", "Aymar", 7, "Deportation", true);
        character(user, "aion", user + "-aion-1", "Aysha", 3, "Siel", true);
        character("other-" + user, "l2m", "other-" + user + "-l2m", "Bryn", 101, "Giran", true);
        AppStart.chat.setName(user + "-l2m-1", "Ayla");
        AppStart.chat.setName("other-" + user + "-l2m", "Bryn");
        AppStart.chat.addChannel("talk-" + user, "OneToOne", user + "-l2m-1", "other-" + user + "-l2m");
    }

    private static void character(String user, String game, String key, String name, int serverId, String server, boolean selected) {
        JsonObject c = new JsonObject();
        c.addProperty("gameCode", game);
        c.addProperty("characterId", key);
        c.addProperty("characterKey", key);
        c.addProperty("characterName", name);
        c.addProperty("serverId", serverId);
        c.addProperty("serverName", server);
        c.addProperty("alias", key);
        c.addProperty("selected", selected);
        if (game.equals("aion")) {
            c.addProperty("raceId", "1");
            c.addProperty("raceName", "Elyos");
        }
        AppStart.account.addCharacter(user, c);
    }

    @Test
    public void start() throws Exception {
        AppStart.area = "chars-";
        seed("cora");
        AppStart.signIn("cora");
    }
}
