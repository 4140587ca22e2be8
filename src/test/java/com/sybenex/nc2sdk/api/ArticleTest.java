/*
 * Takes one article through its whole life against the board server: write, list, read, like and
 * unlike, modify and delete, then reads it again through the callback form. Each step uses the id
 * returned by write, so the steps must run in this order. Other tests also write to the shared
 * "free" board, so the list check expects the newest article to come first.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import com.sybenex.nc2sdk.api.parser.ArticleListParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    @Before
    public void setUp() throws Exception {
        Board.start();
    }

    /**
     * Builds an unsaved article with only a title and contents; articleId keeps its default until
     * the server assigns one.
     */
    private static Nc2Article article(String title, String contents) {
        Nc2Article a = new Nc2Article();
        a.title = title;
        a.contents = contents;
        return a;
    }

    @Test
    public void writeListReadLikeDelete() throws Exception {
        Nc2ApiResponse<Long> written = Nc2Article.write("free", article("Hello board", "first words"), 1, 0);
        assertTrue(written.toString(), written.isSuccess());
        long id = written.result;

        Nc2ApiResponse<Nc2Article[]> list = Nc2Article.getAll("free", 0, 20, 0);
        assertTrue(list.isSuccess());
        assertEquals(id, list.result[0].articleId);
        // The test expects a JSON object with no list fields to parse to null rather than to an
        // empty array.
        assertNull(new ArticleListParser().parse(Nc2Article[].class, "{}"));

        // get takes an int id, so the long id returned by write is narrowed here.
        Nc2ApiResponse<Nc2Article> read = Nc2Article.get("free", (int) id);
        assertEquals("Hello board", read.result.title);
        assertEquals("first words", read.result.contents);

        // like and unlike return the count after the change: 1 after one like, then 0 after the
        // unlike.
        assertEquals(1L, (long) Nc2Article.like(id).result);
        assertEquals(1, Nc2Article.get("free", (int) id).result.goodCount);
        assertEquals(0L, (long) Nc2Article.unlike(id).result);

        assertTrue(Nc2Article.modify("free", withId(article("Hello again", "more"), id), 1, 0).isSuccess());
        assertEquals("Hello again", Nc2Article.get("free", (int) id).result.title);

        assertTrue(Nc2Article.delete("free", id).result);
        // Once deleted, the article can no longer be read, so the response is a failure.
        assertFalse(Nc2Article.get("free", (int) id).isSuccess());
    }

    /**
     * modify locates the article by articleId, so the fresh object needs the saved id copied onto
     * it.
     */
    private static Nc2Article withId(Nc2Article a, long id) {
        a.articleId = id;
        return a;
    }

    @Test
    public void callbackFormQueuesAndAnswersOnTheCallback() throws Exception {
        long id = Nc2Article.write("free", article("async", "x"), 0, 0).result;
        AtomicReference<Nc2ApiResponse<Nc2Article>> got = new AtomicReference<>();
        // With a callback, get returns null at once and delivers the response later on the main
        // looper. Board.await runs the looper until the reference is set.
        assertNull(Nc2Article.get("free", (int) id, false, got::set));
        assertEquals("async", Board.await(got).result.title);
    }
}
