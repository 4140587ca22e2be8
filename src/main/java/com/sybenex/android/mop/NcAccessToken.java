package com.sybenex.android.mop;

/**
 * The token a request is authorized with; it goes in the Authorization header as "TYPE value".
 */
public class NcAccessToken {

    public enum Type {
        SESSION
    }

    private final Type type;
    private final String value;

    public NcAccessToken(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toHeader() {
        return type.name() + " " + value;
    }
}
