package com.sybenex.community.utils;

/** Message text as the chat server sends it (HTML-escaped), made readable for display. */
public class MessageTextFormatter {
    public static String format(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
