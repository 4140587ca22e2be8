/*
 * A Validator that fails when the string is null or has length zero; whitespace such as " " still
 * passes, and the message names the parameter.
 */
package com.sybenex.android.mop.internal.validate;

import android.text.TextUtils;

public class NotEmptyValidator implements Validator {
    private final String name;
    private final String value;

    public NotEmptyValidator(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(value);
    }

    @Override
    public String getMessage() {
        return "Parameter '" + name + "' cannot be null or empty.";
    }
}
