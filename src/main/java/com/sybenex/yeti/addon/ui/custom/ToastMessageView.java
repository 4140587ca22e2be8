/*
 * Shows one message at a time in a 48 dp TextView that slides down from above the top edge while
 * fading in, waits, then slides back up and fades out. setMessage is the entry point. When nothing
 * is up, it animates the text in directly. When a message is on screen, it cancels the pending
 * auto-hide and starts the hide animation, handing the new message and duration to the hide
 * listener. onShown sets isShow and arms the auto-hide runnable on handlerEndAnim. onHidden clears
 * isShow and shows any non-null message passed to it.
 */
package com.sybenex.yeti.addon.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sybenex.yeti.addon.R;
import com.sybenex.yeti.addon.util.ViewUtils;

import java.util.HashMap;

public final class ToastMessageView
extends FrameLayout {
    private final long animDuration;
    private boolean isShow;
    private TextView tvMessage;
    private final long showingDuration;
    private final int viewHeight;
    private final int topMargin;
    private final int textSizeDp;
    private final Handler handlerEndAnim;
    private final Runnable runnableAutoEndAnim;
    private float showPos;
    private float hidePos;
    private HashMap viewCache;

    public ToastMessageView(Context context, AttributeSet atbs, int style, int defStyleRes) {
        super(context, atbs, style, defStyleRes);
        this.tvMessage = new TextView(context);
        this.animDuration = 500;
        this.showingDuration = 10000;
        this.viewHeight = ViewUtils.Companion.dpToPx(context, 48);
        this.topMargin = ViewUtils.Companion.dpToPx(context, 16);
        this.textSizeDp = 13;
        this.handlerEndAnim = new Handler();
        this.runnableAutoEndAnim = new AutoHideRunnable(this);
        // showPos puts the text one full view height above the top, so 48 dp at density 2 (96 px)
        // gives y = -96. hidePos 0 is its resting place inside the view. show() animates to
        // hidePos, and both hide paths animate to showPos.
        this.showPos = -(float)this.viewHeight;
        this.hidePos = 0.0f;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.height = this.viewHeight;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.tvMessage.setLayoutParams(lp);
        this.tvMessage.setGravity(Gravity.CENTER);
        this.tvMessage.setY(this.showPos);
        this.tvMessage.setBackgroundResource(R.drawable.bg_toast_message);
        this.tvMessage.setTextColor(Color.WHITE);
        this.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSizeDp);
        this.addView(this.tvMessage);
    }

    /**
     * Replaces the text at once and animates it in over animDuration (500 ms). The duration, in
     * seconds, is not used here but is passed on to the show listener.
     */
    private final void show(String message, long duration) {
        this.tvMessage.setText(message);
        this.tvMessage.animate().y(this.hidePos).alpha(1.0f).setDuration(this.animDuration).setListener(new ShowAnimListener(this, duration)).start();
    }

    /**
     * Passes a null message and 0 to HideAnimListener, so when these reach onHidden nothing new is
     * shown.
     */
    final void hide() {
        this.tvMessage.animate().y(this.showPos).alpha(0.0f).setDuration(this.animDuration).setListener(new HideAnimListener(this, null, 0)).start();
    }

    final void onShown(long durationSec) {
        this.isShow = true;
        // durationSec is in seconds, so 3 gives a 3000 ms delay. A value of 0 or less falls back
        // to showingDuration, 10 000 ms.
        this.handlerEndAnim.postDelayed(this.runnableAutoEndAnim, durationSec > 0 ? durationSec * 1000 : this.showingDuration);
    }

    final void onHidden(String message, long durationSec) {
        this.isShow = false;
        if (message != null) {
            this.show(message, durationSec);
        }
    }

    public final void setMessage(String message, long durationSec) {
        if (this.isShow) {
            // Removing the pending runnable first stops the old timer from firing hide() while the
            // replacement is in flight.
            this.handlerEndAnim.removeCallbacks(this.runnableAutoEndAnim);
            this.tvMessage.animate().y(this.showPos).alpha(0.0f).setDuration(this.animDuration).setListener(new HideAnimListener(this, message, durationSec)).start();
        } else {
            this.show(message, durationSec);
        }
    }

    public ToastMessageView(Context context, AttributeSet atbs) {
        this(context, atbs, 0, 0);
    }

    public ToastMessageView(Context context, AttributeSet atbs, int style) {
        this(context, atbs, style, 0);
    }

    /**
     * Looks up a view by id once and memoises it in viewCache, keyed by the boxed id, creating the
     * map lazily. A lookup that finds nothing stores null, which reads back as a miss, so it is
     * retried on the next call.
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

    /**
     * Clears the memo so later lookups go back to findViewById, for example after child views
     * change.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
