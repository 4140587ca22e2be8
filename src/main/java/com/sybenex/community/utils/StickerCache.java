package com.sybenex.community.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The sticker catalogue on disk: one file per key (a game code's sheet list, a sheet's stickers)
 * under the cache directory, and a journal of the keys, written by flush.
 */
public class StickerCache {
    public static class CacheManager {
        private static CacheManager instance;
        private final File dir;
        private final Set<String> keys = new LinkedHashSet<>();

        private CacheManager(Context context) {
            dir = new File(context.getCacheDir(), "sticker");
            dir.mkdirs();
        }

        public static synchronized CacheManager getInstance(Context context) {
            File dir = new File(context.getCacheDir(), "sticker");
            if (instance == null || !instance.dir.equals(dir)) {
                instance = new CacheManager(context);
            }
            return instance;
        }

        public synchronized void put(String key, String raw) {
            try {
                Files.write(new File(dir, key).toPath(), raw.getBytes(StandardCharsets.UTF_8));
                keys.add(key);
            } catch (IOException ignored) {
                // a cache entry that cannot be written is fetched again on the next start
            }
        }

        public synchronized void flush() {
            try {
                Files.write(new File(dir, "journal").toPath(), String.join("\n", keys).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the entries stay readable without the journal
            }
        }
    }
}
