package com.sybenex.nc2sdk.api;

/**
 * A plain result; it succeeds when it holds a value.
 */
public class Nc2Response<T> implements IResponse {
    public T result;

    public Nc2Response(T result) {
        this.result = result;
    }

    @Override
    public boolean isSuccess() {
        return result != null;
    }

    @Override
    public String toString() {
        return "Nc2Response{result=" + result + "}";
    }
}
