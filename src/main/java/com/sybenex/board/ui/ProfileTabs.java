package com.sybenex.board.ui;

/**
 * The tabs of the profile page; a profile link names one in its "tab" parameter.
 */
public class ProfileTabs {
    public enum Tab {
        ARTICLE, COMMENT, SCRAP;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }
}
