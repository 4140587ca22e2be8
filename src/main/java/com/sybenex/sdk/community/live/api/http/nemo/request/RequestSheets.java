package com.sybenex.sdk.community.live.api.http.nemo.request;

/** GET /sheets: the sticker sheets of an app and service. */
public class RequestSheets {
    public String apps;
    public String services;

    public String getUri() {
        return "/sheets";
    }

    public String getUrl(String apiUrl) {
        return apiUrl + getUri();
    }
}
