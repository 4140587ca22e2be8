package com.sybenex.community.db;

import android.content.Context;

import com.sybenex.community.data.Channel;
import com.sybenex.community.data.PushMessage;

import org.greenrobot.eventbus.EventBus;

/** Tells the app's screens that a channel got a pushed message: the message goes on the event bus. */
public class ChannelNotifier {
    private static final ChannelNotifier INSTANCE = new ChannelNotifier();

    public static ChannelNotifier getInstance(Context context) {
        return INSTANCE;
    }

    public void notifyChannel(Channel channel, PushMessage pushMessage) {
        EventBus.getDefault().post(pushMessage);
    }
}
