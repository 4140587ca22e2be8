/*
 * Each public entry point is a varargs alias that only picks the log level and passes its
 * arguments to write. write splits off a trailing Throwable and a leading tag, and message builds
 * the text from what remains.
 */
package tools.logging.debug.core;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's debug logger, one class for every package that imports it. Each call takes a message,
 * or a tag then a message, a format with its arguments, and an optional Throwable last; it goes to
 * android.util.Log at the level that its name says.
 */
public final class DebugLogger {
    private static final String DEFAULT_TAG = "DebugLogger";
    private static boolean debugMode;

    private DebugLogger() {
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean on) {
        debugMode = on;
    }

    public static void d(Object... args) { write(Log.DEBUG, args); }
    public static void debug(Object... args) { write(Log.DEBUG, args); }
    public static void log(Object... args) { write(Log.DEBUG, args); }
    public static void logMessage(Object... args) { write(Log.DEBUG, args); }
    public static void logValue(Object... args) { write(Log.DEBUG, args); }
    public static void logWithTag(Object... args) { write(Log.DEBUG, args); }
    public static void verbose(Object... args) { write(Log.VERBOSE, args); }
    public static void i(Object... args) { write(Log.INFO, args); }
    public static void info(Object... args) { write(Log.INFO, args); }
    public static void logInfo(Object... args) { write(Log.INFO, args); }
    public static void warn(Object... args) { write(Log.WARN, args); }
    public static void e(Object... args) { write(Log.ERROR, args); }
    public static void error(Object... args) { write(Log.ERROR, args); }
    public static void logError(Object... args) { write(Log.ERROR, args); }
    public static void logException(Object... args) { write(Log.ERROR, args); }

    private static void write(int level, Object[] args) {
        if (args == null || args.length == 0) {
            return;
        }
        // Only the last argument can be taken as the Throwable; one placed earlier in the list is
        // appended as text.
        Throwable error = args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
        int end = error == null ? args.length : args.length - 1;
        String tag = DEFAULT_TAG;
        int start = 0;
        // A first String is the tag only when at least one more part follows and it holds no %. So
        // d("x=%d", 5) logs the format under the default tag, while d("Net", "up") logs "up" under
        // the tag Net.
        if (end >= 2 && args[0] instanceof String && !((String) args[0]).contains("%")) {
            tag = (String) args[0];
            start = 1;
        }
        String message = message(Arrays.copyOfRange(args, start, end));
        if (error != null) {
            // The stack trace follows the message after one space, or stands alone when the
            // message is empty.
            message = message + (message.isEmpty() ? "" : " ") + Log.getStackTraceString(error);
        }
        Log.println(level, tag, message);
    }

    private static String message(Object[] parts) {
        // String.format is tried only when a format is followed by at least one argument; ("%d
        // items", 3) gives "3 items".
        if (parts.length > 1 && parts[0] instanceof String && ((String) parts[0]).contains("%")) {
            try {
                return String.format((String) parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            } catch (RuntimeException ignored) {
                // not a format: joined below
            }
        }
        // Without a format, or when formatting throws, the parts are joined with no separator, and
        // a null part appears as null.
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
