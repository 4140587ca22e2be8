/*
 * Plain string constants for analytics, in three groups: screen ids, event ids and tracking
 * events. Each value is the lowercase, underscored form of its constant's name. Unlike the pairs
 * in FA, these carry no category.
 */
package com.sybenex.community.constants;

/** Analytics ids. */
public class ThemeSettings {
    public static class ScreenId {
        public static final String SHARE = "share";
        public static final String COMMUNITY_MENU = "community_menu";
        public static final String COMMUNITY_ARTICLE_LIST = "community_article_list";
        public static final String ARTICLE_WRITE = "article_write";
        public static final String COMMENT_WRITE = "comment_write";
        public static final String REPORT = "report";
        public static final String SEARCH = "search";
        /**
         * Same text as the name in FA.ScreenId.COMMUNITY_NOTI, here without its "community"
         * category.
         */
        public static final String COMMUNITY_NOTI = "community_noti";
        public static final String CHARACTER_SELECT = "character_select";
        public static final String CREATE_CHANNEL = "create_channel";
        public static final String INVITE_MEMBER = "invite_member";
        public static final String ALBUM = "album";
        public static final String SETTING = "setting";
    }

    public static class EventId {
        /**
         * Same text as the name part of FA.ScreenId.ONETOONE_CHAT.
         */
        public static final String ONE_TO_ONE_CHAT = "one_to_one_chat";
        public static final String ALARM_ON = "alarm_on";
        public static final String ALARM_OFF = "alarm_off";
    }

    public static class TrackingEvent {
        public static final String PUSH_ON = "push_on";
        public static final String PUSH_OFF = "push_off";
        public static final String VOICE_SOUND_ON = "voice_sound_on";
        public static final String VOICE_SOUND_OFF = "voice_sound_off";
    }
}
