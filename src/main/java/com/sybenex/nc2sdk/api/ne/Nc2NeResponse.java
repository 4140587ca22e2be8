package com.sybenex.nc2sdk.api.ne;

import kotlin.Metadata;

import com.sybenex.nc2sdk.api.BaseApi;
import com.sybenex.nc2sdk.api.Nc2Parser;
import com.sybenex.ne.api.NeNetworkResponse;
import com.sybenex.ne.api.NeWork;
import com.sybenex.ne.api.ResponseHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * network response class
 */

@Metadata(bv = {1, 0, 2}, k = 1, mv = {1, 1, 7}, d1 = {"\u00004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u0002H\u00010\u0002B\u001f\b\u0016\u0012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00028\u00000\u0004\u0012\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u0007J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\b\u0010\u0010\u001a\u00020\u0011H\u0016J\b\u0010\u0012\u001a\u00020\u0013H\u0016R\u001c\u0010\b\u001a\u0004\u0018\u00010\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\r\u00a8\u0006\u0014"}, d2 = {"Lcom/sybenex/nc2sdk/api/ne/Nc2NeResponse;", "T", "Lcom/sybenex/ne/api/NeNetworkResponse;", "neWork", "Lcom/sybenex/ne/api/NeWork;", "response", "Lcom/sybenex/nc2sdk/api/ne/Nc2NeResponseWrapper;", "(Lcom/sybenex/ne/api/NeWork;Lcom/sybenex/nc2sdk/api/ne/Nc2NeResponseWrapper;)V", "error", "Lcom/sybenex/nc2sdk/api/BaseApi;", "getError", "()Lcom/sybenex/nc2sdk/api/BaseApi;", "setError", "(Lcom/sybenex/nc2sdk/api/BaseApi;)V", "checkError", "", "isSuccess", "", "toString", "", "board_core_release"})
public final class Nc2NeResponse<T> extends NeNetworkResponse<T> {
    @Nullable
    private BaseApi error;

    @Nullable
    public final BaseApi getError() { return error; }
    public final void setError(@Nullable BaseApi error) { this.error = error; }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && this.getResult() != null && this.getErrorCode() == 0;
    }

    private final void checkError() {
        try {
            this.error = Nc2Parser.gson().fromJson(this.getResponseText(), BaseApi.class);
            // the server's error code becomes the response's error code
            if (this.error != null && this.error.error != 0) this.setErrorCode(this.error.error);
        } catch (Exception e) {
            ;
        }

    }

    @Override
    @NotNull
    public String toString() {
        return "Nc2NeResponse(result='" + this.getResult() + "', error='" + this.error + "', responseText='" + this.getResponseText() + "')";
    }

    public Nc2NeResponse(@NotNull NeWork<T> neWork, @Nullable Nc2NeResponseWrapper response) {
        super(neWork, (ResponseHandler) response);
        this.checkError();
    }
}
