/*
 * Checks board listing, per-board permissions, categories and top notices, then full-text search,
 * suggestions and in-board article search against the board server. Board.start returns the server
 * that is already running, so boards and articles added here remain for later tests.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.board.BoardServer;

@RunWith(RobolectricTestRunner.class)
public class BoardSearchTest {
    @Test
    public void boardsCategoriesPermissionsAndTopNotices() throws Exception {
        BoardServer s = Board.start();
        s.addBoard(Board.APP, "news", "News", 0);
        Nc2Board[] boards = Nc2Board.getAll().result;
        // Other tests may also add boards, so the check looks for "news" by alias rather than at a
        // fixed index.
        assertTrue(Arrays.stream(boards).anyMatch(b -> "news".equals(b.aliasName)));
        assertTrue(Nc2Board.Permission.get("free").result.articleWritable);
        assertEquals("Talk", Nc2Category.getAll("free").result[0].categoryName);

        long id = Board.write("pinned", "notice text");
        // Pins the new article as a top notice on the server, and the assertion below expects it
        // as the first notice.
        s.setTopNotice(id, true);
        Nc2TopNotice[] notices = Nc2TopNotice.getAll("free", 0, null).result;
        assertEquals(id, notices[0].notice.articleId);
    }

    @Test
    public void searchFindsAnArticleByItsWords() throws Exception {
        Board.start();
        long id = Board.write("Dragon raid tonight", "bring potions");
        // "dragon" appears in the title and "potions" in the contents, and exactly one document
        // matches. "dragon unicorn" below matches nothing, so the test expects every word of the
        // query to be required.
        Nc2Search found = Nc2Search.getAll("dragon potions", null, null, 0, 20).result;
        assertEquals(1, found.documents.length);
        assertEquals(String.valueOf(id), found.documents[0].id);
        assertEquals(0, Nc2Search.getAll("dragon unicorn", null, null, 0, 20).result.documents.length);
        assertTrue(Nc2SearchSuggest.getAll("drag").result.all.size() > 0);
        assertEquals(id, Nc2Article.search("free", 0, 20, 0, "raid", "title").result[0].articleId);
    }

    @Test
    public void articleSearchSendsAWordWithAnAmpersandWhole() throws Exception {
        Board.start();
        long id = Board.write("Rock & roll night", "bring guitars");
        Board.write("Rock concert", "bring earplugs");
        // "rock & roll" must reach the server as a single term; the second article, which has only
        // "Rock" in its title, must not match.
        Nc2Article[] found = Nc2Article.search("free", 0, 20, 0, "rock & roll", "title").result;
        assertEquals(1, found.length);
        assertEquals(id, found[0].articleId);
    }
}
