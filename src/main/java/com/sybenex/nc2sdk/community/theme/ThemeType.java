/*
 * Property kinds a theme entry may set, matched case-insensitively by name.
 */
package com.sybenex.nc2sdk.community.theme;

public enum ThemeType {
    BACKGROUND,
    TEXT_COLOR,
    TEXT_HINT_COLOR,
    IMAGE,
    ALPHA,
    SIZE;

    public boolean equals(String value) {
        return toString().equalsIgnoreCase(value.trim());
    }
}
