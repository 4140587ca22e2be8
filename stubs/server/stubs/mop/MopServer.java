// Stand-in for the platform SDK's servers, in memory on 127.0.0.1:
// - the configuration server under /config/[bucket/]: the app's configuration (custom fields, only
//   the asked keys when custom_field_keys is given) and its maintenance window (is_maintenance
//   while the window is open);
// - the API gate at the root, behind "Authorization: SESSION <token>" (401 for an unknown session):
//   payments (/mpay: pay try, complete, fail, promo code complete, item quotas that completes count
//   down), coupons (/mobile_coupon: redeem a known coupon once per user, list the user's redeemed
//   coupons), push devices (/push: register, unregister, options, read), sessions (/sessions: authn
//   token, log in with it once, refresh with the secret, log out), reports (/reports) and the
//   user's warehouse items (/mobile_warehouse, filtered and paged);
// - the log policy server under /scv/: the symmetric key RSA-encrypted with the console's public
//   key, the policy and its last-updated stamp AES-encrypted with that key.
// Errors answer {"error": code, "text": ...} with that HTTP status.
package stubs.mop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.JsonServer;

/**
 * Serves each request through handle, which picks the configuration, log policy or gate handler by
 * path prefix and turns any Refused thrown inside them, including the 404 that found raises for a
 * missing value, into an error answer with that status. The public seeding methods fill the same
 * concurrent maps that the handlers read and change, so a test seeds apps, sessions, quotas,
 * coupons, warehouse items and policies first, then inspects devices, reports and payments by
 * status. One counter numbers payment and report ids and the policy stamps, so each of these is
 * distinct within a server. Sessions come from addSession or from trading an authn token, which is
 * removed on its first use; a payment fails or completes only from try, a repeated complete
 * returns it unchanged, and each completion lowers its goods key's quota when one was set. The
 * symmetric key for an API key is made on the first /scv/ request with that known key and then
 * kept, serving as both the AES key and its IV.
 */
