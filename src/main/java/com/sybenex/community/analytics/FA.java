package com.sybenex.community.analytics;

/** Screen ids of the analytics log: the screen's name and its class. */
public class FA {
    public static class ScreenId {
        public static final String[] COMMUNITY_NOTI = {"community_noti", "CommunityNoticeActivity"};
    }
}
