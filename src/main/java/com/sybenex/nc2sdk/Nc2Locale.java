/*
 * Maps SDK locale choices to Java Locale values; DEFAULT captures the device locale when the enum
 * first loads.
 */
package com.sybenex.nc2sdk;

import java.util.Locale;

public enum Nc2Locale {
    DEFAULT(Locale.getDefault()), KO(Locale.KOREA, Locale.KOREAN), EN(Locale.ENGLISH, Locale.US);

    Locale[] locale;

    Nc2Locale(Locale... locale) {
        this.locale = locale;
    }
}
