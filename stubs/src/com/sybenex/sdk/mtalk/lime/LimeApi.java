// Stand-in for the chat/voice SDK's LimeApi (com.sybenex.sdk.mtalk.lime, not in the tree, served by
// no registry): the voice logout that the settings screen calls, and send, which registers the
// characters chosen in the character picker. No voice session exists without the chat server, so
// logout ends at once and reports success; the names sent are kept (sent) and answered back.
package com.sybenex.sdk.mtalk.lime;

public class LimeApi {
    public interface LogoutCallback {
        void onLogout(boolean success);
    }

    public static final java.util.List<String> sent = new java.util.ArrayList<>();

    public static void send(java.util.List<String> names, com.sybenex.community.network.callback.ActivityResponseCallback<java.util.List<String>> callback) {
        sent.clear();
        sent.addAll(names);
        callback.onResponse(names, null);
    }

    public static void logout(String userKey, String accessToken, LogoutCallback callback) {
        callback.onLogout(true);
    }
}
