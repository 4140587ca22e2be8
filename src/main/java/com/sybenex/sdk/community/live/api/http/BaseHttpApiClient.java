package com.sybenex.sdk.community.live.api.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the live API clients: the base URL, one HTTP client, Gson, and the session whose
 * authorization the calls send.
 */
abstract class BaseHttpApiClient {
    static class SessionManager {
        private String authorization;

        String getAuthorization() {
            return authorization;
        }

        /** Keeps the session that an answer's Authorization header hands out (none: kept as it was). */
        void setAuthorization(Map<String, List<String>> header) {
            if (header != null) {
                for (Map.Entry<String, List<String>> entry : header.entrySet()) {
                    if ("Authorization".equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                        authorization = entry.getValue().get(0);
                    }
                }
            }
        }

        void clear() {
            authorization = null;
        }
    }

    private static final SessionManager SESSION = new SessionManager();

    protected final String apiUrl;
    protected final HttpClient httpClient = new HttpClient();
    protected final Gson gson = new Gson();
    protected final SessionManager limeSessionManager = SESSION;

    BaseHttpApiClient(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    protected Map<String, String> makeHeader(String key) {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        if (!TextUtils.isEmpty(key)) {
            header.put("Authorization", key);
        }
        return header;
    }
}
