/*
 * Sorts chat-page request URIs into a UriCategory by the first path segment, and reads numeric
 * query values with 0 as the fallback.
 */
package com.sybenex.board.ui;

import android.net.Uri;

/**
 * Sorts the page's nc2://api/&lt;kind&gt;/... and nc2://web/&lt;kind&gt;?... requests by their first path
 * segment.
 */
public class UriUtils {
    public enum UriCategory {
        /**
         * NOT_SUPPORTED has a null segment, so getUriType never matches it and returns it only as
         * the fallback.
         */
        NOT_SUPPORTED(null), ARTICLE("article"), COMMENT("comment"), USERPROFILE("userProfile"), SHAREURL("shareUrl"),
        COPYURL("copyUrl"), IMAGEVIEWER("imageViewer"), INITIALINFO("initialInfo"), EDITOR("editor"),
        EXTERNALURL("externalUrl");

        final String segment;

        UriCategory(String segment) {
            this.segment = segment;
        }
    }

    public static UriCategory getUriType(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        for (UriCategory category : UriCategory.values()) {
            // The match is exact and case-sensitive, so "Article" gives NOT_SUPPORTED.
            if (category.segment != null && category.segment.equals(first)) {
                return category;
            }
        }
        return UriCategory.NOT_SUPPORTED;
    }

    /** The query value as a number; 0 when absent or not a number. */
    public static long getLongParam(Uri uri, String name) {
        try {
            String value = uri.getQueryParameter(name);
            // "-5" gives -5, and both "12a" and a value past the long range throw, which the catch
            // turns into 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
