package com.sybenex.community.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.sybenex.community.data.lime.LimeGroupUser;

import java.util.HashMap;
import java.util.Map;

public class CheckUtils {
    private static final long DUPLICATE_CLICK_MS = 500;
    private static final Map<String, Long> LAST_CLICKS = new HashMap<>();

    /** True for a second click of the same kind within half a second. */
    public static synchronized boolean isDuplicateClick(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.put(key, now);
        return last != null && now - last < DUPLICATE_CLICK_MS;
    }

    /** A member without a game user (no character behind it) cannot be blocked. */
    public static boolean isNotSupported(LimeGroupUser user) {
        return TextUtils.isEmpty(user.getGameUserId());
    }
}
