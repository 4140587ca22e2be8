package com.sybenex.board.theme;

import android.view.View;

import com.sybenex.nc2sdk.community.theme.Nc2Theme;

/**
 * Gives the board's dialogs the theme's popup colours.
 */
public class ThemeColors {
    public static void applyTheme(View view) {
        Nc2Theme.Popup.background(view);
    }

    public static int getColor(String key) {
        return Nc2Theme.getThemeColor(key);
    }

    /** The theme name the web contents take. */
    public static String getTheme() {
        return Nc2Theme.getWebThemeName();
    }

    public static String getCurrentTheme() {
        return getTheme();
    }
}
