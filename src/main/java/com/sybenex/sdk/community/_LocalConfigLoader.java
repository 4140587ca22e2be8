package com.sybenex.sdk.community;

import android.content.Context;

import com.google.gson.Gson;
import com.sybenex.sdk.community.utils.CLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the LocalConfig JSON: the file at the path (a relative path is in the app's files
 * directory), else the asset of that name shipped with the app. A missing one gives null.
 */
class _LocalConfigLoader {
    static String load(Context context, String path) {
        if (path == null) return null;
        try (InputStream in = open(context, path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            CLog.e("LocalConfig", "Can't read " + path, e);
            return null;
        }
    }

    private static InputStream open(Context context, String path) throws Exception {
        File file = new File(path);
        if (!file.isAbsolute()) file = new File(context.getFilesDir(), path);
        return file.isFile() ? new FileInputStream(file) : context.getAssets().open(path);
    }

    static <T> T fromJson(Class<T> tClass, String json) {
        return json == null ? null : new Gson().fromJson(json, tClass);
    }
}
