/*
 * Broadcasts an Intent to the application after a delay by posting to the main-thread handler,
 * then logs its action under the InternalEvent tag.
 */
package com.sybenex.nc2sdk.util;

import android.content.Intent;

import com.sybenex.nc2sdk.Nc2Sdk;

import tools.logging.debug.core.DebugLogger;

public class Nc2BroadCastSender {

    /**
     * 500ms 지연시키기.
     */
    public static void sendDelayed(final Intent intent) {
        sendDelayed(intent, 500L);
    }

    /**
     * @param delay milli-seconds
     */
    public static void sendDelayed(final Intent intent, long delay) {
        // The same Intent object is sent when the delay ends, so changes made to it in the
        // meantime are included in the broadcast.
        Nc2Sdk.getMainThreadHandler().postDelayed(new Runnable() {

            @Override
            public void run(){
                Nc2Sdk.getApp().sendBroadcast(intent);
                DebugLogger.logWithTag("InternalEvent", intent.getAction());
            }
        }, delay);
    }

}
