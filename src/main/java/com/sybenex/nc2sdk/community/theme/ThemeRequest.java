package com.sybenex.nc2sdk.community.theme;

import android.view.View;

/**
 * A view and the theme key whose properties Nc2Theme applies to it.
 */
public class ThemeRequest {
    private final View view;
    private final String key;

    public ThemeRequest(View view, String key) {
        this.view = view;
        this.key = key;
    }

    public View getView() {
        return view;
    }

    public String getKey() {
        return key;
    }
}
