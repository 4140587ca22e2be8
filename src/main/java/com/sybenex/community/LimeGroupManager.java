package com.sybenex.community;

import android.content.Context;

import com.sybenex.community.interfaces.LimeConnectEvent;
import com.sybenex.community.interfaces.LimeVoiceEvent;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.sdk.community.live.CommunityLive;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user's link to the group chat server ("limeApiUrl" of the LocalConfig): it signs
 * LimeApi's calls with the user and hands the server's voice notifications on as LimeVoiceEvent.
 */
public class LimeGroupManager {
    private static final LimeGroupManager INSTANCE = new LimeGroupManager();

    public static LimeGroupManager getInstance() {
        return INSTANCE;
    }

    public void connect(Context context) {
        MtalkLimeEnvironment.get().init(CommunityLive.getEnvironment().getLimeApiUrl(), LoginPrefs.getUserId(context));
        LimeApi.setNotificationListener(event -> EventBus.getDefault().post(new LimeVoiceEvent(event)));
        EventBus.getDefault().post(new LimeConnectEvent(true));
    }
}
