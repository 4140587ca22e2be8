/*
 * Underlines whatever text it shows across its full length and, on API 23 and above, draws a
 * rounded dark ripple as its foreground.
 */
package com.sybenex.yeti.addon.ui.custom;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sybenex.yeti.addon.R;

import java.util.HashMap;

public final class UnderlineClickableTextView
extends AppCompatTextView {
    private HashMap viewCache;

    public UnderlineClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View.setForeground is only available from API 23, so older devices get no ripple.
        if (Build.VERSION.SDK_INT >= 23) {
            setForeground(context.getDrawable(R.drawable.ripple_rectangle_round_dark));
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every setText call comes through here. A null text becomes an empty string so the span
        // range stays valid at 0..0. Otherwise the whole text is underlined, so 5 characters gives
        // a span of 0..5.
        SpannableString buf = new SpannableString(text == null ? "" : text);
        buf.setSpan(new UnderlineSpan(), 0, buf.length(), 0);
        super.setText(buf, type);
    }

    /**
     * Same lazy id-to-view memo: a lookup that finds no view is stored as null and retried on the
     * next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
