/*
 * getLocale falls back to the device default until setLocale stores a value, and setLocale tells
 * the single listener only when the new value differs.
 */
package com.sybenex.sdk.community;

import java.util.Locale;

/**
 * Holds the SDK's locale (default: the device's) and tells one listener when it changes.
 */
public class _CommunitySdkLocaleObservable {
    public interface LocaleChangedListener {
        void onChanged(String locale);
    }

    private static final _CommunitySdkLocaleObservable INSTANCE = new _CommunitySdkLocaleObservable();
    private String locale;
    private LocaleChangedListener listener;

    public static _CommunitySdkLocaleObservable get() {
        return INSTANCE;
    }

    public String getLocale() {
        return locale != null ? locale : Locale.getDefault().toString();
    }

    public void setLocale(String locale) {
        // Compared before storing, so setting the current default stores it silently;
        // setLocale(null) notifies with null.
        boolean changed = !getLocale().equals(locale);
        this.locale = locale;
        if (changed && listener != null) listener.onChanged(locale);
    }

    public void setLocaleChangedListener(LocaleChangedListener listener) {
        this.listener = listener;
    }
}
