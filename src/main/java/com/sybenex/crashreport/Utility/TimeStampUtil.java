/*
 * Gives the crash reporter the current time as an ISO 8601 string in UTC, with milliseconds.
 */
package com.sybenex.crashreport.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time stamps of the crash reporter, in ISO 8601 (UTC).
 */
public final class TimeStampUtil {
    private TimeStampUtil() {
    }

    public static String getISO8601StringForCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The literal 'Z' in the pattern is correct only because the zone is set to UTC here.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
