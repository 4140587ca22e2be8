/*
 * A user book answer has the same shape as ResponseSheets.
 */
package com.sybenex.sdk.community.live.api.http.nemo.response;

public class ResponseUserBook extends ResponseSheets {
}
