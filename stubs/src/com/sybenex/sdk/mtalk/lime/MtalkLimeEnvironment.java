// Part of the LimeApi stand-in: where the group chat server is and the headers every call sends
// (the signed-in user and this device). The app sets them when its user is signed in.
package com.sybenex.sdk.mtalk.lime;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MtalkLimeEnvironment {
    private static final MtalkLimeEnvironment INSTANCE = new MtalkLimeEnvironment();
    private String apiUrl;
    public final Map<String, String> headers = new HashMap<>();

    public static MtalkLimeEnvironment get() {
        return INSTANCE;
    }

    private MtalkLimeEnvironment() {
        headers.put("Lime-Device-Id", UUID.randomUUID().toString());
    }

    public void init(String apiUrl, String userId) {
        this.apiUrl = apiUrl;
        headers.put("Lime-User-Id", userId);
    }

    public String getApiUrl() {
        return apiUrl;
    }
}
