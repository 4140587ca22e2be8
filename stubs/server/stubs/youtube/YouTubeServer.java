// Stand-in for Google's OAuth token service and the YouTube Data API v3 that the uploader
// (com.sybenex.nc2sdk.youtube.YouTubeApiManager) calls, in memory on 127.0.0.1: issueToken gives an
// account a token (GoogleAuth hands it to the app); POST /upload/youtube/v3/videos?uploadType=
// resumable opens a session for the announced length and answers its URL in "location"; PUT to
// that URL stores the bytes of its Content-Range ("bytes */N" asks for the status: 308 with the
// Range held, or the video once complete); a complete upload makes a video that is "processing"
// for processingMillis, as GET /youtube/v3/videos?id= reports. Other tokens answer 401. bytesPerSecond
// > 0 reads uploads at that rate, so a test can cancel one midway. The app reaches it through
// "youtubeApiUrl" in its LocalConfig.
package stubs.youtube;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.JsonServer;

public class YouTubeServer extends JsonServer {
    /** The server the GoogleAuth stand-in asks for tokens. */
    public static YouTubeServer current;
    public volatile long processingMillis = 1000;
    public volatile int bytesPerSecond;

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Upload> sessions = new HashMap<>();
    private final Map<String, Video> videos = new HashMap<>();

    static class Upload { String title; long length; ByteArrayOutputStream data = new ByteArrayOutputStream(); Video video; }
    static class Video { String id, title; byte[] data; long ready; }

    public YouTubeServer() {
        current = this;
    }

    /** A token for the account, as Google's token service gives one for the youtube scope. */
    public synchronized String issueToken(String account) {
        String token = "ya29." + account + "." + UUID.randomUUID();
        tokens.add(token);
        return token;
    }

    /** Bytes received for videos of this title, whether or not their upload completed. */
    public synchronized long received(String title) {
        return sessions.values().stream().filter(u -> u.title.equals(title)).mapToLong(u -> u.data.size()).sum();
    }

    /** Titles of the uploaded videos. */
    public synchronized List<String> titles() {
        List<String> titles = new ArrayList<>();
        videos.values().forEach(v -> titles.add(v.title));
        return titles;
    }

    @Override
    protected Object[] handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        synchronized (this) {
            if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", ""))) {
                return answer(401, error(401, "Invalid Credentials"));
            }
        }
        String path = exchange.getRequestURI().getPath(), method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange);
        if (method.equals("POST") && path.equals("/upload/youtube/v3/videos") && "resumable".equals(query.get("uploadType"))) {
            JsonObject snippet = body(exchange).getAsJsonObject("snippet");
            Upload upload = new Upload();
            upload.title = snippet.get("title").getAsString();
            upload.length = Long.parseLong(exchange.getRequestHeaders().getFirst("x-upload-content-length"));
            String id = UUID.randomUUID().toString();
            synchronized (this) {
                sessions.put(id, upload);
            }
            exchange.getResponseHeaders().set("Location", url() + "/upload/youtube/v3/videos?uploadType=resumable&upload_id=" + id);
            return answer(200, new JsonObject());
        }
        if (method.equals("PUT") && path.equals("/upload/youtube/v3/videos")) {
            Upload upload;
            synchronized (this) {
                upload = sessions.get(query.get("upload_id"));
            }
            if (upload == null) {
                return answer(404, error(404, "no upload session"));
            }
            String range = exchange.getRequestHeaders().getFirst("Content-Range");
            if (!range.startsWith("bytes */")) {
                long from = Long.parseLong(range.substring(6, range.indexOf('-')));
                if (from != upload.data.size()) {
                    return answer(400, error(400, "range starts at " + from + ", have " + upload.data.size()));
                }
                read(exchange.getRequestBody(), upload.data);
            }
            synchronized (this) {
                if (upload.data.size() < upload.length) {
                    if (upload.data.size() > 0) {
                        exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.data.size() - 1));
                    }
                    return answer(308, new JsonObject());
                }
                if (upload.video == null) {
                    upload.video = new Video();
                    upload.video.id = "v" + (videos.size() + 1);
                    upload.video.title = upload.title;
                    upload.video.data = upload.data.toByteArray();
                    upload.video.ready = System.currentTimeMillis() + processingMillis;
                    videos.put(upload.video.id, upload.video);
                }
                return answer(200, resource(upload.video));
            }
        }
        if (method.equals("GET") && path.equals("/youtube/v3/videos")) {
            List<JsonObject> items = new ArrayList<>();
            synchronized (this) {
                for (String id : query.getOrDefault("id", "").split(",")) {
                    if (videos.containsKey(id)) {
                        items.add(resource(videos.get(id)));
                    }
                }
            }
            JsonObject list = new JsonObject();
            list.add("items", GSON.toJsonTree(items));
            return answer(200, list);
        }
        return answer(404, error(404, "no such API"));
    }

    private void read(InputStream in, ByteArrayOutputStream to) throws IOException {
        byte[] chunk = new byte[bytesPerSecond > 0 ? Math.max(1, bytesPerSecond / 10) : 64 * 1024];
        for (int n; (n = in.read(chunk)) > 0; ) {
            synchronized (this) {
                to.write(chunk, 0, n);
            }
            if (bytesPerSecond > 0) {
                try {
                    Thread.sleep(n * 1000L / bytesPerSecond);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    private static JsonObject resource(Video video) {
        JsonObject resource = new JsonObject(), snippet = new JsonObject(), processing = new JsonObject();
        resource.addProperty("id", video.id);
        snippet.addProperty("title", video.title);
        resource.add("snippet", snippet);
        processing.addProperty("processingStatus", System.currentTimeMillis() < video.ready ? "processing" : "succeeded");
        resource.add("processingDetails", processing);
        return resource;
    }
}
