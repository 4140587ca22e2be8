package com.sybenex.community.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sybenex.community.R;

/** A guide bubble that is shown once per key: it closes on a tap and is not shown again. */
public class TooltipHelper {
    public static void show(View tooltip, View anchor, String key, String text) {
        if (tooltip == null) {
            return;
        }
        Context context = tooltip.getContext();
        android.content.SharedPreferences prefs = context.getSharedPreferences("tooltips", Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            return;
        }
        ((TextView) tooltip.findViewById(R.id.tv_tooltip_text)).setText(text);
        tooltip.setVisibility(View.VISIBLE);
        tooltip.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            prefs.edit().putBoolean(key, true).apply();
        });
    }
}
