package com.sybenex.sdk.community.live.api.http.nemo.request;

/** GET /users/{userId}/book: the sheets a user keeps; the URL is a template for the user id. */
public class RequestUserBook {
    public String apps;
    public String services;
    public String format;

    public String getUri() {
        return "/users/%s/book";
    }

    public String getUrl(String apiUrl) {
        return apiUrl + getUri();
    }
}
