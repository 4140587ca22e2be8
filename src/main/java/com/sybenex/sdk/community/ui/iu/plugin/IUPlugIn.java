package com.sybenex.sdk.community.ui.iu.plugin;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the extensions the game applied; each is applied once, with the application context.
 */
public class IUPlugIn {
    private static final Set<IUPluginExtension> extensions = new LinkedHashSet<>();

    public static synchronized void apply(Context context, IUPluginExtension extension) {
        if (extension != null && extensions.add(extension)) {
            extension.onApply(context.getApplicationContext());
        }
    }
}
