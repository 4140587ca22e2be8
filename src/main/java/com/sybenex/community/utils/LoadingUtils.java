package com.sybenex.community.utils;

import android.app.Activity;

import com.sybenex.community.AppState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs a start step for a screen. prepare marks the app as initialized before its step.
 */
public class LoadingUtils {
    public static void prepare(Activity activity, Function1<Object, Unit> step) {
        AppState.initialized = true;
        step.invoke(activity);
    }

    public static void prepareLogin(Activity activity, Function1<Object, Unit> step) {
        if (!activity.isFinishing()) {
            step.invoke(activity);
        }
    }
}
