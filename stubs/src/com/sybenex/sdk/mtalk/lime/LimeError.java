// Part of the LimeApi stand-in: an error of a call (the server's code and text, or a LimeConstants code).
package com.sybenex.sdk.mtalk.lime;

public class LimeError {
    public final int code;
    public final String message;

    public LimeError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "(" + code + ") " + message;
    }
}
