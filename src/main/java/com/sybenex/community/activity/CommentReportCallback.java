package com.sybenex.community.activity;

import android.app.Dialog;

/** The server's answer to the report of a comment. */
class CommentReportCallback extends ReportCallback<Long> {
    CommentReportCallback(ReportActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
