package com.sybenex.android.mop.internal.validate;

import com.sybenex.android.mop.NcCallback;
import com.sybenex.android.mop.NcError;
import com.sybenex.android.mop.NcMobileSdk;
import com.sybenex.android.mop.utils.LogUtils;
import com.sybenex.android.mop.utils.NcResultBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The checks before an SDK call: that the SDK is initialized (unless the call is made without that
 * need) and each added validator. A failed check is logged and, when a callback is given, answered
 * with NOT_INITIALIZED or INVALID_PARAMETER under the call's domain.
 */
public class Validate {
    private final String tag;
    private final String method;
    private final boolean needsInitialize;
    private final List<Validator> validators = new ArrayList<>();

    public Validate(String tag, String method) {
        this(tag, method, true);
    }

    public Validate(String tag, String method, boolean needsInitialize) {
        this.tag = tag;
        this.method = method;
        this.needsInitialize = needsInitialize;
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public boolean isValid() {
        return isValid(null, null, "");
    }

    public boolean isValid(NcCallback callback, NcError.Domain domain, String format, Object... args) {
        LogUtils.d(tag, "%s[%s]", method, String.format(format, args));
        int code = domain != null ? domain.getCode() : 0;
        if (needsInitialize && !NcMobileSdk.isInitialized()) {
            LogUtils.w(tag, "%s Error : NcMobileSdk is not initialized", method);
            if (callback != null) {
                callback.onCompleted(NcResultBuilder.buildError(code, NcError.Error.NOT_INITIALIZED));
            }
            return false;
        }
        for (Validator validator : validators) {
            if (!validator.isValid()) {
                LogUtils.w(tag, "%s Error : %s", method, validator.getMessage());
                if (callback != null) {
                    callback.onCompleted(NcResultBuilder.buildError(code, NcError.Error.INVALID_PARAMETER, validator.getMessage()));
                }
                return false;
            }
        }
        return true;
    }
}
