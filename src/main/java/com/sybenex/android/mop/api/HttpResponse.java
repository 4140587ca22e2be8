/*
 * Holds one request's outcome. NcHttpRequest sets data for a 2xx reply and error otherwise, and
 * hasError decides whether the listener's onError or onResponse runs.
 */
package com.sybenex.android.mop.api;

/**
 * The answer of a request: its data, or its error ({"error", "error_text", "status"}).
 */
public class HttpResponse {
    /**
     * Lets a listener tell which request an answer belongs to.
     */
    private final BaseHttpRequest request;
    private final NcJSONObject data;
    private final NcJSONObject error;

    public HttpResponse(BaseHttpRequest request, NcJSONObject data, NcJSONObject error) {
        this.request = request;
        this.data = data;
        this.error = error;
    }

    public BaseHttpRequest getRequest() {
        return request;
    }

    public NcJSONObject getData() {
        return data;
    }

    public NcJSONObject getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }

    @Override
    public String toString() {
        return "HttpResponse{data=" + data + ", error=" + error + "}";
    }
}
