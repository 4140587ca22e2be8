package com.sybenex.board.ui;

import java.util.Locale;

/**
 * The tabs of the profile page; a profile link names one in its "tab" parameter.
 */
public class ProfileTabs {
    public enum Tab {
        ARTICLE, COMMENT, SCRAP;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
