/*
 * Robolectric test of the alarm list screen. After sign-in and one article, the list first shows
 * its empty message. An alarm is then added on the stub server for the signed-in user, and it
 * appears only after the refresh listener runs. The row is laid out and clicked; this must start
 * the article detail for the alarm's article and mark the alarm read on the server, which
 * Nc2Alarm.getAll confirms.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2Alarm;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;

/** The alarm list: pulled again on refresh; a tap marks the alarm read on the server and opens its article. */
@RunWith(RobolectricTestRunner.class)
public class CommunityNoticeActivityTest {
    @Test
    public void refreshesMarksReadAndFollowsTheLink() throws Exception {
        AppStart.signIn("ivy");
        String service = CommunityUI.serviceAlias();
        AppStart.board.addBoard(service, "free", "Free", 0);
        Nc2Article article = new Nc2Article();
        article.title = "Post";
        article.contents = "Text";
        long id = Nc2Article.write(service, "free", article, 0, 0, null).result;
        // The board's user id for the current session addresses the alarm to this user.
        String user = AppStart.board.userId(Nc2Session.get().getSessionProvider().getSession());

        // visible() attaches the window, so views can report isShown as true.
        CommunityNoticeActivity notice = Robolectric.buildActivity(CommunityNoticeActivity.class).setup().visible().get();
        RecyclerView list = notice.findViewById(R.id.recyclerView);
        // Waiting for the empty message makes the first load finish before the alarm exists, so
        // only the refresh can bring the alarm in.
        AppStart.waitFor(() -> notice.findViewById(R.id.tv_empty_msg).isShown());
        AppStart.board.addAlarm(user, "A comment on your post", id);
        SwipeRefreshLayout refresh = notice.findViewById(R.id.sr_community_notice);
        // The listener is a private field, so reflection reads it and the test calls onRefresh
        // directly.
        java.lang.reflect.Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener"); // what a pull calls
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(refresh)).onRefresh();
        AppStart.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list at 480 by 800 makes the RecyclerView create a child
        // view for the row; without a layout, getChildAt(0) has no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);

        while (shadowOf(notice).getNextStartedActivity() != null) ; // what the sign-in started
        View row = list.getChildAt(0);
        row.performClick();
        Intent opened = shadowOf(notice).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getLongExtra("articleId", 0));
        // The read mark is set asynchronously after the click, so the test polls the server.
        AppStart.waitFor(() -> !Nc2Alarm.getAll(false).result[0].isNew);
        assertFalse(Nc2Alarm.getAll(false).result[0].isNew);
    }
}
