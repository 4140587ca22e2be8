package com.sybenex.community.utils;

import android.content.Context;

/** Game and server data of the chat channels; initialize keeps the app context it reads with. */
public class ChannelUtils {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
