package com.sybenex.sdk.community.utils.permission;

import android.graphics.Bitmap;

/**
 * What the foreground notification of MediaProjectionAccessService shows while the screen is
 * projected.
 */
public class NotificationParams {
    public String title;
    public String text;
    public Bitmap largeIcon;
    public int smallIcon;

    public NotificationParams(String title, String text, Bitmap largeIcon, int smallIcon) {
        this.title = title;
        this.text = text;
        this.largeIcon = largeIcon;
        this.smallIcon = smallIcon;
    }
}
