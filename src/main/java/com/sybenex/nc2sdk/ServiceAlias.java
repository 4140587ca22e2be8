package com.sybenex.nc2sdk;

import java.util.Locale;

/** Enumeration of services supporting the Nc2Sdk SDK. */
public enum ServiceAlias {
    /** AION */
    AION,
    /** RK */
    RK,
    /** RK Taiwan */
    RK_TW,
    /** RK Southeast Asia */
    RK_SEA,
    FINALBLADE,
    LINEAGEM,
    H2,
    SPOONZ_KR,
    SPOONZ_TW,
    SPOONZ_JP,
    SPOONZ_ES,
    SPOONZ_EN,
    SPOONZ_CN;

    /**
     * Returns the name of this service alias in lower case.
     *
     * @return the lower-case name of this alias
     */
    @Override
    public String toString() {
        // RK_TW prints as rk_tw. name() still gives the upper-case form.
        return super.toString().toLowerCase(Locale.ROOT);
    }
}
