/*
 * Holds the widget's settings: the callbacks it reports to, a starting position and a visibility
 * flag. Callers chain the Builder's setters and call build(), which copies each Builder field into
 * a new config. The config itself has only getters, several of them package-private, so only code
 * in the widget package can read those values. The extension menu reads the status callback and
 * the visibility flag from here each time it opens or closes.
 */
package com.sybenex.nc2sdk.widget;

import android.graphics.Point;

import com.sybenex.nc2sdk.api.Nc2Callback;

public class Nc2WidgetConfig {
    protected Boolean isVisible;


    @Deprecated
    private Nc2Callback<Integer> communityViewCallback;
    protected ScreenCaptureCallback screenCaptureCallback;

    protected Nc2WidgetCallback nc2WidgetCallback;
    protected Point widgetPosition;

    protected AsyncScreenCaptureCallback asyncScreenCaptureCallback;

    /**
     * Leaves every field null, including isVisible, so this path does not get the Builder's
     * default of true.
     */
    protected Nc2WidgetConfig() {}

    /**
     * Fields are copied by reference, so reassigning a Builder field after build() does not change
     * this config, but the Point object is shared with the Builder, not copied.
     */
    private Nc2WidgetConfig(Builder builder) {

        this.communityViewCallback = builder.communityViewCallback;
        this.screenCaptureCallback = builder.screenCaptureCallback;
        this.nc2WidgetCallback = builder.nc2WidgetCallback;
        this.widgetPosition = builder.widgetPosition;
        asyncScreenCaptureCallback = builder.asyncScreenCaptureCallback;
        this.isVisible = builder.isVisible;
    }

    Nc2WidgetCallback getNc2WidgetCallback() {
        return nc2WidgetCallback;
    }

    ScreenCaptureCallback getScreenCaptureCallback() {
        return screenCaptureCallback;
    }

    public AsyncScreenCaptureCallback getAsyncScreenCaptureCallback() {
        return asyncScreenCaptureCallback;
    }

    @Deprecated
    Nc2Callback<Integer> getCommunityViewCallback() {
        return communityViewCallback;
    }

    public Point getWidgetPosition() {
        return widgetPosition;
    }

    /**
     * Returns the boxed flag as stored. The extension menu's close() unboxes it to decide whether
     * the widget button becomes visible again, so a null value there would throw
     * NullPointerException.
     */
    Boolean getVisible() {
        return this.isVisible;
    }

    public static class Builder {
        private ScreenCaptureCallback screenCaptureCallback;

        private AsyncScreenCaptureCallback asyncScreenCaptureCallback;

        @Deprecated
        private Nc2Callback<Integer> communityViewCallback;

        private Nc2WidgetCallback nc2WidgetCallback;
        private Point widgetPosition;
        /**
         * Defaults to true, so a config built without setVisible shows the widget button again
         * after the menu closes. setVisible(null) replaces this default with null.
         */
        private Boolean isVisible = true;

        public Builder setScreenCaptureCallback(ScreenCaptureCallback screenCaptureCallback) {
            this.screenCaptureCallback = screenCaptureCallback;
            return this;
        }

        public Builder setAsyncScreenCaptureCallback(AsyncScreenCaptureCallback asyncScreenCaptureCallback) {
            this.asyncScreenCaptureCallback = asyncScreenCaptureCallback;
            return this;
        }

        public Builder setVisible(Boolean visible) {
            isVisible = visible;
            return this;
        }

        @Deprecated
        public Builder setCommunityViewCallback(Nc2Callback<Integer> communityViewCallback) {
            this.communityViewCallback = communityViewCallback;
            return this;
        }

        public Builder setNc2WidgetCallback(Nc2WidgetCallback nc2WidgetCallback) {
            this.nc2WidgetCallback = nc2WidgetCallback;
            return this;
        }

        public Builder setWidgetPosition(Point widgetPosition) {
            this.widgetPosition = widgetPosition;
            return this;
        }

        /**
         * Each call returns a new config, so one Builder can produce several configs with the same
         * values.
         */
        public Nc2WidgetConfig build() {
            return new Nc2WidgetConfig(this);
        }
    }
}
