package com.sybenex.community.activity;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/** The game order of the settings, kept as comma-separated game codes. */
class SelectedGameCodes {
    static List<String> parse(String codes) {
        return TextUtils.isEmpty(codes) ? List.of() : Arrays.asList(codes.split(","));
    }
}
