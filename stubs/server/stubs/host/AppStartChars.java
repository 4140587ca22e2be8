// The characters walk of the start command: a made-up user with characters in two games (and an
// AION one) on the account stand-in and a talk on the chat stand-in signs in; the main screen lists
// them; the settings' web pages; then the character picker, the character search and the selected strip.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sybenex.community.R;
import com.sybenex.community.activity.SearchCharacterActivity;
import com.sybenex.community.utils.ChannelStore;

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

    static void character(String user, String game, String key, String name, int serverId, String server, boolean selected) {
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
        Activity main = AppStart.signIn("cora");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // the settings' game order opens the picker (multi: the current characters come checked)
        AppStart.clickText(main, app.getString(R.string.settings));
        Activity setting = AppStart.start(shadowOf(main).getNextStartedActivity());
        ((android.view.View) AppStart.find(setting.getWindow().getDecorView(), app.getString(R.string.setting_game_order)).getParent()).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(setting).getNextStartedActivity();
        }
        // the settings' web pages: the permission notice and the open source licences
        AppStart.clickText(setting, app.getString(R.string.access_permission_info_title));
        AppStart.show(AppStart.start(shadowOf(setting).getNextStartedActivity()), null, "permission notice page");
        AppStart.clickText(setting, app.getString(R.string.setting_open_source));
        AppStart.show(AppStart.start(shadowOf(setting).getNextStartedActivity()), null, "open source page");
        Activity picker = AppStart.start(next);
        AppStart.waitFor(() -> ((RecyclerView) picker.findViewById(R.id.rv_character_select_list)).getAdapter() != null);
        AppStart.clickText(picker, "Ayden (Giran)");
        AppStart.show(picker, null, "picker, Ayden checked");
        shadowOf(picker).clickMenuItem(R.id.action_finish);
        AppStart.waitFor(picker::isFinishing);
        System.out.println("picker returns " + shadowOf(picker).getResultCode() + ": " + shadowOf(picker).getResultIntent().getSerializableExtra("com.sybenex.community.intent.data"));
        // the character search (as the chat invite opens it, request 1009) for the current L2M character
        Activity search = AppStart.start(new Intent(app, SearchCharacterActivity.class)
                .putExtra("com.sybenex.community.intent.data_character", ChannelStore.getInstance().getCharacters().peek())
                .putExtra("com.sybenex.community.intent.type", "GAME"));
        checkFirstFound(search, "Ay");
        AppStart.show(search, null, "search \"Ay\" in L2M, Ayden checked");
        shadowOf(search).clickMenuItem(R.id.action_finish);
        System.out.println("search returns " + shadowOf(search).getResultIntent().getStringExtra("com.sybenex.community.intent.data"));
    }

    /** Searches the character search screen for the text and checks the first character found; returns it. */
    static Object checkFirstFound(Activity search, String text) throws InterruptedException {
        EditText input = search.findViewById(R.id.et_search_character_input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) ((SearchCharacterActivity) search).getSupportFragmentManager().findFragmentById(R.id.lt_fragment_container).getView();
        AppStart.waitFor(() -> results.getCount() > 0);
        results.performItemClick(results.getChildAt(0), 0, 0);
        return results.getItemAtPosition(0);
    }
}
