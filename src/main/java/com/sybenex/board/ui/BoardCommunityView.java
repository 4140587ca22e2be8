package com.sybenex.board.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.api.Nc2Response;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;

/**
 * The community screen: laid over the activity's content, it shows the community web contents
 * (RuntimeEnvironment.WEB_CONTENTS_HOST) at a target nc2:// URI, or at home without one. One is
 * open at a time; close() removes it and hands the exit code to the callback given to open().
 */
public class BoardCommunityView extends FrameLayout {
    public static final int EXIT_CLOSED = 0;
    /** Set by the article viewer when the game data has no server to report. */
    public static boolean NO_SERVER;

    private static BoardCommunityView instance;

    private final WebView webView;
    private final Nc2Callback<Integer> callback;

    private BoardCommunityView(Activity activity, Nc2Callback<Integer> callback) {
        super(activity);
        this.callback = callback;
        webView = new WebView(activity);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void open(Activity activity, String target, Nc2Callback<Integer> callback) {
        if (instance != null) {
            instance.close();
        }
        instance = new BoardCommunityView(activity, callback);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(instance,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        instance.load(target);
    }

    public static boolean isRunning() {
        return instance != null;
    }

    public static BoardCommunityView get() {
        return instance;
    }

    public void load(String target) {
        if (TextUtils.isEmpty(RuntimeEnvironment.WEB_CONTENTS_HOST)) {
            return;
        }
        Uri.Builder url = Uri.parse(RuntimeEnvironment.WEB_CONTENTS_HOST).buildUpon();
        if (!TextUtils.isEmpty(target)) {
            url.appendQueryParameter("target", target);
        }
        webView.loadUrl(url.build().toString());
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void close() {
        if (instance == this) {
            instance = null;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (callback != null) {
            callback.onResult(new Nc2Response<>(EXIT_CLOSED));
        }
    }
}
