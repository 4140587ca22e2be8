package com.sybenex.community.voice;

/** Whether voice chat is on: the user is signed in to it. */
public class VoiceChatChecker {
    public static boolean isEnabled() {
        return VoiceChatManager.isLoggedIn();
    }
}
