package com.sybenex.sdk.community.utils;

import java.util.UUID;

public class IdentifierUtils {
    /** A new id to trace one request by. */
    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
