package com.sybenex.community;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sybenex.community.data.lime.LimeGroup;
import com.sybenex.community.interfaces.LimeConnectEvent;
import com.sybenex.community.interfaces.LimeVoiceEvent;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.sdk.community.live.CommunityLive;
import com.sybenex.sdk.mtalk.lime.LimeApi;
import com.sybenex.sdk.mtalk.lime.LimeResponse;
import com.sybenex.sdk.mtalk.lime.MtalkLimeEnvironment;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's link to the group chat server ("limeApiUrl" of the LocalConfig): it signs
 * LimeApi's calls with the user and hands the server's voice notifications on as LimeVoiceEvent.
 * It keeps the groups the user is in.
 */
public class LimeGroupManager {
    private static final LimeGroupManager INSTANCE = new LimeGroupManager();
    private static final Map<String, LimeGroup> GROUPS = new ConcurrentHashMap<>();

    public static LimeGroupManager getInstance() {
        return INSTANCE;
    }

    /** Keeps a group the user is a member of, as the server last answered it. */
    public static void putGroup(LimeGroup group) {
        GROUPS.put(group.getGroupId() + "/" + group.getGroupUserId(), group);
    }

    /** The group of a chat server answer (the "group" of its jsonData), or null for none. */
    public static LimeGroup groupOf(LimeResponse response) {
        JsonObject json = response == null || response.getJsonData() == null ? null : response.getJsonData().getAsJsonObject("group");
        return json == null ? null : new Gson().fromJson(json, LimeGroup.class);
    }

    /** The kept group of that id and member, or null. */
    public static LimeGroup getGroup(String groupId, String groupUserId) {
        return GROUPS.get(groupId + "/" + groupUserId);
    }

    public void connect(Context context) {
        MtalkLimeEnvironment.get().init(CommunityLive.getEnvironment().getLimeApiUrl(), LoginPrefs.getUserId(context));
        LimeApi.setNotificationListener(event -> EventBus.getDefault().post(new LimeVoiceEvent(event)));
        EventBus.getDefault().post(new LimeConnectEvent(true));
    }
}
