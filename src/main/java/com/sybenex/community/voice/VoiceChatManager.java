package com.sybenex.community.voice;

/** The voice chat sign-in state. */
public class VoiceChatManager {
    private static boolean loggedIn;

    public static boolean isLoggedIn() {
        return loggedIn;
    }
}
