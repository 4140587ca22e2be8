/*
 * Stores a long value for each string key together with the time it was put, and discards an entry
 * once UIConstants.CACHE_REMAIN_TIME (30 minutes) has passed. A single shared instance is created
 * on first use through get().
 */
package com.sybenex.nc2sdk.community;

import java.util.HashMap;
import java.util.Map;

class Nc2UiCache {
    public static Nc2UiCache instance;

    private final Map<String, CachedTime> cache = new HashMap<>();

    public Nc2UiCache() {
    }

    public static Nc2UiCache get() {
        if (instance == null) {
            instance = new Nc2UiCache();
        }
        return instance;
    }

    public void put(String key, long value) {
        cache.put(key, new CachedTime(System.currentTimeMillis(), value));
    }

    /**
     * Expiry is checked only here. For example, a value put at time t and read at t plus 30
     * minutes plus 1 ms is removed and null is returned; a missing key also returns null.
     */
    public CachedTime get(String key) {
        if (!cache.containsKey(key)) {
            return null;
        }
        CachedTime cachedTime = cache.get(key);
        if (System.currentTimeMillis() - cachedTime.cacheTime > UIConstants.CACHE_REMAIN_TIME) {
            cache.remove(key);
            return null;
        }
        return cachedTime;
    }

    public class CachedTime {
        public long cacheTime;
        public long articlePostDate;

        public CachedTime(long now, long articlePostDate) {
            this.cacheTime = now;
            this.articlePostDate = articlePostDate;
        }
    }
}
