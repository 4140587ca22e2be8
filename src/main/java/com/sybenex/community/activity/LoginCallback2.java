package com.sybenex.community.activity;

import com.sybenex.community.AccountManager;
import com.sybenex.community.utils.ArticleNavigator;

/** The intro's answer to the session check: on to the main screen, or to the sign-in. */
class LoginCallback2 implements AccountManager.ConnectCallback {
    private final IntroActivity activity;

    LoginCallback2(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(boolean connected) {
        if (connected) {
            activity.onLoginSuccess();
        } else {
            ArticleNavigator.startLogin(activity);
        }
    }
}
