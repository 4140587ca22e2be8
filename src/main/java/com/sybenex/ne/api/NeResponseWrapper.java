package com.sybenex.ne.api;

/**
 * Wraps a transport response. Workers subclass it to read their own response type.
 */
public class NeResponseWrapper implements ResponseHandler {
    private Object response;

    public NeResponseWrapper(Object response) {
        this.response = response;
    }

    @Override
    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    @Override
    public boolean isSuccess() {
        return response != null;
    }

    @Override
    public String responseText() {
        return response == null ? null : response.toString();
    }
}
