/*
 * Maps resource names to integer resource ids at run time. Most lookups search the app's own
 * package through Resources.getIdentifier or BaseActivity helpers. The variants taking a package
 * name instead read static fields of that package's generated R inner classes by reflection,
 * caching each inner class's position in the three static fields.
 */
package com.sybenex.nc2sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2Sdk;

import tools.logging.debug.core.DebugLogger;
import sdk.internal.common.util.BaseActivity;

import java.lang.reflect.Field;

public class RFinder {

    /**
     * Cached positions of the drawable, color and styleable classes within an R class's
     * getDeclaredClasses. -1 means the position has not been looked up yet. Once set, a position
     * is reused on later calls; each lookup finds it again if it names another class.
     */
    private static int drawable = -1;
    private static int color = -1;
    private static int styleable = -1;

    /**
     * Delegates to BaseActivity with the app context, as do id, the one-argument drawable and
     * string(String); string(Context, String) passes the given context instead.
     */
    public static int layout(String name) {
        return BaseActivity.getLayoutId(Nc2Sdk.getApp(), name);
    }

    public static int id(String name) {
        return BaseActivity.getViewId(Nc2Sdk.getApp(), name);
    }

    public static int drawable(String name) {
        return BaseActivity.getDrawableId(Nc2Sdk.getApp(), name);
    }

    /**
     * With an empty packageName, looks the name up in the app's own package and ignores
     * classNamePrefix. Otherwise it reads the static int field prefix_name from packageName.R's
     * drawable class, so prefix "nc2" and name "icon" read nc2_icon; any failure is logged and 0
     * is returned.
     */
    public static int drawable(String name, String packageName, String classNamePrefix){
        if (TextUtils.isEmpty(packageName)) {
            String pkgName = Nc2Sdk.getApp().getPackageName();
            return Nc2Sdk.getApp().getResources().getIdentifier(name, "drawable", pkgName);
        }

        try {
            String fullName = classNamePrefix + "_" + name;
            Class[] innerClasses = Class.forName(packageName + ".R").getDeclaredClasses();
            // The cached index is shared across all package names, so it is checked against the
            // class's simple name before use and searched for again on a mismatch. If no drawable
            // class is found while the index is still -1, the array access below throws and the
            // catch returns 0.
            if(drawable == -1 || drawable >= innerClasses.length
                    || !innerClasses[drawable].getSimpleName().equals("drawable")){
                int index = 0;
                for(Class<?> inner : innerClasses){
                    if(inner.getSimpleName().equals("drawable")) {
                        drawable = index;
                        break;
                    }
                    index++;
                }
            }
            // getInt ignores its argument for a static field.
            return innerClasses[drawable].getDeclaredField(fullName).getInt(0);
        }
        catch (Exception e){
            DebugLogger.logException(e);
        }
        return 0;
    }

    /**
     * getIdentifier returns 0 when the name is not found; the same holds for color, array, dimen
     * and style.
     */
    public static int anim (String name) {
        return Nc2Sdk.getApp().getResources().getIdentifier(name, "anim", Nc2Sdk.getApp().getPackageName());
    }

    public static int color(String name) {
        return Nc2Sdk.getApp().getResources().getIdentifier(name, "color", Nc2Sdk.getApp().getPackageName());
    }

    /**
     * Same scheme as the prefixed drawable lookup, but the field is name itself and the cache is
     * the color index.
     */
    public static int color(String name, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            String pkgName = Nc2Sdk.getApp().getPackageName();
            return Nc2Sdk.getApp().getResources().getIdentifier(name, "color", pkgName);
        }

        try {
            Class[] innerClasses = Class.forName(packageName + ".R").getDeclaredClasses();
            if(color == -1 || color >= innerClasses.length
                    || !innerClasses[color].getSimpleName().equals("color")){
                int index = 0;
                for(Class<?> inner : innerClasses){
                    if(inner.getSimpleName().equals("color")) {
                        color = index;
                        break;
                    }
                    index++;
                }
            }
            return innerClasses[color].getDeclaredField(name).getInt(0);
        }
        catch (Exception e){
            DebugLogger.logException(e);
        }
        return 0;
    }

    public static int string (String name) {
        return BaseActivity.getStringId(Nc2Sdk.getApp(), name);
    }

    public static int string(Context context, String name) {
        return BaseActivity.getStringId(context, name);
    }

    /**
     * Returns the int array field called name from packageName.R's styleable class, or null if no
     * field matches. Only class-not-found and access errors are caught, so others reach the
     * caller, such as an out-of-range index when no styleable class is found. There is no fallback
     * for an empty package name.
     */
    public static final int[] styleable(String name, String packageName) {
        try {
            Class[] innerClasses = Class.forName(packageName + ".R").getDeclaredClasses();
            if(styleable == -1 || styleable >= innerClasses.length
                    || !innerClasses[styleable].getSimpleName().equals("styleable")){
                int index = 0;
                for(Class<?> inner : innerClasses){
                    if(inner.getSimpleName().equals("styleable")) {
                        styleable = index;
                        break;
                    }
                    index++;
                }
            }
            Field[] fields = innerClasses[styleable].getFields();
            for (Field f: fields) {
                if (name.equals(f.getName())) {
                    return (int[])f.get(innerClasses[styleable]);
                }
            }
        }
        catch (ClassNotFoundException ce){
            DebugLogger.logException(ce);
        } catch (IllegalAccessException ie){
            DebugLogger.logException(ie);
        }
        return null;
    }

    public static int array (String name) {
        return Nc2Sdk.getApp().getResources().getIdentifier(name, "array", Nc2Sdk.getApp().getPackageName());
    }

    public static int dimen (String name) {
        return Nc2Sdk.getApp().getResources().getIdentifier(name, "dimen", Nc2Sdk.getApp().getPackageName());
    }

    public static int style(String name) {
        return Nc2Sdk.getApp().getResources().getIdentifier(name, "style", Nc2Sdk.getApp().getPackageName());
    }
}
