package com.sybenex.community.utils;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the @ViewId fields of a view or holder from the views under its root (BaseActivity does
 * the same for the screens).
 */
public class ViewBinder {
    public static void bind(Object target, View root) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(viewId.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("@ViewId " + field.getName(), e);
                }
            }
        }
    }
}
