package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.fragment.PromotionFragmentFactory;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.AppStart;

/** A board's list: categories from the server, the articles of the chosen one, the write button with the write scope. */
@RunWith(RobolectricTestRunner.class)
public class CommunityArticleListActivityTest {
    @Test
    public void listsTheChosenCategoryAndWritesWithItsCategories() throws Exception {
        AppStart.signIn("gil");
        String service = CommunityUI.serviceAlias();
        AppStart.board.addBoard(service, "free", "Free", 0);
        AppStart.board.addCategory(service, "free", 1, "Talk");
        AppStart.board.addCategory(service, "free", 2, "Tips");
        // One article per category, so each category filter has one title that only it shows.
        write(service, "About talk", 1);
        write(service, "A tip", 2);

        CommunityArticleListActivity list = open(service, new Intent());
        View root = list.getWindow().getDecorView();
        // "Talk" is chosen by default. The wait also covers the write button becoming shown.
        AppStart.waitFor(() -> AppStart.find(root, "About talk") != null && list.findViewById(R.id.ll_community_article_write_btn).isShown());
        assertNull(AppStart.find(root, "A tip"));

        // Tapping the shown category name opens a list dialog. Item 1 leads to category 2, "Tips",
        // as the later intent check confirms.
        AppStart.clickText(list, "Talk");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppStart.waitFor(() -> AppStart.find(root, "A tip") != null);
        assertNull(AppStart.find(root, "About talk"));

        while (shadowOf(list).getNextStartedActivity() != null) ; // what the sign-in started
        // The handler is called directly. Its intent carries the type "article", the chosen
        // category id and the categories as a string.
        list.onClickBoardWrite(null);
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals("article", write.getStringExtra("type"));
        assertEquals(2, write.getIntExtra("categoryId", 0));
        assertTrue(write.getStringExtra("categories").contains("Tips"));

        // the link asks for the server's category: the character's server picks it; without a character, the first
        Uri link = Uri.parse("nc2://board/free?defaultCategory=server");
        // The character's serverName, "Tips", equals the name of category 2, so
        // defaultCategory=server selects that category and its article.
        Character gil = new Gson().fromJson("{characterName:'Gil',serverName:'Tips',gameCode:'l2m'}", Character.class);
        View byServer = open(service, new Intent().putExtra("com.sybenex.community.intent.uri", link)
                .putExtra("com.sybenex.community.intent.data", gil)).getWindow().getDecorView();
        AppStart.waitFor(() -> AppStart.find(byServer, "A tip") != null);
        assertNotNull(AppStart.find(byServer, "A tip"));
        // Without a character extra, the same link falls back to the first category, "Talk".
        View noCharacter = open(service, new Intent().putExtra("com.sybenex.community.intent.uri", link)).getWindow().getDecorView();
        AppStart.waitFor(() -> AppStart.find(noCharacter, "About talk") != null);
        assertNotNull(AppStart.find(noCharacter, "About talk"));
    }

    @Test
    public void anEventBoardListsThePromotionsOfItsOwnKey() throws Exception {
        AppStart.signIn("gil");
        // One promotion is filed under the app's own promotion key from the settings and one under
        // "l2m". The event board should list only the first.
        AppStart.board.addPromotion(RuntimeEnvironment.env.setting.getPromotionKey(), "The app's event", "running", "http://127.0.0.1/a");
        AppStart.board.addPromotion("l2m", "A game's event", "running", "http://127.0.0.1/b");
        CommunityArticleListActivity board = Robolectric.buildActivity(CommunityArticleListActivity.class, new Intent()
                .putExtra("com.sybenex.community.intent.uri", Uri.parse("nc2://board/event?disableCategory=true"))
                .putExtra("com.sybenex.community.intent.alias_board", "event")
                .putExtra("com.sybenex.community.intent.alias_service", CommunityUI.serviceAlias())).setup().get();
        View root = board.getWindow().getDecorView();
        AppStart.waitFor(() -> AppStart.find(root, "The app's event") != null);

        // commitNow swaps the fragment synchronously, so the "l2m" fragment is in place before the
        // wait.
        board.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_container, PromotionFragmentFactory.create("l2m", "running", "l2m")).commitNow();
        AppStart.waitFor(() -> AppStart.find(root, "A game's event") != null);
        assertNotNull(AppStart.find(root, "A game's event"));
        assertNull(AppStart.find(root, "The app's event"));
    }

    /**
     * Adds board "free", the service and the enable-category flag to the caller's intent, so the
     * tests can put link and character extras on top.
     */
    private static CommunityArticleListActivity open(String service, Intent intent) {
        return Robolectric.buildActivity(CommunityArticleListActivity.class, intent
                .putExtra("com.sybenex.community.intent.alias_board", "free")
                .putExtra("com.sybenex.community.intent.alias_service", service)
                .putExtra("com.sybenex.community.intent.enable_category", true)).setup().get();
    }

    /**
     * The title doubles as the contents. The assert fails the test during seeding if the server
     * returns no id.
     */
    private static void write(String service, String title, int category) {
        Nc2Article article = new Nc2Article();
        article.title = title;
        article.contents = title;
        assertNotNull(Nc2Article.write(service, "free", article, category, 0, null).result);
    }
}
