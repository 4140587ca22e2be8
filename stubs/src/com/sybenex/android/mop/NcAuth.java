package com.sybenex.android.mop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform sign-in client (the sign-in service is not rebuilt). It holds the
 * session that the app signed in with; verifySession succeeds while a session is held and the
 * sign-in service has not expired it.
 */
public class NcAuth {
    private static String session;
    private static boolean expired;

    /** The signed-in session (the SDK keeps it too, for its own requests); only tests set one here. */
    public static void setSession(String newSession) {
        session = newSession;
        NcPreference.putSession(newSession);
        expired = false;
    }

    /** The sign-in service stops accepting the held session (it stays held). */
    public static void expireSession() {
        expired = true;
    }

    public static JSONObject getCurrentSession() throws JSONException {
        return new JSONObject().put("session", session);
    }

    public static void verifySession(NcCallback callback) {
        try {
            callback.onCompleted(session != null && !expired
                    ? new NcResult(new JSONObject().put("session", session), null)
                    : new NcResult(null, new JSONObject().put("error", "no session")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An authentication token for a client of the platform (the cloud-game add-on, by its client
     * id or its tracking info): the held session's, or an error when none is held or it expired.
     */
    public static void getAuthnToken(String clientId, NcCallback callback) {
        try {
            callback.onCompleted(session != null && !expired
                    ? new NcResult(new JSONObject().put("authn_token", clientId + ":" + session), null)
                    : new NcResult(null, new JSONObject().put("error", "no session")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
