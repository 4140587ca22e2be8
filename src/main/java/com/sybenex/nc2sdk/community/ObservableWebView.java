/*
 * Web view that forwards every scroll change to a listener and reports idle once scrolling has
 * paused. Each scroll change removes the pending idle check and posts it again, so onIdle fires
 * only after 300 ms without a further scroll change.
 */
package com.sybenex.nc2sdk.community;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public ObservableWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {

        super.onScrollChanged(left, top, oldLeft, oldTop);

        if(onScrollChangeListener != null){
            onScrollChangeListener.onScrollChange(this, left, top,oldLeft,oldTop);
        }
        // Re-posting restarts the 300 ms wait. For example, scroll changes at 0, 100 and 250 ms
        // produce a single onIdle at about 550 ms.
        handler.removeCallbacks(checkIdle);
        handler.postDelayed(checkIdle, 300);
    }

    public void setWebViewOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener){
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public OnScrollChangeListener getOnScrollChangeListener(){
        return onScrollChangeListener;
    }

    private OnScrollChangeListener onScrollChangeListener;

    public interface OnScrollChangeListener{
        void onScrollChange(WebView v, int l, int t, int oldl, int oldt);
        void onIdle();
    }


    /**
     * The listener is read when the check runs, so clearing it before then means onIdle is not
     * called.
     */
    Runnable checkIdle = new Runnable() {
        @Override
        public void run() {
            if(onScrollChangeListener != null) {
                onScrollChangeListener.onIdle();
            }
        }
    };

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();
}
