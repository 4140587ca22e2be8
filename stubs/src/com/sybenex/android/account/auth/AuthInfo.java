package com.sybenex.android.account.auth;

/**
 * Stand-in for the account SDK's credential holder (the account service is not rebuilt).
 */
public class AuthInfo {
    public enum AuthType {
        SESSION
    }

    final AuthType type;
    final String value;

    public AuthInfo(AuthType type, String value) {
        this.type = type;
        this.value = value;
    }
}
