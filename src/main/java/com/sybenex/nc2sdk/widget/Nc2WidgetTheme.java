/*
 * Wraps a single icon resource name. The private constructor means instances come only from the
 * static factories, each of which returns a new object with a fixed name. The extension menu
 * passes icon to RFinder.drawable when it draws a button's image.
 */
package com.sybenex.nc2sdk.widget;

public class Nc2WidgetTheme {
    public String icon;

    private Nc2WidgetTheme(String icon) {
        this.icon = icon;
    }

    public static Nc2WidgetTheme communityIcon() {
        return new Nc2WidgetTheme("home_icon");
    }

    public static Nc2WidgetTheme serverBoard() {
        return new Nc2WidgetTheme("ncc_widget_server");
    }

    public static Nc2WidgetTheme screenCaptureIcon() {
        return new Nc2WidgetTheme("ncc_widget_screenshot");
    }

    public static Nc2WidgetTheme screenRecordIcon() {
        return new Nc2WidgetTheme("ncc_widget_record");
    }

    public static Nc2WidgetTheme writeIcon() {
        return new Nc2WidgetTheme("ncc_widget_write");
    }

    public static Nc2WidgetTheme powerbookIcon() {
        return  new Nc2WidgetTheme("widgetPowerbook");
    }

    public static Nc2WidgetTheme powerAchievement(){
        return  new Nc2WidgetTheme("ncc_widget_achievements");
    }

    public static Nc2WidgetTheme removeIcon(){return new Nc2WidgetTheme("ncc_widget_delete");}
}
