// Stand-in for the sign-in and account server (a sign-in service is not rebuilt): any user id
// signs in and gets a fresh token; /session tells whose a token is; /logout ends one session, or
// with all=true every session of that user. /characters lists the signed-in user's game characters
// (seeded with addCharacter); /characters/search finds characters of a game by part of a name;
// /servers lists the servers of a game that the characters are on. The chat SDK's server marks the
// characters picked as the user's selected ones (select). It is also the games' own data (a
// plain stand-in for the game servers): /clan gives a character's clan (name, server, master, member
// count, the members known here), /notice a game's chat notice (seeded with addClan, setNotice).
package stubs.account;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.JsonServer;

public class AccountServer extends JsonServer {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> characters = new ConcurrentHashMap<>();
    private final Map<String, java.util.List<String[]>> clans = new ConcurrentHashMap<>();
    private final Map<String, String> notices = new ConcurrentHashMap<>();

    @Override
    protected Object[] handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String user = token == null ? null : sessions.get(token);
        if (path.equals("/login") && exchange.getRequestMethod().equals("POST")) {
            String userId = body(exchange).get("userId").getAsString();
            String newToken = UUID.randomUUID().toString();
            sessions.put(newToken, userId);
            JsonObject account = new JsonObject();
            account.addProperty("userId", userId);
            account.addProperty("userKey", UUID.nameUUIDFromBytes(userId.getBytes()).toString());
            account.addProperty("accessToken", newToken);
            account.addProperty("expiresAt", System.currentTimeMillis() + DAY);
            account.addProperty("loginType", "np");
            return answer(200, account);
        }
        if (user == null) {
            return answer(401, error(401, "not signed in"));
        }
        if (path.equals("/session")) {
            JsonObject session = new JsonObject();
            session.addProperty("userId", user);
            return answer(200, session);
        }
        if (path.equals("/logout")) {
            if ("true".equals(query(exchange).get("all"))) {
                sessions.values().removeIf(user::equals);
            } else {
                sessions.remove(token);
            }
            return answer(200, new JsonObject());
        }
        if (path.equals("/characters")) {
            return answer(200, characters.getOrDefault(user, new JsonArray()));
        }
        if (path.equals("/servers")) {
            Map<String, JsonObject> servers = new java.util.TreeMap<>();
            for (JsonArray list : characters.values()) {
                for (JsonElement c : list) {
                    JsonObject o = c.getAsJsonObject();
                    if (o.get("gameCode").getAsString().equals(query(exchange).get("gameCode"))) {
                        JsonObject server = new JsonObject();
                        server.add("serverId", o.get("serverId"));
                        server.add("serverName", o.get("serverName"));
                        servers.put(o.get("serverName").getAsString(), server);
                    }
                }
            }
            JsonArray list = new JsonArray();
            servers.values().forEach(list::add);
            return answer(200, list);
        }
        if (path.equals("/characters/search")) {
            Map<String, String> q = query(exchange);
            JsonArray found = new JsonArray();
            for (JsonArray list : characters.values()) {
                for (JsonElement c : list) {
                    JsonObject o = c.getAsJsonObject();
                    if (found.size() < Integer.parseInt(q.getOrDefault("size", "20"))
                            && o.get("gameCode").getAsString().equals(q.get("gameCode"))
                            && o.get("characterName").getAsString().contains(q.get("keyword"))) {
                        found.add(o);
                    }
                }
            }
            return answer(200, found);
        }
        if (path.equals("/clan")) {
            Map<String, String> q = query(exchange);
            for (String[] clan : clans.getOrDefault(q.get("gameCode"), java.util.List.of())) {
                if (java.util.Arrays.asList(clan).subList(3, clan.length).contains(q.get("characterKey"))) {
                    return answer(200, clan(clan));
                }
            }
            return answer(404, error(404, "no clan"));
        }
        String notice = path.equals("/notice") ? notices.get(query(exchange).get("gameCode")) : null;
        if (notice != null) {
            JsonObject json = new JsonObject();
            json.addProperty("message", notice);
            return answer(200, json);
        }
        return answer(404, error(404, path));
    }

    /** The clan's answer: its name, server, master's name, member count and the members known here (by key). */
    private JsonObject clan(String[] clan) {
        JsonObject answer = new JsonObject();
        JsonObject members = new JsonObject();
        for (String key : java.util.Arrays.asList(clan).subList(3, clan.length)) {
            JsonObject member = character(key);
            if (member != null) {
                members.add(key, member);
            }
            if (member != null && key.equals(clan[2])) {
                answer.add("masterName", member.get("characterName"));
            }
        }
        answer.addProperty("name", clan[0]);
        answer.addProperty("serverName", clan[1]);
        answer.addProperty("memberCount", clan.length - 3);
        answer.add("members", members);
        return answer;
    }

    /** A clan of the game: its name, server, master (a character key) and members (the master among them). */
    public void addClan(String gameCode, String name, String serverName, String masterKey, String... memberKeys) {
        String[] clan = new String[3 + memberKeys.length];
        clan[0] = name;
        clan[1] = serverName;
        clan[2] = masterKey;
        System.arraycopy(memberKeys, 0, clan, 3, memberKeys.length);
        clans.computeIfAbsent(gameCode, g -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(clan);
    }

    /** The game's chat notice. */
    public void setNotice(String gameCode, String message) {
        notices.put(gameCode, message);
    }

    /** A character of the user (JSON fields of the app's Character: gameCode, characterKey, characterName, ...). */
    public void addCharacter(String userId, JsonObject character) {
        characters.computeIfAbsent(userId, u -> new JsonArray()).add(character);
    }

    /** The user's characters of those names become its selected ones, the others not. */
    public void select(String userId, java.util.Collection<String> names) {
        for (JsonElement c : characters.getOrDefault(userId, new JsonArray())) {
            c.getAsJsonObject().addProperty("selected", names.contains(c.getAsJsonObject().get("characterName").getAsString()));
        }
    }

    /** A character of any user by its key, or null. */
    public JsonObject character(String key) {
        for (JsonArray list : characters.values()) {
            for (JsonElement c : list) {
                if (c.getAsJsonObject().has("characterKey") && key.equals(c.getAsJsonObject().get("characterKey").getAsString())) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    public int sessionCount(String userId) {
        return (int) sessions.values().stream().filter(userId::equals).count();
    }
}
