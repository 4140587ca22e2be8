/*
 * Tests of the article editor as ArticleNavigator.open reaches it. The navigator starts an intent
 * from a plain host activity, and the test builds ArticleWriteActivity from that intent, which
 * also carries the writer's character and the category list. In the first test, the finish menu
 * item asks the web editor for its data, and the test answers through the editor's title, image
 * and contents callbacks. The screen then posts to the board and finishes with RESULT_OK. The
 * second test shows that a sub-category id passed to open stays selected.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.view.BoardCategorySelectView;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.common.editor.EditorViewCore;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.host.AppStart;

/** The editor screen as ArticleNavigator.open starts it writes the article through its web editor to the board. */
@RunWith(RobolectricTestRunner.class)
public class ArticleWriteActivityTest {
    @Test
    public void writesAnArticleAsTheCharacter() throws Exception {
        AppStart.signIn("eve");
        String service = CommunityUI.serviceAlias();
        AppStart.board.addBoard(service, "free", "Free", 0);
        AppStart.board.addCategory(service, "free", 2, "Tips");
        // Gson parses this single-quoted JSON into a Character that also has a server name and a
        // game code.
        Character me = new Gson().fromJson("{characterKey:'me',characterId:'me',characterName:'Ada',serverName:'Giran',gameCode:'l2m'}", Character.class);
        // Before the screen opens, ChannelStore is given a list holding only this character.
        ChannelStore.getInstance().setCharacters(new ConcurrentLinkedQueue<>(List.of(me)));

        // A bare Activity acts as the caller, so the intent ArticleNavigator starts can be read
        // from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Category 2 matches "Tips", which was added to the board above. The last string is the
        // JSON list of categories the screen offers.
        ArticleNavigator.open(host, "article", false, service, "free", 2, 0, 0, me,
                "[{\"category_id\":0,\"category_name\":\"All\"},{\"category_id\":2,\"category_name\":\"Tips\"}]", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArticleWriteActivity screen = Robolectric.buildActivity(ArticleWriteActivity.class, intent).setup().get();
        assertEquals("Ada", ((android.widget.TextView) screen.findViewById(R.id.char_name_text)).getText().toString());

        // Clicking finish starts the editor's data request. The three getData calls below supply
        // the replies the web page would give: title, image, then contents.
        shadowOf(screen).clickMenuItem(R.id.action_finish);
        EditorViewCore editor = screen.findViewById(R.id.web_view);
        editor.getDataTitle("Hello");
        editor.getDataOnlyImage("");
        editor.getDataContents("<p>From the write screen</p>");
        // The post completes asynchronously, so the test polls until the screen finishes.
        AppStart.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The first result is the only article on the board, the one this screen wrote.
        Nc2Article written = Nc2Article.getAll("free", 0, null, true, 0, 20, null, null, null).result[0];
        assertEquals("Hello", written.title);
        assertEquals(2, written.category.categoryId);
        assertEquals("Ada", written.writer.gameUser.gameCharacterName); // the board session's game info
    }

    @Test
    public void keepsTheSubCategoryItIsOpenedWith() throws Exception {
        AppStart.signIn("eve");
        Character me = new Gson().fromJson("{characterKey:'me',characterId:'me',characterName:'Ada',serverName:'Giran',gameCode:'l2m'}", Character.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Category id 22 is not a top-level entry; it is a child of "Tips" in that entry's nested
        // "categories" list.
        ArticleNavigator.open(host, "article", false, CommunityUI.serviceAlias(), "free", 22, 0, 0, me,
                "[{\"category_id\":0,\"category_name\":\"All\"},{\"category_id\":2,\"category_name\":\"Tips\",\"categories\":"
                        + "[{\"category_id\":21,\"category_name\":\"Guides\"},{\"category_id\":22,\"category_name\":\"Videos\"}]}]", null);
        ArticleWriteActivity screen = Robolectric.buildActivity(ArticleWriteActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        BoardCategorySelectView categories = screen.findViewById(R.id.categoryView);
        // The selector finds 22 inside the tree: it stays selected, and the sub-category label
        // shows its name, "Videos".
        assertEquals(22, categories.getSelectedCategoryId());
        assertEquals("Videos", ((android.widget.TextView) categories.findViewById(R.id.sub_category_name)).getText().toString());
    }
}
