/*
 * Two editor kinds; whatIs matches names case-insensitively and falls back to ARTICLE for null or
 * unknown input.
 */
package com.sybenex.nc2sdk.common.editor;

public enum WebEditorType {
    ARTICLE,
    COMMENT,
    ;

    public static WebEditorType whatIs(String type) {
        if (ARTICLE.toString().equalsIgnoreCase(type)) return ARTICLE;
        if (COMMENT.toString().equalsIgnoreCase(type)) return COMMENT;
        return ARTICLE;
    }
}
