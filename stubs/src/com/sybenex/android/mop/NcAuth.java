package com.sybenex.android.mop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform sign-in client (the sign-in service is not rebuilt). It holds the
 * session that the app signed in with; verifySession succeeds while a session is held.
 */
public class NcAuth {
    private static String session;

    /** Set by the app's sign-in stand-in, or by a test. */
    public static void setSession(String newSession) {
        session = newSession;
    }

    public static JSONObject getCurrentSession() throws JSONException {
        return new JSONObject().put("session", session);
    }

    public static void verifySession(NcCallback callback) {
        try {
            callback.onCompleted(session != null
                    ? new NcResult(new JSONObject().put("session", session), null)
                    : new NcResult(null, new JSONObject().put("error", "no session")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
