package com.sybenex.android.account.auth;

/**
 * Stand-in for the account SDK's Authorization header builder: the session token itself, "" when
 * there is none (a guest).
 */
public class AuthBuilder {
    public static String build(String userId, String userName, AuthInfo authInfo, Object extra) {
        if (authInfo == null || authInfo.value == null || authInfo.value.isEmpty()) {
            return "";
        }
        return authInfo.value;
    }
}
