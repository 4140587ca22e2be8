package com.sybenex.community.utils;

/** Text as typed, without its styling and surrounding blanks. */
public class TextHelper {
    public static String plainText(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }
}
