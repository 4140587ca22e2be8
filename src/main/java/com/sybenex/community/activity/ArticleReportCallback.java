package com.sybenex.community.activity;

import android.app.Dialog;

/** The server's answer to the report of an article. */
class ArticleReportCallback extends ReportCallback<Integer> {
    ArticleReportCallback(ReportActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
