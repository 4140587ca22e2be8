// Stand-in for the cloud-game servers, in memory on 127.0.0.1: the gate (its session opened with a
// platform session, game cards, badges, age check, secondary auth that issues room tokens) and the
// stream rooms' signalling (the gate, join with a room token, answer/candidate/event messages,
// leave). The stream itself is not sent: a join answers the room's offer and the stream's size, and
// the input events that the app sends are kept per room, to be read back.
package stubs.yeti;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.JsonServer;

public class YetiServer extends JsonServer {
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    private final Map<String, Integer> badges = new HashMap<>();
    private final Set<String> newGames = new HashSet<>();
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> minors = new HashSet<>();
    private final Map<String, Set<String>> clients = new HashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private int next;

    /** A game of the user's PC; status 1: running (its room can be joined). */
    public synchronized void addGame(String gameCode, String gameName, String playAppId, String roomId, int status,
                                     int width, int height) {
        JsonObject card = new JsonObject();
        card.addProperty("gameCode", gameCode);
        card.addProperty("gameName", gameName);
        card.addProperty("playAppId", playAppId);
        card.addProperty("roomId", roomId);
        card.addProperty("gameClientId", gameCode + "-client");
        card.addProperty("status", status);
        JsonObject configure = new JsonObject();
        configure.addProperty("width", width);
        configure.addProperty("height", height);
        card.add("configure", configure);
        games.put(playAppId, card);
    }

    public synchronized void setBadge(String playAppId, int count, boolean isNew) {
        badges.put(playAppId, count);
        if (isNew) {
            newGames.add(playAppId);
        }
    }

    /** The platform user is under age: the gate's age check refuses them. */
    public synchronized void setMinor(String platformSession) {
        minors.add(platformSession);
    }

    /** The messages a room got of one type ("answer", "candidate", "event"; the data of an event). */
    public synchronized List<JsonObject> messages(String roomId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : messages.getOrDefault(roomId, new ArrayList<>())) {
            if (type.equals(message.get("type").getAsString())) {
                list.add("event".equals(type) ? JsonParser.parseString(message.get("data").getAsString()).getAsJsonObject() : message);
            }
        }
        return list;
    }

    /** How many clients are in the room. */
    public synchronized int clients(String roomId) {
        return clients.getOrDefault(roomId, new HashSet<>()).size();
    }

    @Override
    protected synchronized Object[] handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        JsonObject body = body(exchange);
        if (path[0].equals("login")) {
            String platform = body.has("session") ? body.get("session").getAsString() : "";
            if (platform.isEmpty()) {
                return answer(401, error(401, "no platform session"));
            }
            String session = "yeti-" + (++next);
            sessions.put(session, platform);
            JsonObject answer = new JsonObject();
            answer.addProperty("session", session);
            return answer(200, answer);
        }
        if (path[0].equals("age")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("allowed", body.has("session") && !minors.contains(body.get("session").getAsString()));
            return answer(200, answer);
        }
        String session = exchange.getRequestHeaders().getFirst("Authorization");
        if (session == null || !sessions.containsKey(session)) {
            return answer(401, error(401, "no session"));
        }
        JsonObject answer = new JsonObject();
        switch (path[0]) {
            case "logout":
                sessions.remove(session);
                return answer(200, answer);
            case "secondary-auth":
                String token = "room-token-" + (++next);
                tokens.add(token);
                answer.addProperty("token", token);
                return answer(200, answer);
            case "badges":
                JsonObject counts = new JsonObject();
                for (var id : body.getAsJsonArray("playAppIds")) {
                    counts.addProperty(id.getAsString(), badges.getOrDefault(id.getAsString(), 0));
                }
                answer.add("counts", counts);
                return answer(200, answer);
            case "cards":
                return answer(200, cards());
            case "rtc":
                return rtc(path, body);
            default:
                return answer(404, error(404, "not found"));
        }
    }

    private JsonObject cards() {
        JsonArray all = new JsonArray();
        JsonObject isNew = new JsonObject();
        for (JsonObject game : games.values()) {
            all.add(game);
            String id = game.get("playAppId").getAsString();
            isNew.addProperty(id, newGames.contains(id));
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupCode", "all");
        group.add("cardViewDataList", all);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject row = new JsonObject();
        row.addProperty("viewType", 1);
        row.add("cardViewGroupDataList", groups);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject cards = new JsonObject();
        cards.add("gateCardViewDataList", rows);
        cards.add("cardViewDataList", all);
        cards.addProperty("campaignType", 0);
        JsonObject answer = new JsonObject();
        answer.add("cards", cards);
        answer.add("isNew", isNew);
        return answer;
    }

    private Object[] rtc(String[] path, JsonObject body) {
        JsonObject answer = new JsonObject();
        if (path[1].equals("gate")) {
            return answer(200, answer);
        }
        String roomId = path[2];
        if (path[1].equals("join")) {
            JsonObject game = null;
            for (JsonObject g : games.values()) {
                if (g.get("roomId").getAsString().equals(roomId)) {
                    game = g;
                }
            }
            if (game == null || game.get("status").getAsInt() != 1) {
                return answer(404, error(404, "no stream in room " + roomId));
            }
            if (!body.has("token") || !tokens.contains(body.get("token").getAsString())) {
                return answer(403, error(403, "room token refused"));
            }
            String clientId = "client-" + (++next);
            clients.computeIfAbsent(roomId, k -> new HashSet<>()).add(clientId);
            answer.addProperty("clientId", clientId);
            answer.addProperty("offer", "offer:" + roomId);
            JsonArray candidates = new JsonArray();
            JsonObject candidate = new JsonObject();
            candidate.addProperty("sdpMid", "video");
            candidate.addProperty("sdpMLineIndex", 0);
            candidate.addProperty("candidate", "candidate:" + roomId);
            candidates.add(candidate);
            answer.add("candidates", candidates);
            answer.add("width", game.getAsJsonObject("configure").get("width"));
            answer.add("height", game.getAsJsonObject("configure").get("height"));
            return answer(200, answer);
        }
        Set<String> inRoom = clients.getOrDefault(roomId, new HashSet<>());
        if (path.length < 4 || !inRoom.contains(path[3])) {
            return answer(404, error(404, "not in room " + roomId));
        }
        if (path[1].equals("leave")) {
            inRoom.remove(path[3]);
        } else if (path[1].equals("message")) {
            messages.computeIfAbsent(roomId, k -> new ArrayList<>()).add(body);
        } else {
            return answer(404, error(404, "not found"));
        }
        return answer(200, answer);
    }
}
