// Stand-in for the chat/voice SDK's LimeApi (com.sybenex.sdk.mtalk.lime, not in the tree, served by
// no registry): the calls the app makes, sent as POST <apiUrl>/lime/<call> with a JSON body and the
// environment's headers (MtalkLimeEnvironment) to the group chat server. The answer reaches the
// callback on the main thread: the response (its body as rawData) and no error, or an error with the
// server's code and text. The notifications that come with an answer go to the listener after it.
// send registers the characters chosen in the character picker: the names are kept (sent) and
// posted, and the server answers them back.
package com.sybenex.sdk.mtalk.lime;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sybenex.sdk.mtalk.lime.protocol.notification.event.NotificationEvent;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LimeApi {
    public interface LogoutCallback {
        void onLogout(boolean success);
    }

    public interface Callback {
        void onResponse(LimeResponse response, LimeError error);
    }

    public interface NotificationListener {
        void onNotification(NotificationEvent event);
    }

    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static NotificationListener notificationListener;

    public static void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    /** The voice logout: the user leaves its voice chats. */
    public static final java.util.List<String> sent = new java.util.ArrayList<>();

    public static void send(java.util.List<String> names, Callback callback) {
        sent.clear();
        sent.addAll(names);
        call("send", json("names", names), callback);
    }

    public static void logout(String userKey, String accessToken, LogoutCallback callback) {
        call("logout", new JsonObject(), (response, error) -> callback.onLogout(error == null));
    }

    public static void getMyCharacters(Callback callback) {
        call("getMyCharacters", new JsonObject(), callback);
    }

    public static void createGroup(String gameCode, String characterId, String name, String imageUrl, String groupType,
                                   String profileType, String intro, String password, int maxMemberCount,
                                   String gameGuildId, boolean best, Object members, Callback callback) {
        call("createGroup", json("gameCode", gameCode, "characterId", characterId, "name", name, "imageUrl", imageUrl,
                "groupType", groupType, "profileType", profileType, "intro", intro, "maxMemberCount", maxMemberCount), callback);
    }

    /** A group of the game user with the game characters given (none: null); it has no name of its own. */
    public static void createGroup(String gameUserId, java.util.List<?> members, Callback callback) {
        call("createGroup", json("characterId", gameUserId, "groupType", "GROUP", "profileType", "GAME",
                "maxMemberCount", (members == null ? 0 : members.size()) + 1, "members", members), callback);
    }

    /** The game characters join the group; the answer's viewMessage tells how many. */
    public static void inviteGroupMembers(String groupUserId, java.util.List<?> members, Callback callback) {
        call("inviteGroupMembers", json("groupUserId", groupUserId, "members", members), callback);
    }

    public static void updateGroup(String groupUserId, String name, String imageUrl, String groupType, Boolean pushStatus,
                                   int maxMemberCount, Callback callback) {
        call("updateGroup", json("groupUserId", groupUserId, "name", name, "imageUrl", imageUrl, "groupType", groupType,
                "pushStatus", pushStatus, "maxMemberCount", maxMemberCount), callback);
    }

    /** An address to upload an image of the given use to; the answer's imageUrl serves it. */
    public static void getUploadUrl(String type, Callback callback) {
        MAIN.post(() -> {
            JsonObject data = json("uploadUrl", MtalkLimeEnvironment.get().getApiUrl() + "/upload/" + type);
            callback.onResponse(new LimeResponse(GSON.toJson(json("jsonData", data))), null);
        });
    }

    public static void getInvitationUrl(String groupUserId, Callback callback) {
        call("getInvitationUrl", json("groupUserId", groupUserId), callback);
    }

    public static void changeInvitationUrl(String groupUserId, Callback callback) {
        call("changeInvitationUrl", json("groupUserId", groupUserId), callback);
    }

    public static void requestOpenGroupList(String type, String sort, String cursor, int count, Callback callback) {
        call("requestOpenGroupList", json("type", type, "sort", sort, "cursor", cursor, "count", count), callback);
    }

    public static void joinOpenGroup(String groupId, String gameCode, int serverId, String characterId, boolean best,
                                     String password, Callback callback) {
        call("joinOpenGroup", json("groupId", groupId, "gameCode", gameCode, "serverId", serverId,
                "characterId", characterId, "password", password), callback);
    }

    public static void getGroupInfo(String groupUserId, Callback callback) {
        call("getGroupInfo", json("groupUserId", groupUserId), callback);
    }

    public static void getChannelList(String groupUserId, Callback callback) {
        call("getChannelList", json("groupUserId", groupUserId), callback);
    }

    public static void getChannelInfo(String groupUserId, String channelId, Callback callback) {
        call("getChannelInfo", json("groupUserId", groupUserId, "channelId", channelId), callback);
    }

    public static void leaveChannel(String groupUserId, String channelId, Callback callback) {
        call("leaveChannel", json("groupUserId", groupUserId, "channelId", channelId), callback);
    }

    public static void setGroupPushStatus(String groupUserId, boolean pushStatus, Callback callback) {
        call("setGroupPushStatus", json("groupUserId", groupUserId, "pushStatus", pushStatus), callback);
    }

    public static void setChannelPushStatus(String groupUserId, String channelId, boolean channelPushStatus,
                                            boolean timerPushStatus, boolean unionPushStatus,
                                            boolean federationPushStatus, Callback callback) {
        call("setChannelPushStatus", json("groupUserId", groupUserId, "channelId", channelId,
                "channelPushStatus", channelPushStatus, "timerPushStatus", timerPushStatus,
                "unionPushStatus", unionPushStatus, "federationPushStatus", federationPushStatus), callback);
    }

    public static void setChatVisibility(String gameUserId, String groupUserId, String channelId, boolean unionDisplayStatus,
                                         boolean federationDisplayStatus, Callback callback) {
        call("setChatVisibility", json("groupUserId", groupUserId, "channelId", channelId,
                "unionDisplayStatus", unionDisplayStatus, "federationDisplayStatus", federationDisplayStatus), callback);
    }

    public static void goToProfile(String groupUserId, String targetGroupUserId, Callback callback) {
        call("goToProfile", json("groupUserId", groupUserId, "targetGroupUserId", targetGroupUserId), callback);
    }

    /** type "GROUP" blocks by member ids within the group, "GAME" by game user ids. */
    public static void changeBlockStatus(String type, boolean block, String groupUserId, String targetGroupUserId,
                                         String gameUserId, String targetGameUserId, Callback callback) {
        call("changeBlockStatus", json("type", type, "block", block, "groupUserId", groupUserId,
                "targetGroupUserId", targetGroupUserId, "gameUserId", gameUserId, "targetGameUserId", targetGameUserId), callback);
    }

    public static void deportMember(String groupUserId, String targetGroupUserId, Callback callback) {
        call("deportMember", json("groupUserId", groupUserId, "targetGroupUserId", targetGroupUserId), callback);
    }

    public static void changeMemberRole(String groupUserId, String targetGroupUserId, String role, Callback callback) {
        call("changeMemberRole", json("groupUserId", groupUserId, "targetGroupUserId", targetGroupUserId, "role", role), callback);
    }

    public static void sendMessage(String groupUserId, String channelId, String content, Callback callback) {
        call("sendMessage", json("groupUserId", groupUserId, "channelId", channelId, "content", content), callback);
    }

    public static void getMessages(String groupUserId, String channelId, long afterSeq, Callback callback) {
        call("getMessages", json("groupUserId", groupUserId, "channelId", channelId, "afterSeq", afterSeq), callback);
    }

    public static void startVoiceChat(String groupUserId, String channelId, Callback callback) {
        call("startVoiceChat", json("groupUserId", groupUserId, "channelId", channelId), callback);
    }

    public static void stopVoiceChat(String groupUserId, String channelId, Callback callback) {
        call("stopVoiceChat", json("groupUserId", groupUserId, "channelId", channelId), callback);
    }

    public static void setMicOff(String groupUserId, String channelId, boolean micOff, Callback callback) {
        call("setMicOff", json("groupUserId", groupUserId, "channelId", channelId, "micOff", micOff), callback);
    }

    private static JsonObject json(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return json;
    }

    private static void call(String name, JsonObject body, Callback callback) {
        MtalkLimeEnvironment env = MtalkLimeEnvironment.get();
        EXECUTOR.execute(() -> {
            String raw = null;
            LimeError error;
            try {
                // an address that cannot be called (no server set) fails like an unreachable one
                Request.Builder request = new Request.Builder().url(env.getApiUrl() + "/lime/" + name)
                        .post(RequestBody.create(GSON.toJson(body), MediaType.get("application/json")));
                for (Map.Entry<String, String> header : env.headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                try (Response response = CLIENT.newCall(request.build()).execute()) {
                    raw = response.body().string();
                    JsonObject json = GSON.fromJson(raw, JsonObject.class);
                    error = response.isSuccessful() ? null
                            : new LimeError(json.get("error").getAsInt(), json.get("text").getAsString());
                }
            } catch (Exception e) {
                error = new LimeError(LimeConstants.ErrorCode.ML_NETWORK_FAILED.code, e.toString());
            }
            LimeResponse answer = new LimeResponse(raw);
            LimeError result = error;
            MAIN.post(() -> {
                callback.onResponse(answer, result);
                JsonElement events = answer.getJson() == null ? null : answer.getJson().get("events");
                if (events != null && notificationListener != null) {
                    for (JsonElement event : events.getAsJsonArray()) {
                        notificationListener.onNotification(NotificationEvent.from(event.getAsJsonObject()));
                    }
                }
            });
        });
    }
}
