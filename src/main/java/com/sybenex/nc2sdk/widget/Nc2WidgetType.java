/*
 * Button kinds; each one selects the extension menu's click handler.
 */
package com.sybenex.nc2sdk.widget;

public enum Nc2WidgetType {
    OPEN_COMMUNITY,
    CAPTURE,
    VIDEO_CAPTURE,
    WIDGET_FUNCTION,
    ACHIEVEMENT,
    SHARE_IMAGE
}
