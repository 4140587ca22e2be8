/*
 * Tests comments and alarms with two users: alice writes the articles through Board.write, bob
 * comments on them, and alice then receives alarms for those comments. setUp adds bob to the
 * shared server, and tearDown signs alice back in so other tests run as her. Alarm counts are
 * compared with a value read at the start, because earlier tests may have left alarms behind.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentAlarmTest {
    @Before
    public void setUp() throws Exception {
        Board.start().addUser("bob-session", "bob", "Bob");
    }

    @After
    public void tearDown() {
        Board.signIn(Board.TOKEN);
    }

    private static Nc2Comment comment(String text) {
        Nc2Comment c = new Nc2Comment();
        c.contents = text;
        return c;
    }

    @Test
    public void commentsNestAndTheWriterGetsAnAlarm() {
        long article = Board.write("for comments", "text");
        // Alarms already waiting for alice; the later checks add to or subtract from this base.
        int unread = Nc2Alarm.getCount().result;

        Board.signIn("bob-session");
        long top = Nc2Comment.write("free", article, 0, comment("first")).result;
        // A parent of 0 writes a top-level comment; passing top as the parent nests the reply
        // under it.
        long reply = Nc2Comment.write("free", article, top, comment("reply")).result;
        assertEquals(1L, (long) Nc2Comment.like(top).result);
        assertTrue(Nc2Comment.modify("free", reply, "reply edited").isSuccess());

        Nc2Comment.CommentList list = Nc2Comment.getAll("free", article, 0, 20).result;
        assertEquals(top, list.commentList[0].commentId);
        // The list holds top-level comments, and the reply shows up only in its parent's
        // replyCount.
        assertEquals(1, list.commentList[0].replyCount);
        assertEquals("reply edited", Nc2Comment.get("free", reply).result.contents);
        // Both the comment and the reply count toward the article's commentCount.
        assertEquals(2, Nc2Article.get("free", (int) article, false).result.commentCount);

        Board.signIn(Board.TOKEN);
        // Two comments by bob on alice's article give alice two more alarms.
        assertEquals(unread + 2, (int) Nc2Alarm.getCount().result);
        Nc2Alarm alarm = Nc2Alarm.getAll(false).result[0];
        assertTrue(alarm.isNew);
        assertTrue(Nc2Alarm.markAsRead(alarm.id).result);
        // Marking one alarm as read lowers the count by one.
        assertEquals(unread + 1, (int) Nc2Alarm.getCount().result);
        assertTrue(Nc2Alarm.delete(alarm.id).result);

        Board.signIn("bob-session");
        assertTrue(Nc2Comment.delete("free", reply).result);
        // Deleting the reply brings commentCount down from 2 to 1.
        assertEquals(1, Nc2Article.get("free", (int) article, false).result.commentCount);
    }

    @Test
    public void onlyTheWriterChangesAComment() {
        long article = Board.write("owned", "text");
        long mine = Nc2Comment.write("free", article, 0, comment("mine")).result;
        // bob did not write the comment, so his delete is refused with error 403.
        Board.signIn("bob-session");
        Nc2ApiResponse<Boolean> deleted = Nc2Comment.delete("free", mine);
        assertFalse(deleted.isSuccess());
        assertEquals(403, deleted.apiError.error);
    }
}
