/*
 * Each getter looks up a resource by its name and type in the app's own package at run time,
 * through getIdentifier.
 */
package sdk.internal.common.util;

import android.content.Context;

/**
 * Resource ids by name in the app's package (0 when there is none).
 */
public class BaseActivity {
    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return id(context, name, "string");
    }

    private static int id(Context context, String name, String type) {
        // A name with no match returns 0, which callers must check before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
