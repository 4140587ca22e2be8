/*
 * Holds analytics identifiers as two-element string arrays, index 0 the category and index 1 the
 * name; ScreenId groups chat and community screens, and ContentId groups actions inside a chat.
 */
package com.sybenex.community.analytics;

/** The analytics names: a screen or content as category and name. */
public class FA {
    public static class ScreenId {
        public static final String[] GROUP_CHAT = {"chat", "group_chat"};
        public static final String[] SERVER_CHAT = {"chat", "server_chat"};
        public static final String[] ONETOONE_CHAT = {"chat", "one_to_one_chat"};
        public static final String[] ALERT_CHAT = {"chat", "alert_chat"};
        public static final String[] NORMAL_CHAT = {"chat", "normal_chat"};
        public static final String[] COMMUNITY_NOTI = {"community", "community_noti"};
    }

    /**
     * Both entries sit under the "chat" category.
     */
    public static class ContentId {
        public static final String[] VIEW_MEMBER = {"chat", "view_member"};
        public static final String[] ROOM_EXIT = {"chat", "room_exit"};
    }
}
