package com.sybenex.android.mop.internal.validate;

/** One check of a call's argument; the message says what is wrong. */
public interface Validator {
    boolean isValid();

    String getMessage();
}
