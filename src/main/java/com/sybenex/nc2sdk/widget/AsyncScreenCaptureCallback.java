/*
 * One-method callback interface with no arguments and no return value.
 */
package com.sybenex.nc2sdk.widget;

public interface AsyncScreenCaptureCallback {
    void callCaptureImage();
}
