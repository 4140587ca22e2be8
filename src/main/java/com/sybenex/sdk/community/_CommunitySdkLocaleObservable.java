package com.sybenex.sdk.community;

import java.util.Locale;

/**
 * The SDK's current locale ("ko_KR" form), starting from the device default; a change is told to
 * the one listener.
 */
public class _CommunitySdkLocaleObservable {
    public interface LocaleChangedListener {
        void onChanged(String locale);
    }

    private static final _CommunitySdkLocaleObservable INSTANCE = new _CommunitySdkLocaleObservable();
    private String locale = Locale.getDefault().toString();
    private LocaleChangedListener listener;

    public static _CommunitySdkLocaleObservable get() {
        return INSTANCE;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        boolean changed = !locale.equals(this.locale);
        this.locale = locale;
        if (changed && listener != null) {
            listener.onChanged(locale);
        }
    }

    public void setLocaleChangedListener(LocaleChangedListener listener) {
        this.listener = listener;
    }
}
