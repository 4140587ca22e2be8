package com.sybenex.sdk.community;

import android.content.Context;

import com.google.gson.Gson;
import com.sybenex.sdk.community.utils.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import external.common.support.util.IoUtils;

/**
 * Reads the LocalConfig JSON: the file at the path (a relative path is in the app's files
 * directory), else the asset of that name shipped with the app. A missing one gives null.
 */
class _LocalConfigLoader {
    static String load(Context context, String path) {
        if (path == null) return null;
        try {
            return IoUtils.read(open(context, path));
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
