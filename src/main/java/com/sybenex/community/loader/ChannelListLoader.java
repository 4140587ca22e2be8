package com.sybenex.community.loader;

import android.content.Context;

/** The user's chat channels, as last saved ("channels.json"). */
public class ChannelListLoader extends CachedListLoader {
    private ChannelListLoader(Context context) {
        super(context, "channels.json");
    }

    public static ChannelListLoader getInstance(Context context) {
        return new ChannelListLoader(context);
    }
}
