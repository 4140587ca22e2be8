package com.sybenex.android.mop.api.data.response;

/** A payment server answer that says whether it is complete. */
public abstract class BaseResponse {
    public abstract boolean isSuccess();
}
