/*
 * Contract for response objects that report whether a call succeeded.
 */
package com.sybenex.nc2sdk.api;

public interface IResponse {
    public boolean isSuccess();
}
