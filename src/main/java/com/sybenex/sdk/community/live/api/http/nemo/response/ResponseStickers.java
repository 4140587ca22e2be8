/*
 * Keeps the stickers as raw, unmapped JSON under _embedded.stickers.
 */
package com.sybenex.sdk.community.live.api.http.nemo.response;

import com.google.gson.JsonArray;

public class ResponseStickers extends INemoApiResponse {
    public static class Embedded {
        public JsonArray stickers;
    }

    public Embedded _embedded;
}
