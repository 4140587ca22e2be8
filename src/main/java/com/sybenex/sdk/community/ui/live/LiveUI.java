package com.sybenex.sdk.community.ui.live;

import android.content.Context;

/**
 * Plain stand-in for the live spectator UI: the live broadcast service it connects to is outside
 * the app. It keeps only whether a connection was asked for.
 */
public class LiveUI {
    private static boolean connected;

    public static synchronized void loginAndConnection(Context context, boolean force) {
        connected = true;
    }

    public static synchronized void close() {
        connected = false;
    }
}
