// Stand-in for the chat/voice SDK's LimeApi (com.sybenex.sdk.mtalk.lime, not in the tree, served by
// no registry): only the voice logout that the settings screen calls. No voice session exists
// without the chat server, so logout ends at once and reports success.
package com.sybenex.sdk.mtalk.lime;

public class LimeApi {
    public interface LogoutCallback {
        void onLogout(boolean success);
    }

    public static void logout(String userKey, String accessToken, LogoutCallback callback) {
        callback.onLogout(true);
    }
}
