/*
 * Holds one shared GsonUtils, created on the first get() through the holder class, which caches a
 * Gson instance. gson() returns the cached instance and builds one with lowercase underscore field
 * names only if none exists. gson(policy) always builds a new instance and replaces the cache, so
 * later gson() calls return the most recently built one. Every instance writes null fields and
 * leaves out Exclude-annotated fields when serializing.
 */
package com.sybenex.sdk.community.utils.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    private final static String TAG = GsonUtils.class.getSimpleName();

    private Gson mGson;

    public static GsonUtils get() {
        return LazyHolder.INSTANCE;
    }

    public Gson gson() {
        if (mGson == null) {
            mGson = gson(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        }
        return mGson;
    }

    public Gson gson(FieldNamingPolicy policy) {
        mGson = new GsonBuilder()
            .addSerializationExclusionStrategy(new AnnotationExclusionStrategy())
            .serializeNulls()
            .setFieldNamingPolicy(policy)
            .create();
        return mGson;
    }

    private GsonUtils() {

    }

    private static class LazyHolder {
        private static final GsonUtils INSTANCE = new GsonUtils();
    }
}
