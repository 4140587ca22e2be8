/*
 * Every call ends in send: get builds the URL's query from the request object, post wraps the JSON
 * string as the body, and both attach the given headers. A URL that does not parse is reported at
 * once, on the caller's thread, without reaching send or the main looper.
 */
package com.sybenex.sdk.community.live.api.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP for the live clients: GET and JSON POST. A GET sends the request object's non-null fields and
 * the extra parameters as its query. The answer reaches the callback on the main thread.
 */
class HttpClient {
    interface ResponseCallback {
        void onResponse(boolean isResponseSuccess, String responseBody, Map<String, List<String>> responseHeader, String errorMessage);
    }

    /**
     * Static, so every HttpClient, one per API client, shares one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    void get(String url, Object request, Map<String, String> headers, ResponseCallback callback) {
        get(url, request, null, headers, callback);
    }

    void get(String url, Object request, Map<String, Object> cParams, Map<String, String> headers, ResponseCallback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.onResponse(false, null, null, "Invalid url: " + url);
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        // Gson's tree leaves out null and transient fields, so only set fields are sent; e.g. a
        // RequestSheets with apps "a" and services null adds just ?apps=a.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(request).getAsJsonObject().entrySet()) {
            builder.addQueryParameter(field.getKey(), field.getValue().getAsString());
        }
        if (cParams != null) {
            for (Map.Entry<String, Object> param : cParams.entrySet()) {
                // Added after the request's fields; a null value is sent as the text "null".
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()).headers(Headers.of(headers)).get().build(), callback);
    }

    void post(String url, String json, Map<String, String> headers, ResponseCallback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.onResponse(false, null, null, "Invalid url: " + url);
            return;
        }
        send(new Request.Builder().url(parsed).headers(Headers.of(headers))
                .post(RequestBody.create(json, MediaType.get("application/json"))).build(), callback);
    }

    private void send(Request httpRequest, ResponseCallback callback) {
        CLIENT.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, timeouts and cancellations arrive here, with no body or
                // headers.
                mainHandler.post(() -> callback.onResponse(false, null, null, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read here, on OkHttp's thread, because string() reads the whole
                    // stream and can be called only once.
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onResponse(false, null, null, e.toString()));
                    return;
                }
                boolean ok = response.isSuccessful();
                Map<String, List<String>> header = response.headers().toMultimap();
                // The body is passed even when the status is not 2xx; the message is then, e.g.,
                // "HTTP 404".
                mainHandler.post(() -> callback.onResponse(ok, body, header, ok ? null : "HTTP " + response.code()));
            }
        });
    }
}
