// Base of the stand-in servers: an in-memory HTTP server on 127.0.0.1 at a free port that answers
// JSON, or given bytes of a given type. Subclasses route each request; an exception answers 500.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class JsonServer {
    protected static final Gson GSON = new Gson();
    private final HttpServer server;

    protected JsonServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            int status;
            Object body;
            String type = "application/json";
            try {
                Object[] answer = handle(exchange);
                status = (Integer) answer[0];
                body = answer[1];
                if (answer.length > 2) {
                    type = (String) answer[2];
                }
            } catch (Exception e) {
                status = 500;
                body = error(500, e.toString());
            }
            byte[] bytes = body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** {status, body} for a request. */
    protected abstract Object[] handle(HttpExchange exchange) throws IOException;

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    protected static Object[] answer(int status, Object body) {
        return new Object[]{status, body};
    }

    /** Answers the bytes as they are, of that content type. */
    protected static Object[] answer(int status, byte[] body, String type) {
        return new Object[]{status, body, type};
    }

    protected static JsonObject error(int code, String text) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("text", text);
        return error;
    }

    protected static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    protected static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
    }
}
