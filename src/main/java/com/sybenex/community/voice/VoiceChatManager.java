package com.sybenex.community.voice;

/** The voice chat sign-in state: signed in while this device is live in a voice room. */
public class VoiceChatManager {
    public static boolean isLoggedIn() {
        return VoiceHelper.isLiveVoice();
    }
}
