/*
 * Carries a failed live call's client domain, request URI, numeric code and message as immutable
 * public fields, made only through build; the Error enum supplies the SDK's own negative codes.
 */
package com.sybenex.sdk.community.live;

/**
 * An error of a live API call: the client it came from, the request URI, a code and a message.
 */
public class CommunityLiveError {
    public enum Domain { NEMO_HTTP_CLIENT, LIME_HTTP_CLIENT }

    public enum Error {
        /**
         * Negative codes raised by the SDK itself, e.g. ApiUtils.validateParameters reports
         * INVALID_PARAMETER as -1.
         */
        INVALID_PARAMETER(-1), INVALID_RESPONSE(-2);

        private final int errorCode;

        Error(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public final Domain domain;
    public final String uri;
    public final int code;
    public final String message;

    private CommunityLiveError(Domain domain, String uri, int code, String message) {
        this.domain = domain;
        this.uri = uri;
        this.code = code;
        this.message = message;
    }

    public static CommunityLiveError build(Domain domain, String uri, int code, String message) {
        return new CommunityLiveError(domain, uri, code, message);
    }

    @Override
    public String toString() {
        // E.g. "NEMO_HTTP_CLIENT /sheets (-1) Invalid parameter".
        return domain + " " + uri + " (" + code + ") " + message;
    }
}
