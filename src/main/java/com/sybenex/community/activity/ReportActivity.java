/*
 * Lets the user pick one reason from a two-column grid and report either a comment or an article
 * through the SDK. onCreate reads the target text, ids and service alias from the launching
 * intent, then asks for today's reported count. Tapping the finish menu item runs submitReport,
 * which needs a selected reason and a positive remaining count before it shows a progress dialog
 * and sends the reason's numeric code. The chosen row lives only in the adapter's selectedIndex,
 * which each row's click listener receives together with the adapter and its position.
 */
package com.sybenex.community.activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Comment;
import com.sybenex.nc2sdk.api.Nc2User;
import com.sybenex.nc2sdk.Nc2UiUtils;

public class ReportActivity extends BaseActivity {

    /**
     * Declaration order sets the grid position, because rows are looked up with
     * values()[position], while code is what gets sent; for example PLASTER sits at position 1 but
     * sends "6", and ETC comes last but sends "0".
     */
    public enum ReportReason {
        OBSCENE(R.string.nc2_report_reason_nasty, 1),
        PLASTER(R.string.nc2_report_reason_repeated_writing, 6),
        SWEARWORD(R.string.nc2_report_reason_swear, 2),
        PRIVACY(R.string.nc2_report_reason_privacy, 7),
        AD(R.string.nc2_report_reason_commercial, 3),
        COPYRIGHT(R.string.nc2_report_reason_copyright, 8),
        CASH_TRANSACTIONS(R.string.nc2_report_reason_cash_transactions, 4),
        SLANDER(R.string.nc2_report_reason_calumny, 9),
        ILLEGAL_PROGRAM(R.string.nc2_report_reason_illegal, 5),
        ETC(R.string.nc2_report_reason_etc, 0);

        int labelRes;
        int code;

        ReportReason(int labelRes, int code) {
            this.labelRes = labelRes;
            this.code = code;
        }
    }

    @ViewId(id = R.id.report_target)
    TextView targetText;

    @ViewId(id = R.id.report_remain)
    TextView remainText;

    @ViewId(id = R.id.report_remain_info)
    TextView remainInfoText;

    @ViewId(id = R.id.report_reason)
    RecyclerView reasonList;
    private ReasonAdapter reasonAdapter;

    private MenuItem finishItem;

    private String serviceAlias;
    private long commentId;
    private long articleId;
    /**
     * Both counts start at 0, so submitReport refuses a report while they are still unset.
     */
    int reportLimit;
    int reportedCount;

    static class ReasonViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView label;
        FrameLayout labelBox;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.report_reason_label);
            labelBox = itemView.findViewById(R.id.report_reason_label_box);
        }
    }

    static class ReasonAdapter extends RecyclerView.Adapter<ReasonViewHolder> {

        /**
         * -1 means nothing is chosen yet; submitReport stops with a toast in that case.
         */
        int selectedIndex = -1;

        private ReasonAdapter() {}

        @Override
        public int getItemCount() {
            // One row per enum constant, so adding a reason adds a grid cell without touching the
            // adapter.
            return ReportReason.values().length;
        }

        @Override
        public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_reason, parent, false);
            return new ReasonViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ReasonViewHolder holder, int position) {
            // Every bind resets the checked, selected and typeface state from selectedIndex, so a
            // recycled view never keeps the highlight of an earlier row.
            holder.label.setText(ReportReason.values()[position].labelRes);
            holder.label.setChecked(position == selectedIndex);
            holder.labelBox.setSelected(position == selectedIndex);
            if (position == selectedIndex) {
                holder.label.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.label.setTypeface(Typeface.DEFAULT);
            }

            // A fresh listener is made on each bind so it always carries the position this holder
            // now shows.
            holder.labelBox.setOnClickListener(new ReasonClickListener(this, position));
        }
    }

    public void loadTodayReportedCount() {
        // The callback gets this activity, so the result of the count request can reach
        // reportLimit and reportedCount.
        Nc2User.ReportInfo.todayReportedCount(serviceAlias, new ReportCountCallback(this));
    }

    private void submitReport() {
        // The reason is checked before the quota, so a user with no quota left who picked nothing
        // sees the reason message first.
        if (reasonAdapter.selectedIndex == -1) {
            Toast.makeText(this, R.string.nc2_required_report_reason, Toast.LENGTH_SHORT).show();
            return;
        }

        // With a limit of 5 and 5 reports already made, 5 - 5 = 0 and the report is refused.
        if (reportLimit - reportedCount <= 0) {
            Toast.makeText(this, R.string.nc2_exceed_report_count, Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is handed to the report callback, which is the only holder left after this
        // method returns.
        Dialog dialog = Nc2UiUtils.progressDialog(this);
        int reason = ReportReason.values()[reasonAdapter.selectedIndex].code;
        // Without a comment id the report targets the article itself
        if (commentId == 0) {
            Nc2Article.report(serviceAlias, articleId, String.valueOf(reason), new ArticleReportCallback(this, dialog));
        } else {
            Nc2Comment.report(serviceAlias, commentId, String.valueOf(reason), new CommentReportCallback(this, dialog));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.trackScreen(this, ThemeSettings.ScreenId.REPORT);
        setContentView(R.layout.activity_report);
        setSupportActionBar(findViewById(R.id.toolbar));

        reasonList.setLayoutManager(new GridLayoutManager(this, 2));
        reasonAdapter = new ReasonAdapter();
        reasonList.setAdapter(reasonAdapter);

        targetText.setText(getIntent().getStringExtra("target"));
        targetText.setText(getIntent().getStringExtra("target"));
        // A missing commentId extra defaults to 0, which sends the report to the article branch
        // below.
        commentId = getIntent().getLongExtra("commentId", 0L);
        articleId = getIntent().getLongExtra("articleId", 0L);
        serviceAlias = getIntent().getStringExtra("serviceAlias");

        loadTodayReportedCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The write-article menu is reused; its action_finish item is what triggers submitReport.
        getMenuInflater().inflate(R.menu.menu_write_article, menu);
        finishItem = menu.findItem(R.id.action_finish);
        finishItem.setEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_finish:
                submitReport();
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
