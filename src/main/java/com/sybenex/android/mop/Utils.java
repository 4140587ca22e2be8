package com.sybenex.android.mop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers of the SDK: its screens (a fragment class hosted by NcActivity), device values and
 * strings.
 */
public class Utils {

    /** Starts NcActivity hosting a new {@code fragmentClass} with {@code args}. */
    public static void startNcActivity(Activity activity, Class<?> fragmentClass, Bundle args) {
        Intent intent = new Intent(activity, NcActivity.class);
        intent.putExtra(NcActivity.EXTRA_FRAGMENT, fragmentClass.getName());
        intent.putExtra(NcActivity.EXTRA_ARGS, args);
        activity.startActivity(intent);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The line's number, or null without one or without the permission to read it. */
    public static String getPhoneNumber(Context context) {
        try {
            return telephony(context).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The SIM's country, else the network's, else the locale's; upper case. */
    public static String getCountryCode(Context context) {
        String country = getSimCountryCode(context);
        if (TextUtils.isEmpty(country)) {
            country = getMobileCountryCode(context);
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ROOT);
    }

    public static String getMobileCountryCode(Context context) {
        return telephony(context).getNetworkCountryIso();
    }

    public static String getSimCountryCode(Context context) {
        return telephony(context).getSimCountryIso();
    }

    /** An id of this install, made on the first call and kept. */
    public static synchronized String getDeviceGuid(Context context) {
        String guid = NcPreference.getDeviceGuid();
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            NcPreference.putDeviceGuid(guid);
        }
        return guid;
    }

    /** The device language as language_COUNTRY, e.g. ko_KR. */
    public static String getDeviceLanguageCode() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String joinStringArray(String[] values, String separator) {
        return values == null ? null : TextUtils.join(separator, values);
    }

    public static String UrlEncode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
