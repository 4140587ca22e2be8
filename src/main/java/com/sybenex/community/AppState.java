package com.sybenex.community;

/**
 * Process-wide state of the app's start: prepared, running, intro shown, signed in, and the
 * store update status (0 current, 1 newer version noted, else an update offered).
 */
public class AppState {
    public static boolean initialized;
    public static boolean isRunning;
    public static boolean isIntroShown;
    public static boolean loggedIn;
    /** Pushes are dropped while set. */
    public static boolean pushDisabled;
    public static int updateStatus;
}
