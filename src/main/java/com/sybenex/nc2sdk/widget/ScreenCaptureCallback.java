/*
 * Supplies the captured image path; an instance is stored in the widget config.
 */
package com.sybenex.nc2sdk.widget;

public interface ScreenCaptureCallback {
    public String getCapturedImagePath();
}
