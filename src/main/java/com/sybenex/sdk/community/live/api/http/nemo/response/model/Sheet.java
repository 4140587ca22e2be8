/*
 * One sticker sheet, given by id and name, inside ResponseSheets.
 */
package com.sybenex.sdk.community.live.api.http.nemo.response.model;

public class Sheet {
    public String id;
    public String name;
}
