package com.sybenex.community.activity;

import java.nio.charset.StandardCharsets;

public class TextLengthUtils {
    /** The length of the text in UTF-8 bytes, as the chat server counts names. */
    public static int byteLength(String text) {
        return text.getBytes(StandardCharsets.UTF_8).length;
    }
}
