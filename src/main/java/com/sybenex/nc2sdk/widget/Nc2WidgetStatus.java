/*
 * Widget states reported through onChangeStatus; most menu buttons act only while the status is
 * IDLE.
 */
package com.sybenex.nc2sdk.widget;

public enum Nc2WidgetStatus {
    IDLE,

    OPENED_WIDGET_MENU,

    CLOSED_WIDGET_MENU,

    ON_GOING_RECORDING,

    @Deprecated // Not use
    ON_GOING_UPLOADING,

    READY_TO_RECORDING,

    HIDDEN_COMMUNITY_VIEW,

    @Deprecated// Not use
    ON_GOING_YOUTUBE_PROCESSING,

    COMPLETE_UPLOAD_VIDEO
}
