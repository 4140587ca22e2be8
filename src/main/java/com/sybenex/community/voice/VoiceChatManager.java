package com.sybenex.community.voice;

/** Plain stand-in for the voice chat sign-in state: no voice service is in the app, so never signed in. */
public class VoiceChatManager {
    private static boolean loggedIn;

    public static boolean isLoggedIn() {
        return loggedIn;
    }
}
