package com.sybenex.android.mop;

/** The account a player signs in with; the code is what the session API takes. */
public enum NcAuthProvider {
    Np(0),
    Google(1),
    Facebook(2),
    Beanfun(3),
    Guest(4);

    private final int code;

    NcAuthProvider(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
