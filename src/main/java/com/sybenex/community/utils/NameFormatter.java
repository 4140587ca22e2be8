package com.sybenex.community.utils;

/** A character name as shown in the chat: without the blanks around it. */
public class NameFormatter {
    public static String format(String name) {
        return name.trim();
    }
}
