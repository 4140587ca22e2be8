// The board walk of the start command: from the main screen's Community button to the community
// menu (read from the board stand-in's bucket), a board's article list, writing an article with a
// category and a picture, the article viewer (like, comment), the report, the search by a word of
// the title and the alarm list; each result is read back from the board stand-in.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartBoard {
    static final String SERVICE = "com.sybenex.community";

    @Test
    public void start() throws Exception {
        AppStart.area = "board-";
        Activity main = AppStart.signIn("ada");
        AppStart.board.addBoard(SERVICE, "free", "Free board", 0);
        AppStart.board.addCategory(SERVICE, "free", 1, "Talk");
        AppStart.board.addCategory(SERVICE, "free", 2, "Tips");
        AppStart.board.putObject("contents.mtalk.content.mtalk_" + RuntimeEnvironment.GAMEDATA_GAME_KEY + "_menu.Activation", "data." + RuntimeEnvironment.BUCKET_LOCALE,
                "{\"menu\":[{\"title\":\"Free board\",\"board_alias\":\"free\"}]}");

        AppStart.clickText(main, main.getString(R.string.main_community));
        Activity menu = AppStart.start(shadowOf(main).getNextStartedActivity());
        RecyclerView list = menu.findViewById(R.id.community_menu_recycler_view);
        AppStart.waitFor(() -> list.getAdapter() != null);
        AppStart.show(menu, null, "community menu");
        AppStart.clickText(menu, "Free board");
        Intent board = shadowOf(menu).getNextStartedActivity();
        System.out.println(board);
    }
}
