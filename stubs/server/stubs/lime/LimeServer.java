// Stand-in for the Lime servers, in memory on 127.0.0.1: the group chat API that LimeApi calls
// (POST /lime/<call> with a JSON body; the user is the "Lime-User-Id" header, any user is let in)
// and the live API of LimeHttpClient (/login/*, /stream/*, /user/*). Groups hold members with their
// roles (OWNER, MANAGER, MEMBER), text, voice and board channels (a board channel stands for the
// "channel" board of the service), messages and an invitation code. A channel's subTitle is its
// group's name. Chat
// answers are {"result":"OK","jsonData":{...}}; errors {"error":code,"text":...}: 400 bad request,
// 403 not a member or not allowed, 404 unknown group or channel, 409 full or already joined. Each
// answer carries the events for the user since its last call ("events": voice start/stop, mic).
// Live answers are {"error":0,...}; a login answers its session in the Authorization header.
// Uploaded files are kept and served at /file/N. send marks the picked characters as the user's selected
// ones on the character server.
package stubs.lime;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.JsonServer;

public class LimeServer extends JsonServer {
    private static class Member {
        String groupUserId, userId, gameCode, characterId, name, role;
        final Set<String> blocked = new LinkedHashSet<>();
    }

    private static class Channel {
        String channelId, name, type;
        final List<JsonObject> messages = new ArrayList<>();
        final Set<String> voice = new LinkedHashSet<>();
        final Set<String> micOff = new LinkedHashSet<>();
        final Map<String, Long> read = new HashMap<>();
    }

    private static class Group {
        String groupId, name, imageUrl, type, profileType, gameCode, invitation;
        int maxMember;
        long created;
        boolean pushStatus = true;
        final Map<String, boolean[]> switches = new HashMap<>();
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, Channel> channels = new LinkedHashMap<>();
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> characters = new HashMap<>();
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private final List<byte[]> files = new ArrayList<>();
    private final Map<String, String> liveUsers = new HashMap<>();
    private final Map<String, String> liveSessions = new HashMap<>();
    private final List<JsonObject> rooms = new ArrayList<>();
    private final Set<String> identified = new LinkedHashSet<>();
    private final Map<String, Set<String>> gameBlocks = new HashMap<>();
    private int seq;
    private String device;
    /** The character server that keeps the characters that the user selected (send). */
    public stubs.account.AccountServer characterServer;

    /** A game character of a user, as the server knows it. */
    public synchronized void addCharacter(String userId, String gameCode, String characterId, String name, int serverId) {
        JsonObject character = new JsonObject();
        character.addProperty("gameCode", gameCode);
        character.addProperty("characterId", characterId);
        character.addProperty("characterName", name);
        character.addProperty("serverId", serverId);
        characters.computeIfAbsent(userId, k -> new ArrayList<>()).add(character);
    }

    /** A live broadcast room of a type; identified games pass the precondition check. */
    public synchronized void addRoom(String type, String title) {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", "room-" + (rooms.size() + 1));
        room.addProperty("type", type);
        room.addProperty("title", title);
        rooms.add(room);
    }

    public synchronized void identify(String gameCode) {
        identified.add(gameCode);
    }

    /** The user ids in a channel's voice chat. */
    public synchronized List<String> voiceUsers(String channelId) {
        List<String> users = new ArrayList<>();
        for (Group group : groups.values()) {
            Channel channel = group.channels.get(channelId);
            if (channel != null) {
                for (String id : channel.voice) {
                    users.add(group.members.get(id).userId);
                }
            }
        }
        return users;
    }

    /** The role of a member in its group, or null. */
    public synchronized String role(String groupUserId) {
        for (Group group : groups.values()) {
            Member member = group.members.get(groupUserId);
            if (member != null) {
                return member.role;
            }
        }
        return null;
    }

