/*
 * A NEMO answer whose sheet list sits under _embedded.sheets; these member names mirror the JSON
 * field names.
 */
package com.sybenex.sdk.community.live.api.http.nemo.response;

import com.sybenex.sdk.community.live.api.http.nemo.response.model.Sheet;

import java.util.List;

public class ResponseSheets extends INemoApiResponse {
    public static class Embedded {
        public List<Sheet> sheets;
    }

    public Embedded _embedded;
}
