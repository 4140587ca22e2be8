// Stand-in for the NEMO sticker API: an in-memory catalogue of sticker sheets per app, each with
// its stickers. GET /sheets?apps= lists an app's sheets in display order; GET
// /sheets/{id}/stickers lists a sheet's stickers, at most size of them.
package stubs.nemo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.JsonServer;

public class NemoServer extends JsonServer {
    private final Map<String, List<JsonObject>> sheetsByApp = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> stickersBySheet = new ConcurrentHashMap<>();

    public void addSheet(String apps, String sheetId, String name, String... stickerNames) {
        JsonObject sheet = new JsonObject();
        sheet.addProperty("id", sheetId);
        sheet.addProperty("name", name);
        sheet.addProperty("displayOrder", sheetsByApp.computeIfAbsent(apps, k -> new CopyOnWriteArrayList<>()).size());
        sheetsByApp.get(apps).add(sheet);
        JsonArray stickers = new JsonArray();
        for (int i = 0; i < stickerNames.length; i++) {
            JsonObject sticker = new JsonObject();
            sticker.addProperty("id", sheetId + "-" + i);
            sticker.addProperty("name", stickerNames[i]);
            sticker.addProperty("displayOrder", i);
            stickers.add(sticker);
        }
        stickersBySheet.put(sheetId, stickers);
    }

    @Override
    protected Object[] handle(HttpExchange exchange) {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = query(exchange);
        JsonArray items = new JsonArray();
        String kind;
        if (path.length == 2 && path[1].equals("sheets")) {
            if (query.get("apps") == null) {
                return answer(400, error(400, "apps is required"));
            }
            sheetsByApp.getOrDefault(query.get("apps"), List.of()).forEach(items::add);
            kind = "sheets";
        } else if (path.length == 4 && path[1].equals("sheets") && path[3].equals("stickers")) {
            JsonArray stickers = stickersBySheet.get(path[2]);
            if (stickers == null) {
                return answer(404, error(404, "no sheet " + path[2]));
            }
            int size = Integer.parseInt(query.getOrDefault("size", "1000"));
            for (int i = 0; i < stickers.size() && i < size; i++) {
                items.add(stickers.get(i));
            }
            kind = "stickers";
        } else {
            return answer(404, error(404, exchange.getRequestURI().getPath()));
        }
        JsonObject embedded = new JsonObject();
        embedded.add(kind, items);
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 0);
        answer.add("_embedded", embedded);
        return answer(200, answer);
    }
}