public class MopServer extends JsonServer {
    /** An error answer with its HTTP status. */
    private static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String text) {
            super(text);
            this.status = status;
        }
    }

    private final Map<String, JsonObject> customFields = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> maintenance = new ConcurrentHashMap<>();
    /** session token -> user id; a user's session secret and game account id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, String> authnTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> payments = new ConcurrentHashMap<>();
    private final Map<String, Integer> quotas = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> coupons = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> redeemed = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> warehouse = new ConcurrentHashMap<>();
    private final Map<String, PublicKey> consoleKeys = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> policies = new ConcurrentHashMap<>();
    private final Map<String, String> symmetricKeys = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    // ---- seeding ----

    public void setCustomField(String appId, String key, String value) {
        customFields.computeIfAbsent(appId, a -> new JsonObject()).addProperty(key, value);
    }

    public void setMaintenance(String appId, long startMillis, long endMillis, String title, String message) {
        JsonObject window = new JsonObject();
        window.addProperty("start_time", startMillis);
        window.addProperty("end_time", endMillis);
        window.addProperty("title", title);
        window.addProperty("message", message);
        maintenance.put(appId, window);
    }

    /** A signed-in session of the user; returns its token. */
    public String addSession(String userId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        secrets.put(token, UUID.randomUUID().toString());
        return token;
    }

    public String secret(String session) {
        return secrets.get(session);
    }

    public boolean hasSession(String session) {
        return sessions.containsKey(session);
    }

    public void setQuota(String goodsKey, int remaining) {
        quotas.put(goodsKey, remaining);
    }

    public void addCoupon(String code, String... items) {
        JsonArray list = new JsonArray();
        for (String item : items) {
            list.add(item);
        }
        coupons.put(code, list);
    }

    public void addWarehouseItem(String userId, String itemKey, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("item_key", itemKey);
        item.addProperty("item_type", type);
        warehouse.computeIfAbsent(userId, u -> new CopyOnWriteArrayList<>()).add(item);
    }

    public List<JsonObject> payments(String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject payment : payments.values()) {
            if (status.equals(payment.get("status").getAsString())) {
                list.add(payment);
            }
        }
        return list;
    }

    /** The log policy of a console API key; {@code policy} is the policy JSON (monitoring, targets). */
    public void setScvPolicy(String apiKey, PublicKey consoleKey, boolean enable, long refreshMinutes, String policy) {
        consoleKeys.put(apiKey, consoleKey);
        JsonObject record = new JsonObject();
        record.addProperty("value", policy);
        record.addProperty("scv_console_api_key", apiKey);
        record.addProperty("enable_scv_log", enable);
        record.addProperty("policy_refresh_period", refreshMinutes);
        record.addProperty("last_updated", Instant.now().toString() + "#" + ids.incrementAndGet());
        record.addProperty("scv_log_url", url() + "/scv/log");
        policies.put(apiKey, record);
    }

    // ---- requests ----

    @Override
    protected Object[] handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/config/")) {
                return answer(200, config(exchange, path));
            }
            if (path.startsWith("/scv/")) {
                return answer(200, scv(exchange, path));
            }
            return answer(200, gate(exchange, path, exchange.getRequestMethod()));
        } catch (Refused e) {
            return answer(e.status, error(e.status, e.getMessage()));
        }
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new Refused(404, "unknown " + what);
        }
        return value;
    }

    private JsonObject config(HttpExchange exchange, String path) {
        Map<String, String> q = query(exchange);
        String app = found(q.get("app_id"), "app");
        JsonObject out = new JsonObject();
        out.addProperty("app_id", app);
        out.addProperty("app_version", q.get("app_version"));
        if (path.endsWith("/configuration")) {
            JsonObject fields = found(customFields.get(app), "app").deepCopy();
            if (q.containsKey("custom_field_keys")) {
                List<String> keys = List.of(q.get("custom_field_keys").split(","));
                fields.keySet().removeIf(key -> !keys.contains(key));
            }
            out.add("custom_fields", fields);
            return out;
        }
        if (path.endsWith("/maintenance")) {
            JsonObject window = maintenance.get(app);
            long now = System.currentTimeMillis();
            out.addProperty("is_maintenance", window != null
                    && window.get("start_time").getAsLong() <= now && now < window.get("end_time").getAsLong());
            if (window != null) {
                for (Map.Entry<String, JsonElement> entry : window.entrySet()) {
                    out.add(entry.getKey(), entry.getValue());
                }
            }
            return out;
        }
        throw new Refused(404, path);
    }

    private JsonObject gate(HttpExchange exchange, String path, String method) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("SESSION ") ? auth.substring(8) : null;
        if (path.equals("/sessions/v1.0/sessions;token")) {
            String user = authnTokens.remove(String.valueOf(token));
            if (user == null) {
                throw new Refused(401, "unknown authn token");
            }
            String session = addSession(user);
            return o("session", session).deepCopy();
        }
        String user = token == null ? null : sessions.get(token);
        if (user == null) {
            throw new Refused(401, "invalid session");
        }
        JsonObject body = method.equals("GET") || method.equals("DELETE") ? new JsonObject() : body(exchange);
        String[] p = path.split("/");
        if (path.equals("/mpay/v1.0/payment")) {
            Integer left = quotas.get(body.get("pg_goods_key").getAsString());
            if (left != null && left <= 0) {
                throw new Refused(409, "quota exceeded");
            }
            JsonObject payment = body.deepCopy();
            String id = "P" + ids.incrementAndGet();
            payment.addProperty("payment_id", id);
            payment.addProperty("user_id", user);
            payment.addProperty("status", "try");
            payments.put(id, payment);
            return o("payment_id", id);
        }
        if (path.equals("/mpay/v1.0/payment/complete")) {
            JsonObject payment = found(payments.get(body.get("payment_id").getAsString()), "payment");
            if (!payment.get("status").getAsString().equals("complete")) {
                if (!payment.get("status").getAsString().equals("try")) {
                    throw new Refused(409, "payment " + payment.get("status").getAsString());
                }
                complete(payment, body);
            }
            return payment;
        }
        if (path.equals("/mpay/v1.0/google/promocode/complete")) {
            JsonObject payment = body.deepCopy();
            String id = "P" + ids.incrementAndGet();
            payment.addProperty("payment_id", id);
            payment.addProperty("user_id", user);
            payment.addProperty("pg_goods_name", payment.get("pg_goods_key").getAsString());
            payment.addProperty("pg_goods_type", 0);
            payments.put(id, payment);
            complete(payment, body);
            return payment;
        }
        if (p.length == 6 && path.startsWith("/mpay/v1.0/payment/") && p[5].equals("fail")) {
            JsonObject payment = found(payments.get(p[4]), "payment");
            if (!payment.get("status").getAsString().equals("try")) {
                throw new Refused(409, "payment " + payment.get("status").getAsString());
            }
            payment.addProperty("status", "fail");
            return payment;
        }
        if (path.equals("/mpay/v1.0/payments/quota")) {
            JsonArray list = new JsonArray();
            for (JsonElement key : body.getAsJsonArray("pg_goods_keys")) {
                JsonObject quota = o("pg_goods_key", key.getAsString());
                quota.addProperty("remaining_count", quotas.getOrDefault(key.getAsString(), -1));
                list.add(quota);
            }
            JsonObject out = new JsonObject();
            out.add("quotas", list);
            return out;
        }
        if (p.length == 6 && path.startsWith("/mobile_coupon/v1.0/coupon/") && p[5].equals("redeem")) {
            String code = p[4];
            JsonArray items = found(coupons.get(code), "coupon");
            List<JsonObject> mine = redeemed.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
            for (JsonObject done : mine) {
                if (done.get("coupon_code").getAsString().equals(code)) {
                    throw new Refused(409, "coupon already redeemed");
                }
            }
            JsonObject coupon = body.deepCopy();
            coupon.addProperty("coupon_code", code);
            coupon.add("items", items);
            mine.add(coupon);
            return coupon;
        }
        if (path.equals("/mobile_coupon/v1.0/user_coupons")) {
            return page(redeemed.getOrDefault(user, List.of()), query(exchange), "coupons");
        }
        if (path.startsWith("/push/v1.0/devices")) {
            if (method.equals("POST") && p.length == 4) {
                JsonObject device = body.deepCopy();
                device.addProperty("user_id", user);
                devices.put(device.get("device_id").getAsString(), device);
                return device;
            }
            JsonObject device = found(devices.get(p[4]), "device");
            if (method.equals("DELETE")) {
                devices.remove(p[4]);
            } else if (p.length == 6) {
                for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                    device.add(entry.getKey(), entry.getValue());
                }
            }
            return device;
        }
        if (path.equals("/sessions/v1.0/authn_token")) {
            String authn = UUID.randomUUID().toString();
            authnTokens.put(authn, user);
            return o("authn_token", authn);
        }
        if (p.length == 4 && path.startsWith("/sessions/v1.0/")) {
            if (!p[3].equals(token)) {
                throw new Refused(403, "not this session");
            }
            if (method.equals("DELETE")) {
                sessions.remove(token);
                return o("session", token);
            }
            if (!body.has("session_secret") || !body.get("session_secret").getAsString().equals(secrets.get(token))) {
                throw new Refused(403, "wrong session secret");
            }
            return o("session", token);
        }
        if (path.equals("/reports/v1.0/")) {
            JsonObject report = body.deepCopy();
            report.addProperty("user_id", user);
            report.addProperty("report_id", "R" + ids.incrementAndGet());
            reports.add(report);
            return report;
        }
        if (path.equals("/mobile_warehouse/v1.0/my/items")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : warehouse.getOrDefault(user, List.of())) {
                boolean match = true;
                for (String key : body.keySet()) {
                    match &= key.startsWith("page_") || body.get(key).equals(item.get(key));
                }
                if (match) {
                    items.add(item);
                }
            }
            return page(items, Map.of("page_index", body.get("page_index").getAsString(),
                    "page_size", body.get("page_size").getAsString()), "items");
        }
        throw new Refused(404, path);
    }

    private void complete(JsonObject payment, JsonObject body) {
        payment.addProperty("pg_payment_key", body.get("pg_payment_key").getAsString());
        payment.addProperty("status", "complete");
        quotas.computeIfPresent(payment.get("pg_goods_key").getAsString(), (k, left) -> left - 1);
    }

    /** Page page_index (from 1) of page_size entries, with the total count. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q, String name) {
        int size = Integer.parseInt(q.getOrDefault("page_size", "10"));
        int from = (Integer.parseInt(q.getOrDefault("page_index", "1")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            list.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add(name, list);
        out.addProperty("total_count", all.size());
        return out;
    }

    private JsonObject scv(HttpExchange exchange, String path) throws IOException {
        String apiKey = query(exchange).get("api_key");
        JsonObject policy = found(policies.get(String.valueOf(apiKey)), "api key");
        String key = symmetricKeys.computeIfAbsent(apiKey, k -> UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        try {
            if (path.equals("/scv/key")) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, consoleKeys.get(apiKey));
                return o("value", Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes(StandardCharsets.UTF_8))));
            }
            String plain = path.equals("/scv/policy/last_updated")
                    ? o("last_updated", policy.get("last_updated").getAsString()).toString()
                    : path.equals("/scv/policy") ? policy.toString() : null;
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return o("value", Base64.getEncoder().encodeToString(aes.doFinal(found(plain, path).getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject o(String key, String value) {
        JsonObject out = new JsonObject();
        out.addProperty(key, value);
        return out;
    }
}
