/*
 * Checks alice's article count, scraps and reports. Each count is read before an action and
 * compared after it, because the shared server keeps articles, scraps and reports left by other
 * tests.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    @Before
    public void setUp() throws Exception {
        Board.start();
    }

    @Test
    public void countsScrapsAndReportsFollowTheUser() {
        int before = Nc2User.getArticleCount().result.totalCount;
        long id = Board.write("counted", "text");
        assertEquals(before + 1, Nc2User.getArticleCount().result.totalCount);
        assertEquals(id, Nc2User.getArticleList(0, 20).result[0].article.articleId);
        assertEquals("alice", Nc2User.me().result.userId);
        assertFalse(Nc2User.isBan().result);

        // An article can be scrapped once; after scrap succeeds, isScrapable turns false.
        assertTrue(Nc2User.isScrapable(id).result);
        assertTrue(Nc2User.scrap(id, "nc2://article/" + id).isSuccess());
        assertFalse(Nc2User.isScrapable(id).result);
        // The newest scrap is expected first, so index 0 is the one just made.
        Nc2User.Scrap scrap = Nc2User.getScrapList(0, 20).result[0];
        assertEquals(id, scrap.article.articleId);
        int scraps = Nc2User.getScrapCount().result.totalCount;
        assertTrue(Nc2User.deleteScrap(scrap.scrapId).isSuccess());
        assertEquals(scraps - 1, Nc2User.getScrapCount().result.totalCount);

        // Today's report count is expected to go up by exactly one after the report below.
        int reported = Nc2User.ReportInfo.todayReportedCount().result.reportCount;
        assertTrue(Nc2Article.report(id, "spam").isSuccess());
        assertEquals(reported + 1, Nc2User.ReportInfo.todayReportedCount().result.reportCount);
    }
}
