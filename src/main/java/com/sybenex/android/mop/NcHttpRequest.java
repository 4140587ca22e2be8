/*
 * Sends one JSON request over HttpURLConnection and turns the answer into an HttpResponse. execute
 * starts a worker thread that calls send and repeats on IOException until the attempts run out,
 * then posts the response to the main looper, where hasError picks onError or onResponse. send
 * builds the URL, adds the token header, writes the body and parses the reply into data or an
 * error object.
 */
package com.sybenex.android.mop;

import android.os.Handler;
import android.os.Looper;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * A JSON request to the platform's API gate (NcEnvironment's "api" address) or to a full URL.
 * Methods are 0 GET, 1 POST, 2 PUT, 3 DELETE. It runs on its own thread, tries again on a
 * connection failure as many times as setRetry says, and answers on the main thread: onResponse
 * for a 2xx answer, onError with the server's error (and "status") otherwise.
 */
public class NcHttpRequest extends BaseHttpRequest {
    private static final String TAG = "NcHttpRequest";
    /**
     * Indexed by the method code, so only 0 to 3 are valid.
     */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    /** A path whose %s is filled with the request's session token. */
    public static class UrlFormatWithSession {
        final String format;

        /**
         * The format takes the session token in place of its %s: "/x/%s" with a token value of abc
         * becomes "/x/abc".
         */
        public UrlFormatWithSession(String format) {
            this.format = format;
        }
    }

    private final int method;
    private final String path;
    private final NcJSONObject body;
    private final NcAccessToken accessToken;
    private final Listener listener;
    /**
     * The number of extra attempts after the first failure. It defaults to 0, so without setRetry
     * a request is tried once.
     */
    private int retry;

    public NcHttpRequest(int method, String path, NcJSONObject body, NcAccessToken accessToken, Listener listener) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.accessToken = accessToken;
        this.listener = listener;
    }

    public NcHttpRequest(int method, UrlFormatWithSession url, NcJSONObject body, NcAccessToken accessToken, Listener listener) {
        // The token's value is formatted in before delegating, so getUrl sees a finished path.
        this(method, String.format(url.format, accessToken != null ? accessToken.getValue() : null), body, accessToken, listener);
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        // Full URLs pass through unchanged. Other paths are appended to the API base, which has
        // lost its trailing slash, so these paths should start with "/".
        return path.startsWith("http") ? path : NcEnvironment.get().getApiUrl() + path;
    }

    public NcJSONObject getBody() {
        return body;
    }

    public NcAccessToken getAccessToken() {
        return accessToken;
    }

    /** The same request; the call's metadata only names the API in the log. */
    public void execute(MetaData meta) {
        LogUtils.d(TAG, "api domain %d", meta != null ? meta.getApiDomain() : 0);
        execute();
    }

    @Override
    public void execute() {
        new Thread(() -> {
            HttpResponse response = null;
            // The loop ends once send returns, or when the last allowed attempt fails. With retry
            // 2, attempts 0, 1 and 2 run before the UNAVAILABLE_SERVER error is built.
            for (int attempt = 0; response == null; attempt++) {
                try {
                    response = send();
                } catch (IOException e) {
                    LogUtils.w(TAG, "request failed", e);
                    if (attempt >= retry) {
                        response = new HttpResponse(this, null,
                                NcError.buildErrorJsonObject(NcError.Error.UNAVAILABLE_SERVER, e.toString()));
                    }
                }
            }
            HttpResponse answer = response;
            // Listeners are always called on the main thread, after the network work on this
            // worker thread has finished.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                if (answer.hasError()) {
                    listener.onError(answer);
                } else {
                    listener.onResponse(answer);
                }
            });
        }, TAG).start();
    }

    private HttpResponse send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        try {
            connection.setRequestMethod(METHODS[method]);
            connection.setRequestProperty("Content-Type", "application/json");
            if (accessToken != null && accessToken.getValue() != null) {
                connection.setRequestProperty("Authorization", accessToken.toHeader());
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Below 400 the normal stream is read, and from 400 up the error stream. The error
            // stream may be null, which then counts as an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            NcJSONObject json;
            try {
                // An empty body parses as an empty object, so a 2xx reply without content still
                // succeeds, with {} as its data.
                json = new NcJSONObject(text.isEmpty() ? "{}" : text);
            } catch (JSONException e) {
                // Text that does not parse becomes an INVALID_JSON_DATA error that carries the raw
                // text and no status.
                return new HttpResponse(this, null, NcError.buildErrorJsonObject(NcError.Error.INVALID_JSON_DATA, text));
            }
            if (status >= 300) {
                // The server's own JSON becomes the error, with the HTTP status added: a 404 body
                // {"error": 3} yields {"error": 3, "status": 404}.
                return new HttpResponse(this, null, json.put("status", status));
            }
            return new HttpResponse(this, json, null);
        } finally {
            // Runs on every path, including the early returns and any thrown IOException.
            connection.disconnect();
        }
    }
}