    @Override
    protected synchronized Object[] handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/file/")) {
            int index = Integer.parseInt(path.substring(6));
            return index < files.size() ? answer(200, files.get(index), "image/png") : answer(404, error(404, path));
        }
        if (path.startsWith("/upload/")) {
            files.add(exchange.getRequestBody().readAllBytes());
            JsonObject data = new JsonObject();
            data.addProperty("imageUrl", url() + "/file/" + (files.size() - 1));
            return ok("", data);
        }
        if (!path.startsWith("/lime/")) {
            return live(exchange, path);
        }
        String user = exchange.getRequestHeaders().getFirst("Lime-User-Id");
        if (user == null || user.isEmpty()) {
            return answer(403, error(403, "no user"));
        }
        device = exchange.getRequestHeaders().getFirst("Lime-Device-Id");
        return chat(path.substring(6), body(exchange), user);
    }

    private Object[] chat(String call, JsonObject body, String user) {
        JsonObject data = new JsonObject();
        switch (call) {
            case "getMyCharacters": {
                JsonArray list = new JsonArray();
                characters.getOrDefault(user, List.of()).forEach(list::add);
                data.add("characterList", list);
                return ok(user, data);
            }
            case "send": {
                // the picker's characters become the user's selected ones on the character server
                List<String> names = new ArrayList<>();
                body.getAsJsonArray("names").forEach(name -> names.add(name.getAsString()));
                if (characterServer != null) {
                    characterServer.select(user, names);
                }
                data.add("names", body.get("names"));
                return ok(user, data);
            }
            case "createGroup": {
                String name = str(body, "name");
                if (!body.has("members") && name.getBytes(java.nio.charset.StandardCharsets.UTF_8).length < 2) {
                    return answer(400, error(400, "name too short"));
                }
                Group group = new Group();
                group.groupId = "g-" + (groups.size() + 1);
                group.name = name;
                group.imageUrl = str(body, "imageUrl");
                group.type = str(body, "groupType");
                group.profileType = str(body, "profileType");
                group.gameCode = str(body, "gameCode");
                group.maxMember = body.get("maxMemberCount").getAsInt();
                group.created = System.currentTimeMillis();
                group.invitation = UUID.randomUUID().toString().substring(0, 8);
                for (String[] c : new String[][]{{"TEXT", "General"}, {"VOICE", "Voice"}, {"BOARD", "Board"}}) {
                    Channel channel = new Channel();
                    channel.channelId = group.groupId + "-c" + (group.channels.size() + 1);
                    channel.type = c[0];
                    channel.name = c[1];
                    group.channels.put(channel.channelId, channel);
                }
                groups.put(group.groupId, group);
                Member owner = join(group, user, body, "OWNER");
                joinAll(group, body.get("members"));
                data.add("group", groupJson(group, owner));
                return ok(user, data);
            }
            case "requestOpenGroupList": {
                List<Group> open = new ArrayList<>();
                for (Group group : groups.values()) {
                    if ("OPEN".equals(group.type)) {
                        open.add(0, group);
                    }
                }
                int from = str(body, "cursor").isEmpty() ? 0 : Integer.parseInt(str(body, "cursor"));
                int to = Math.min(open.size(), from + body.get("count").getAsInt());
                JsonArray list = new JsonArray();
                for (Group group : open.subList(Math.min(from, to), to)) {
                    list.add(groupJson(group, null));
                }
                data.add("groupList", list);
                data.addProperty("cursor", to < open.size() ? String.valueOf(to) : "");
                return ok(user, data);
            }
            case "logout":
                return voiceLogout(user);
            case "joinOpenGroup": {
                Group group = groups.get(str(body, "groupId"));
                if (group == null || !"OPEN".equals(group.type)) {
                    return answer(404, error(404, "no such open group"));
                }
                if ("GAME".equals(group.profileType) && !group.gameCode.equals(str(body, "gameCode"))) {
                    return answer(403, error(403, "another game's character"));
                }
                for (Member member : group.members.values()) {
                    if (member.userId.equals(user) && member.characterId.equals(str(body, "characterId"))) {
                        return answer(409, error(409, "already a member"));
                    }
                }
                if (group.members.size() >= group.maxMember) {
                    return answer(409, error(409, "the group is full"));
                }
                data.add("group", groupJson(group, join(group, user, body, "MEMBER")));
                return ok(user, data);
            }
            default:
                break;
        }
        Group group = null;
        Member me = null;
        String groupUserId = str(body, "groupUserId");
        for (Group g : groups.values()) {
            if (g.members.containsKey(groupUserId)) {
                group = g;
                me = g.members.get(groupUserId);
            }
        }
        if (group == null) {
            return answer(404, error(404, "no such group member"));
        }
        if (!me.userId.equals(user)) {
            return answer(403, error(403, "not this user's membership"));
        }
        boolean manager = !"MEMBER".equals(me.role);
        switch (call) {
            case "getGroupInfo":
                data.add("group", groupJson(group, me));
                return ok(user, data);
            case "getChannelList":
                data.add("channelList", groupJson(group, me).get("channelInfoList"));
                return ok(user, data);
            case "updateGroup":
                if (!manager) {
                    return answer(403, error(403, "not the owner or a manager"));
                }
                group.name = str(body, "name");
                group.imageUrl = str(body, "imageUrl");
                group.maxMember = body.get("maxMemberCount").getAsInt();
                data.add("group", groupJson(group, me));
                return ok(user, data);
            case "getInvitationUrl":
            case "changeInvitationUrl":
                if ("changeInvitationUrl".equals(call)) {
                    if (!manager) {
                        return answer(403, error(403, "not the owner or a manager"));
                    }
                    group.invitation = UUID.randomUUID().toString().substring(0, 8);
                }
                data.addProperty("invitationUrl", url() + "/invite/" + group.invitation);
                return ok(user, data);
            case "inviteGroupMembers":
                data.addProperty("viewMessage", joinAll(group, body.get("members")) + " invited");
                return ok(user, data);
            case "setGroupPushStatus":
                group.pushStatus = body.get("pushStatus").getAsBoolean();
                return ok(user, data);
            case "changeMemberRole": {
                Member target = group.members.get(str(body, "targetGroupUserId"));
                String role = str(body, "role");
                if (target == null) {
                    return answer(404, error(404, "no such member"));
                }
                if (!"OWNER".equals(me.role)) {
                    return answer(403, error(403, "not the owner"));
                }
                if ("OWNER".equals(role)) {
                    me.role = "MEMBER";
                }
                target.role = role;
                data.add("group", groupJson(group, me));
                return ok(user, data);
            }
            case "goToProfile": {
                Member target = group.members.get(str(body, "targetGroupUserId"));
                if (target == null) {
                    return answer(404, error(404, "no such member"));
                }
                JsonObject member = new JsonObject();
                member.addProperty("groupUserId", target.groupUserId);
                member.addProperty("characterName", target.name);
                member.addProperty("gameCode", target.gameCode);
                data.add("member", member);
                return ok(user, data);
            }
            case "changeBlockStatus": {
                boolean block = body.get("block").getAsBoolean();
                String target = str(body, "GAME".equals(str(body, "type")) ? "targetGameUserId" : "targetGroupUserId");
                Set<String> blocked = "GAME".equals(str(body, "type"))
                        ? gameBlocks.computeIfAbsent(me.characterId, k -> new LinkedHashSet<>()) : me.blocked;
                if (block) {
                    blocked.add(target);
                } else {
                    blocked.remove(target);
                }
                data.addProperty("blockUserId", me.characterId);
                return ok(user, data);
            }
            case "deportMember": {
                Member target = group.members.get(str(body, "targetGroupUserId"));
                if (target == null) {
                    return answer(404, error(404, "no such member"));
                }
                if (!manager || "OWNER".equals(target.role)) {
                    return answer(403, error(403, "not allowed"));
                }
                group.members.remove(target.groupUserId);
                return ok(user, data);
            }
            case "leaveGroup":
                if ("OWNER".equals(me.role) && group.members.size() > 1) {
                    return answer(403, error(403, "the owner passes the group first"));
                }
                group.members.remove(me.groupUserId);
                return ok(user, data);
            default:
                break;
        }
        Channel channel = group.channels.get(str(body, "channelId"));
        if (channel == null) {
            return answer(404, error(404, "no such channel"));
        }
        switch (call) {
            case "getChannelInfo":
                data.add("channel", channelJson(group, channel, me));
                return ok(user, data);
            case "leaveChannel":
                return ok(user, data);
            case "setChannelPushStatus":
            case "setChatVisibility": {
                boolean[] sw = group.switches.computeIfAbsent(me.groupUserId + "/" + channel.channelId,
                        k -> new boolean[]{true, true, true, true, true, true});
                String[] keys = {"channelPushStatus", "timerPushStatus", "unionPushStatus", "federationPushStatus",
                        "unionDisplayStatus", "federationDisplayStatus"};
                for (int i = 0; i < keys.length; i++) {
                    if (body.has(keys[i])) {
                        sw[i] = body.get(keys[i]).getAsBoolean();
                    }
                }
                data.add("channel", channelJson(group, channel, me));
                return ok(user, data);
            }
            case "sendMessage": {
                JsonObject message = new JsonObject();
                message.addProperty("seq", channel.messages.size() + 1);
                message.addProperty("guid", UUID.randomUUID().toString());
                message.addProperty("channelId", channel.channelId);
                message.addProperty("groupId", group.groupId);
                message.addProperty("type", "TEXT");
                message.addProperty("content", str(body, "content"));
                message.addProperty("dateCreated", System.currentTimeMillis());
                JsonObject sender = new JsonObject();
                sender.addProperty("groupUserId", me.groupUserId);
                sender.addProperty("characterName", me.name);
                sender.addProperty("gameCode", me.gameCode);
                message.add("senderInfo", sender);
                channel.messages.add(message);
                data.add("message", message);
                return ok(user, data);
            }
            case "getMessages": {
                long after = body.has("afterSeq") ? body.get("afterSeq").getAsLong() : 0;
                JsonArray list = new JsonArray();
                for (JsonObject message : channel.messages) {
                    if (message.get("seq").getAsLong() > after) {
                        list.add(message);
                    }
                }
                data.add("messageList", list);
                channel.read.put(me.groupUserId, (long) channel.messages.size());
                return ok(user, data);
            }
            case "startVoiceChat":
                if (!"VOICE".equals(channel.type)) {
                    return answer(400, error(400, "not a voice channel"));
                }
                channel.voice.add(me.groupUserId);
                voiceEvent(group, channel, "START_VOICE_CHAT", me);
                data.addProperty("mediaRoomId", channel.channelId);
                data.addProperty("mediaServerUrl", url() + "/media/" + channel.channelId);
                return ok(user, data);
            case "stopVoiceChat":
                if (!channel.voice.remove(me.groupUserId)) {
                    return answer(409, error(409, "not in the voice chat"));
                }
                voiceEvent(group, channel, "STOP_VOICE_CHAT", me);
                return ok(user, data);
            case "setMicOff":
                if (!channel.voice.contains(me.groupUserId)) {
                    return answer(409, error(409, "not in the voice chat"));
                }
                boolean off = body.get("micOff").getAsBoolean();
                if (off) {
                    channel.micOff.add(me.groupUserId);
                } else {
                    channel.micOff.remove(me.groupUserId);
                }
                voiceEvent(group, channel, off ? "OFF_MIC" : "ON_MIC", me);
                return ok(user, data);
            default:
                return answer(400, error(400, "unknown call " + call));
        }
    }

    /** The voice logout of LimeApi.logout: the user leaves every voice chat. */
    private Object[] voiceLogout(String user) {
        for (Group group : groups.values()) {
            for (Channel channel : group.channels.values()) {
                for (Member member : group.members.values()) {
                    if (member.userId.equals(user) && channel.voice.remove(member.groupUserId)) {
                        voiceEvent(group, channel, "STOP_VOICE_CHAT", member);
                    }
                }
            }
        }
        return ok(user, new JsonObject());
    }

    private void voiceEvent(Group group, Channel channel, String type, Member who) {
        for (Member member : group.members.values()) {
            JsonObject event = new JsonObject();
            event.addProperty("type", type);
            event.addProperty("groupId", group.groupId);
            event.addProperty("channelId", channel.channelId);
            event.addProperty("groupUserId", member.groupUserId);
            event.addProperty("userId", who.groupUserId);
            event.addProperty("deviceId", device);
            events.computeIfAbsent(member.userId, k -> new ArrayList<>()).add(event);
        }
    }

    private Member join(Group group, String user, JsonObject body, String role) {
        Member member = new Member();
        member.groupUserId = group.groupId + "-u" + (++seq);
        member.userId = user;
        member.gameCode = str(body, "gameCode");
        member.characterId = str(body, "characterId");
        member.name = member.characterId;
        for (JsonObject c : characters.getOrDefault(user, List.of())) {
            if (c.get("characterId").getAsString().equals(member.characterId)) {
                member.name = c.get("characterName").getAsString();
            }
        }
        member.role = role;
        group.members.put(member.groupUserId, member);
        return member;
    }

    /** Game characters (gameUserId, gameCode, characterId) join the group as members; the count. */
    private int joinAll(Group group, JsonElement members) {
        int count = 0;
        for (JsonElement member : members instanceof JsonArray ? (JsonArray) members : new JsonArray()) {
            join(group, str(member.getAsJsonObject(), "gameUserId"), member.getAsJsonObject(), "MEMBER");
            count++;
        }
        return count;
    }

    private JsonObject groupJson(Group group, Member me) {
        JsonObject json = new JsonObject();
        json.addProperty("groupId", group.groupId);
        json.addProperty("groupUserId", me == null ? null : me.groupUserId);
        json.addProperty("gameUserId", me == null ? null : me.characterId);
        json.addProperty("name", group.name);
        json.addProperty("groupImageUrl", group.imageUrl);
        json.addProperty("groupType", group.type);
        json.addProperty("profileType", group.profileType);
        json.addProperty("gameCode", group.gameCode);
        json.addProperty("memberCount", group.members.size());
        json.addProperty("maxMemberCount", group.maxMember);
        json.addProperty("dateCreated", group.created);
        json.addProperty("pushStatus", group.pushStatus);
        JsonArray channels = new JsonArray();
        for (Channel channel : group.channels.values()) {
            channels.add(channelJson(group, channel, me));
        }
        json.add("channelInfoList", channels);
        if (!channels.isEmpty()) {
            json.addProperty("channelId", channels.get(0).getAsJsonObject().get("channelId").getAsString());
        }
        for (Member member : group.members.values()) {
            if ("OWNER".equals(member.role)) {
                JsonObject owner = new JsonObject();
                owner.addProperty("groupUserId", member.groupUserId);
                owner.addProperty("characterName", member.name);
                json.add("ownerInfo", owner);
            }
        }
        if (me != null) {
            JsonObject info = new JsonObject();
            info.addProperty("groupUserId", me.groupUserId);
            info.addProperty("role", me.role);
            json.add("groupUserInfo", info);
        }
        return json;
    }

    private JsonObject channelJson(Group group, Channel channel, Member me) {
        JsonObject json = new JsonObject();
        json.addProperty("channelId", channel.channelId);
        json.addProperty("groupId", group.groupId);
        json.addProperty("groupUserId", me == null ? null : me.groupUserId);
        json.addProperty("name", channel.name);
        json.addProperty("title", channel.name);
        json.addProperty("subTitle", group.name);
        if ("BOARD".equals(channel.type)) {
            json.addProperty("boardAlias", "channel");
        }
        json.addProperty("channelType", channel.type);
        json.addProperty("memberCount", group.members.size());
        json.addProperty("voiceChatMemberCount", channel.voice.size());
        json.addProperty("inVoiceChat", me != null && channel.voice.contains(me.groupUserId));
        json.addProperty("lastMessageSeq", channel.messages.size());
        json.addProperty("gameUserId", me == null ? null : me.characterId);
        boolean[] sw = me == null ? null : group.switches.get(me.groupUserId + "/" + channel.channelId);
        json.addProperty("pushStatus", sw == null || sw[0]);
        json.addProperty("timerPushStatus", sw == null || sw[1]);
        Long read = me == null ? null : channel.read.get(me.groupUserId);
        json.addProperty("unreadMessageCount", me == null ? 0 : channel.messages.size() - (read == null ? 0 : read));
        JsonArray members = new JsonArray();
        for (Member member : group.members.values()) {
            JsonObject m = new JsonObject();
            m.addProperty("groupUserId", member.groupUserId);
            m.addProperty("characterName", member.name);
            m.addProperty("gameCode", member.gameCode);
            m.addProperty("role", member.role);
            m.addProperty("gameUserId", member.characterId);
            m.addProperty("blocked", me != null && (me.blocked.contains(member.groupUserId)
                    || gameBlocks.getOrDefault(me.characterId, Set.of()).contains(member.characterId)));
            members.add(m);
        }
        json.add("memberList", members);
        return json;
    }

    private Object[] ok(String user, JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("result", "OK");
        json.add("jsonData", data);
        JsonArray list = new JsonArray();
        List<JsonObject> pending = events.remove(user);
        if (pending != null) {
            pending.forEach(list::add);
        }
        json.add("events", list);
        return answer(200, json);
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // the live API of LimeHttpClient
    private Object[] live(HttpExchange exchange, String path) throws IOException {
        JsonObject body = body(exchange);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject json = new JsonObject();
        json.addProperty("error", 0);
        switch (path) {
            case "/login/signUpWithPassword":
                if (liveUsers.containsKey(str(body, "username"))) {
                    return answer(200, error(409, "username taken"));
                }
                liveUsers.put(str(body, "username"), str(body, "password"));
                return session(exchange, json, str(body, "username"));
            case "/login/loginWithPassword":
                if (!str(body, "password").equals(liveUsers.get(str(body, "username")))) {
                    return answer(200, error(401, "wrong username or password"));
                }
                return session(exchange, json, str(body, "username"));
            case "/login/loginWithNpToken":
                if (auth == null || auth.isEmpty()) {
                    return answer(200, error(401, "no token"));
                }
                return session(exchange, json, "np:" + auth);
            case "/stream/preCondition/identify":
                json.addProperty("identified", identified.contains(str(body, "gameCode")));
                return answer(200, json);
            default:
                break;
        }
        String userId = auth == null ? null : liveSessions.get(auth);
        if (userId == null) {
            return answer(200, error(401, "not signed in"));
        }
        if (path.equals("/user/getSubscriptionInfo")) {
            json.addProperty("userId", userId);
            json.add("subscriptions", new JsonArray());
            return session(exchange, json, userId);
        }
        if (path.equals("/stream/getRoomList")) {
            List<String> types = new ArrayList<>();
            body.getAsJsonArray("types").forEach(t -> types.add(t.getAsString()));
            int from = str(body, "cursor").isEmpty() ? 0 : Integer.parseInt(str(body, "cursor"));
            int max = body.has("maxListCount") ? body.get("maxListCount").getAsInt() : 20;
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonObject room : rooms) {
                if (types.contains(room.get("type").getAsString()) && i++ >= from && list.size() < max) {
                    list.add(room);
                }
            }
            json.add("roomList", list);
            json.addProperty("cursor", from + list.size() < i ? String.valueOf(from + list.size()) : "");
            return answer(200, json);
        }
        return answer(404, error(404, path));
    }

    private Object[] session(HttpExchange exchange, JsonObject json, String userId) {
        String token = "lime-" + UUID.randomUUID();
        liveSessions.put(token, userId);
        exchange.getResponseHeaders().set("Authorization", token);
        json.addProperty("userId", userId);
        return answer(200, json);
    }
}
