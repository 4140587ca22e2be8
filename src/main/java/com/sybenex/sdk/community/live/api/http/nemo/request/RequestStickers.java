/*
 * Joins apiUrl and the sheet's path; an unset sheetId yields "/sheets/null/stickers".
 */
package com.sybenex.sdk.community.live.api.http.nemo.request;

/** GET /sheets/{sheetId}/stickers: the stickers of one sheet. */
public class RequestStickers {
    /**
     * Transient, so Gson leaves it out of any serialized query or body; it only fills the path.
     */
    public transient String sheetId;
    public String format;
    public String sort;
    public int size;
    public String lang;

    public String getUri() {
        return "/sheets/" + sheetId + "/stickers";
    }

    public String getUrl(String apiUrl) {
        return apiUrl + getUri();
    }
}
