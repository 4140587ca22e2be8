package com.sybenex.ne.api;

/**
 * The answer of one work: the raw response, its text (read once), the converted result and an
 * error code (0 when none).
 */
public class NeNetworkResponse<T> {
    private final NeWork<T> neWork;
    private final ResponseHandler response;
    private final String responseText;
    private T result;
    private int errorCode;

    public NeNetworkResponse(NeWork<T> neWork, ResponseHandler response) {
        this.neWork = neWork;
        this.response = response;
        this.responseText = response == null ? null : response.responseText();
    }

    public boolean isSuccess() {
        return response != null && response.isSuccess();
    }

    public T getResult() { return result; }
    public void setResult(T result) { this.result = result; }
    public String getResponseText() { return responseText; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public ResponseHandler getResponse() { return response; }
    public NeWork<T> getNeApiWork() { return neWork; }
}
