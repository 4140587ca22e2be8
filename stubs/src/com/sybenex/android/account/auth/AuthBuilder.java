package com.sybenex.android.account.auth;

/**
 * Stand-in for the account SDK's Authorization header builder: "Session <token>" for a session,
 * "" when there is none (a guest).
 */
public class AuthBuilder {
    public static String build(String userId, String userName, AuthInfo authInfo, Object extra) {
        if (authInfo == null || authInfo.value == null || authInfo.value.isEmpty()) {
            return "";
        }
        return "Session " + authInfo.value;
    }
}
