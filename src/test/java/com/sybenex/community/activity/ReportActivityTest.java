/*
 * Drives the report screen under Robolectric against the AppStart host stubs, with a signed-in
 * user whose daily report quota is one. The user reports one article, then tries to report a
 * second. The board stub records what each report sent, so the test reads the reason codes back by
 * article id. For the second article it checks that nothing was recorded. The helpers write
 * articles through the SDK and return the screen only after its remaining-quota text has loaded,
 * which the quota assertion depends on.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.host.AppStart;

/** The report: today's quota first, then the chosen reason's code; past the quota nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    @Test
    public void sendsTheReasonCodeWithinTheQuota() throws Exception {
        AppStart.signIn("cid");
        String service = CommunityUI.serviceAlias();
        AppStart.board.addBoard(service, "free", "Free", 0);
        // With a limit of 1 the first report uses the whole quota, so the second screen must read
        // 0 of 1 remaining.
        AppStart.board.setReportLimit(1);
        long first = write(service, "One"), second = write(service, "Two");

        ReportActivity report = report(service, first);
        // the second reason cell, "repeated posts", sends code 6
        ((RecyclerView) report.findViewById(R.id.report_reason)).findViewHolderForAdapterPosition(1)
                .itemView.performClick();
        // Submitting happens through the finish menu item, and the board stub is read only after
        // the activity starts finishing.
        shadowOf(report).clickMenuItem(R.id.action_finish);
        AppStart.waitFor(report::isFinishing);
        Map<String, String> reasons = AppStart.board.reportReasons(first);
        // The map's values print as a list, so exactly one recorded reason with the value 6 gives
        // "[6]".
        assertEquals("[6]", reasons.values().toString());

        ReportActivity again = report(service, second);
        assertEquals(again.getString(R.string.report_remain, 0, 1), ((TextView) again.findViewById(R.id.report_remain)).getText().toString());
        again.findViewById(R.id.report_reason_label_box).performClick();
        shadowOf(again).clickMenuItem(R.id.action_finish);
        // Past the quota the screen shows the exceed-count toast, and the board stub holds no
        // reason for the second article.
        assertEquals(again.getString(R.string.nc2_exceed_report_count), ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.board.reportReasons(second).isEmpty());
    }

    private static long write(String service, String title) {
        Nc2Article article = new Nc2Article();
        article.title = title;
        article.contents = title;
        // The write goes straight into the board stub, and its result field is the new article's
        // id, used to open the report screen and to look up reasons.
        return Nc2Article.write(service, "free", article, 0, 0, null).result;
    }

    private static ReportActivity report(String service, long articleId) throws InterruptedException {
        ActivityController<ReportActivity> controller = Robolectric.buildActivity(ReportActivity.class, new Intent()
                .putExtra("target", "post").putExtra("articleId", articleId).putExtra("serviceAlias", service)).setup();
        ReportActivity activity = controller.get();
        TextView remain = activity.findViewById(R.id.report_remain);
        // The remaining text is filled by an asynchronous load, so the helper returns only once it
        // has text; otherwise the quota assertion would read an empty view.
        AppStart.waitFor(() -> remain.getText().length() > 0);
        return activity;
    }
}
