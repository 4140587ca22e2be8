/*
 * Converts locale codes written as language_COUNTRY in two ways: as an Accept-Language header
 * value, and as a Locale object limited to five supported codes with Locale.US as the fallback.
 */
package com.sybenex.sdk.community.utils;

import java.util.Locale;

public class LocaleUtils {
    private final static String TAG = LocaleUtils.class.getSimpleName();

    /**
     * Replaces every underscore, e.g. "ko_KR" becomes "ko-KR"; the rest of the string is
     * unchanged.
     */
    public static String getAcceptLanguageHeader(final String locale) {
        return locale.replace("_", "-");
    }

    /**
     * Matching ignores case, so "KO_kr" gives Locale.KOREA; any other code, "en_US" included, logs
     * a warning and returns Locale.US.
     */
    public static Locale getSupportedLocaleObject(String locale) {
        Locale supportedLocale = Locale.US;
        if (locale.equalsIgnoreCase("ko_KR")) {
            supportedLocale = Locale.KOREA;
        }
        else if (locale.equalsIgnoreCase("zh_TW")) {
            supportedLocale = Locale.TAIWAN;
        }
        else if (locale.equalsIgnoreCase("zh_CN")) {
            supportedLocale = Locale.CHINA;
        }
        else if (locale.equalsIgnoreCase("es_ES")) {
            supportedLocale = new Locale("es", "ES");
        }
        else if (locale.equalsIgnoreCase("ja_JP")) {
            supportedLocale = Locale.JAPAN;
        }
        else {
            CLog.w(TAG, locale + " is not supported.");
        }
        return supportedLocale;
    }

}
