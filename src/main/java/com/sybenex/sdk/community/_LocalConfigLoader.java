package com.sybenex.sdk.community;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the LocalConfig JSON: the file at the path in the app's files directory, else the asset
 * of that name. Empty when there is none.
 */
class _LocalConfigLoader {
    static String load(Context context, String path) {
        if (path == null) {
            return "";
        }
        try {
            File file = new File(context.getFilesDir(), path);
            if (file.exists()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            try (InputStream in = context.getAssets().open(path)) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "";
        }
    }

    static <T> T fromJson(Class<T> tClass, String config) {
        return new Gson().fromJson(config == null || config.isEmpty() ? "{}" : config, tClass);
    }
}
