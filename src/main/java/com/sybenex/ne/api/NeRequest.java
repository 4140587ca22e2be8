/*
 * Mutable description of one request that NeWork carries and that Ne and its workers read; the
 * setters check nothing.
 */
package com.sybenex.ne.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What a work sends: url, method, headers, the encoded params, extras for the worker, the result
 * type and the callback.
 */
public class NeRequest<T> {
    /**
     * Ne.doWork skips convert when this is Void.class; it is a raw Class, so it is not tied to T.
     */
    private Class outputType;
    /**
     * Used as is when setMethod is never called.
     */
    private String method = "GET";
    private Map<String, String> headers = new HashMap<>();
    private String url;
    private String params;
    /**
     * A "file_form_data" key sends the work to the file worker; Ne.doWork only checks that the key
     * is present, so its value does not matter.
     */
    private Map<String, Object> extras = new HashMap<>();
    private NeNetworkCallBack<T> callBack;
    /**
     * False by default, so Ne.deliver posts the callback to the main thread; true runs it on the
     * thread that did the work.
     */
    private boolean callBackInBackground;

    public Class getOutputType() { return outputType; }
    public void setOutputType(Class outputType) { this.outputType = outputType; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getParams() { return params; }
    public void setParams(String params) { this.params = params; }
    public Map<String, Object> getExtras() { return extras; }
    public void setExtras(Map<String, Object> extras) { this.extras = extras; }
    public NeNetworkCallBack<T> getCallBack() { return callBack; }
    public void setCallBack(NeNetworkCallBack<T> callBack) { this.callBack = callBack; }
    public boolean getCallBackInBackground() { return callBackInBackground; }
    public void setCallBackInBackground(boolean callBackInBackground) { this.callBackInBackground = callBackInBackground; }

    public boolean emptyParam() {
        // Null and "" both count as empty.
        return params == null || params.isEmpty();
    }

    @Override
    public String toString() {
        // Header names only, not their values.
        return "NeRequest(" + method + " " + url + ", params=" + params + ", headers=" + headers.keySet() + ")";
    }
}
