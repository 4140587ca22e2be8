/*
 * A Validator that fails only on a null value, so an empty string or zero passes; its message
 * names the parameter for Validate to log and report.
 */
package com.sybenex.android.mop.internal.validate;

public class NotNullValidator implements Validator {
    private final String name;
    private final Object value;

    public NotNullValidator(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean isValid() {
        return value != null;
    }

    @Override
    public String getMessage() {
        return "Parameter '" + name + "' cannot be null.";
    }
}
