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
    /** The chat on screen: its channel and character (empty when none), and whether it shows. */
    public static String currentChannelId = "";
    public static String currentCharacterId = "";
    public static boolean isChatVisible;
    /** The user plays LINM (has a LINM character): its server board offers the clan ranking. */
    public static boolean isLinmEnabled;
}
