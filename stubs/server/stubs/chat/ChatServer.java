// Stand-in for the older chat server (channels of game characters), in memory: talks are created
// with their members, a member enters a channel, then sends text or files into it. Errors come as
// {"error": code, "message": text}: 100102 unknown channel, 100103 not a member, 100107 not entered
// (the connection is gone), 9214 blocked in the channel. Uploaded files are served at /file/N.
// /channel/exit, /channel/leave and /channel/push (alarm on/off) act for one member; /channel/invite adds members.
// /channel/list gives the talks of the given characters with their members' names, and their game and server
// as the character server knows them.
package stubs.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.JsonServer;

public class ChatServer extends JsonServer {
    /** A message as stored: sender, text, and the names and bytes of its files. */
    public static class Message {
        public String userKey;
        public String text;
        public List<String> fileNames = new ArrayList<>();
        public List<byte[]> files = new ArrayList<>();
    }

    private static class Room {
        String type;
        final Set<String> members = new java.util.LinkedHashSet<>();
        final Set<String> entered = new HashSet<>();
        final Set<String> blocked = new HashSet<>();
        final Set<String> pushOff = new HashSet<>();
        final List<Message> messages = new ArrayList<>();
    }

    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final List<JsonObject> files = new ArrayList<>();
    private final Map<String, String> names = new ConcurrentHashMap<>();
    /** The character server, whose game, server id and server name the members carry. */
    public stubs.account.AccountServer characterServer;

    @Override
    protected synchronized Object[] handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/file/")) {
            int index = Integer.parseInt(path.substring(6));
            if (index >= files.size()) {
                return answer(404, chatError(404, path));
            }
            String name = files.get(index).get("name").getAsString();
            String type = java.net.URLConnection.guessContentTypeFromName(name);
            return answer(200, Base64.getDecoder().decode(files.get(index).get("data").getAsString()),
                    type == null ? "application/octet-stream" : type);
        }
        JsonObject body = body(exchange);
        if (path.equals("/channel/list")) {
            return answer(200, list(body.getAsJsonArray("userKeys")));
        }
        String user = body.get("userKey").getAsString();
        if (path.equals("/channel/create")) {
            Room room = new Room();
            room.members.add(user);
            room.entered.add(user);
            addMembers(room, body);
            room.type = room.members.size() == 2 ? "OneToOne" : "Party";
            String id = "ch-" + (rooms.size() + 1);
            rooms.put(id, room);
            JsonObject created = new JsonObject();
            created.addProperty("channelId", id);
            created.addProperty("channelType", room.type);
            return answer(200, created);
        }
        Room room = rooms.get(body.get("channelId").getAsString());
        if (room == null) {
            return answer(404, chatError(100102, "no such channel"));
        }
        if (!room.members.contains(user)) {
            return answer(403, chatError(100103, "not a member"));
        }
        if (path.equals("/channel/enter")) {
            room.entered.add(user);
            return answer(200, new JsonObject());
        }
        if (path.equals("/channel/exit") || path.equals("/channel/leave")) {
            room.entered.remove(user);
            if (path.equals("/channel/leave")) {
                room.members.remove(user);
            }
            return answer(200, new JsonObject());
        }
        if (path.equals("/channel/invite")) {
            addMembers(room, body);
            return answer(200, new JsonObject());
        }
        if (path.equals("/channel/push")) {
            room.pushOff.remove(user);
            if (!body.get("push").getAsBoolean()) {
                room.pushOff.add(user);
            }
            return answer(200, new JsonObject());
        }
        if (!room.entered.contains(user)) {
            return answer(409, chatError(100107, "not connected"));
        }
        if (room.blocked.contains(user)) {
            return answer(403, chatError(9214, "blocked"));
        }
        Message message = new Message();
        message.userKey = user;
        JsonObject sent = new JsonObject();
        if (path.equals("/channel/talk")) {
            message.text = body.get("text").getAsString();
        } else if (path.equals("/channel/file")) {
            List<String> urls = new ArrayList<>();
            for (JsonElement file : body.getAsJsonArray("files")) {
                message.fileNames.add(file.getAsJsonObject().get("name").getAsString());
                message.files.add(Base64.getDecoder().decode(file.getAsJsonObject().get("data").getAsString()));
                urls.add(url() + "/file/" + files.size());
                files.add(file.getAsJsonObject());
            }
            sent.addProperty("contentsUrl", String.join(",", urls));
        } else {
            return answer(404, chatError(404, path));
        }
        room.messages.add(message);
        sent.addProperty("msgSeq", room.messages.size());
        return answer(200, sent);
    }

    /** The body's members (memberKey, userAlias) join the room. */
    private void addMembers(Room room, JsonObject body) {
        for (JsonElement member : body.getAsJsonArray("members")) {
            room.members.add(member.getAsJsonObject().get("memberKey").getAsString());
            if (member.getAsJsonObject().has("userAlias")) {
                names.put(member.getAsJsonObject().get("memberKey").getAsString(), member.getAsJsonObject().get("userAlias").getAsString());
            }
        }
    }

    private static JsonObject chatError(int code, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("message", text);
        return error;
    }

    /** A channel that the app already knows (from its cached list), with its members. */
    public synchronized void addChannel(String channelId, String type, String... members) {
        Room room = new Room();
        room.type = type;
        room.members.addAll(List.of(members));
        rooms.put(channelId, room);
    }

    /** The name the channel lists give a member. */
    public void setName(String userKey, String name) {
        names.put(userKey, name);
    }

    private JsonArray list(JsonArray userKeys) {
        JsonArray channels = new JsonArray();
        for (JsonElement key : userKeys) {
            rooms.forEach((id, room) -> {
                if (room.members.contains(key.getAsString())) {
                    JsonArray members = new JsonArray();
                    for (String member : room.members) {
                        JsonObject character = new JsonObject();
                        character.addProperty("characterKey", member);
                        character.addProperty("characterId", member);
                        character.addProperty("characterName", names.getOrDefault(member, member));
                        JsonObject known = characterServer == null ? null : characterServer.character(member);
                        for (String field : new String[]{"gameCode", "serverId", "serverName"}) {
                            if (known != null && known.has(field)) {
                                character.add(field, known.get(field));
                            }
                        }
                        members.add(character);
                    }
                    JsonObject channel = new JsonObject();
                    channel.addProperty("channelId", id);
                    channel.addProperty("characterKey", key.getAsString());
                    channel.addProperty("channelType", room.type);
                    channel.add("memberList", members);
                    channels.add(channel);
                }
            });
        }
        return channels;
    }

    public synchronized void block(String channelId, String userKey) {
        rooms.get(channelId).blocked.add(userKey);
    }

    public synchronized List<Message> messages(String channelId) {
        Room room = rooms.get(channelId);
        return room == null ? List.of() : new ArrayList<>(room.messages);
    }

    public synchronized Set<String> members(String channelId) {
        return new HashSet<>(rooms.get(channelId).members);
    }
}
