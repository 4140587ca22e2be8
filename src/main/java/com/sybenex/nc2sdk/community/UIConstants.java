/*
 * Constants shared by the community UI: list and notice limits, paging defaults, URL schemes,
 * lowercase parameter key names, number formatting and time spans in milliseconds.
 */
package com.sybenex.nc2sdk.community;

import java.text.DecimalFormat;
import java.util.Locale;

public class UIConstants {

    public static final int MAX_TOP_NOTICE_COUNT = 5;
    public static final int MAX_COUNT_RECENT_KEYWORD = 10;
    public static final String KEY_RECENT_KEYWORD = "key_recent_keywords";
    public static final String DEFAULT_DIRECTION = "BEFORE";
    public static final int DEFAULT_COUNT_PER_PAGE = 20;
    public static final String NC2SDK_SCHEME = "nc2";
    public static final String NCMOP_SCHEME = "ncmop";
    public static final String SCHEME = NC2SDK_SCHEME + "://";
    /**
     * Lowercasing with Locale.ROOT makes the result independent of the device locale, so this key
     * is "article_id".
     */
    public static final String ARTICLE_ID = "ARTICLE_ID".toLowerCase(Locale.ROOT);
    public static final String COMMENT_ID = "COMMENT_ID".toLowerCase(Locale.ROOT);
    public static final String PARENTS_COMMENT_ID = "PARENTS_COMMENT_ID".toLowerCase(Locale.ROOT);
    public static final String BOARD_ALIAS = "BOARD_ALIAS".toLowerCase(Locale.ROOT);
    public static final String IS_REPLY_OF_REPLY = "IS_REPLY_OF_REPLY".toLowerCase(Locale.ROOT);
    public static final String POSITION = "POSITION".toLowerCase(Locale.ROOT);
    public static final String UUID = "UUID".toLowerCase(Locale.ROOT);
    public static final String RESULT = "RESULT".toLowerCase();

    /**
     * Groups digits in threes and always shows at least one digit: 1234567 becomes "1,234,567" and
     * 0 becomes "0".
     */
    public static final DecimalFormat COMMA = new DecimalFormat("#,##0");
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    public static final int IS_NEW = 24 * 60 * 60 * 1000;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes and sets how long Nc2UiCache entries stay
     * valid.
     */
    public static final int CACHE_REMAIN_TIME = 30 * 60 * 1000;

}
