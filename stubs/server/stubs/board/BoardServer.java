/*
 * Stand-in for the servers the board SDK (com.sybenex.nc2sdk.api.*) talks to: the API gate (boards,
 * categories, articles, comments, top notices, users, scraps, reports, alarms, sessions, app group
 * code, game data, introductions, profile images, upload tokens), the config storage and config
 * policy server, the bucket storage, the search engine, the promotion host, the profile-image host
 * and the file server. One in-memory HTTP server on 127.0.0.1 (ephemeral port); each host sits under
 * its own path prefix, url(host) gives its base URL. Everything is computed from what was sent.
 */
package stubs.board;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.JsonServer;

public class BoardServer extends JsonServer {
    /** Host prefixes: url(API) is the API gate, url(CONFIG) the config storage and policy server, ... */
    public static final String API = "api", CONFIG = "config", BUCKET = "bucket", SEARCH = "search",
            PROMOTION = "promotion", PROFILE = "profile", FILES = "files";
    static final List<String> HOSTS = Arrays.asList(API, CONFIG, BUCKET, SEARCH, PROMOTION, PROFILE, FILES);
    static final String C = "community/v1.0/*/";

    static class Err extends RuntimeException {
        final int status, code, module;
        Err(int status, int code, int module, String text) { super(text); this.status = status; this.code = code; this.module = module; }
        Err(int status, int code, String text) { this(status, code, 0, text); }
    }
    static class Blob { String type; byte[] data; String name; long id; Blob(String t, byte[] d) { type = t; data = d; } }
    static class User { String token, id, name; boolean banned; long lastWrite; User(String t, String i, String n) { token = t; id = i; name = n; } }
    static class Cat { int id; String name; Cat(int i, String n) { id = i; name = n; } }
    static class Board { int id, type; String service, alias, name; List<Cat> cats = new ArrayList<>(); }
    static class Post { long id, parent; int depth, hits; User w; JsonObject game; String contents, agent, posted, updated;
        Set<String> likes = new HashSet<>(); Map<String, String> reports = new HashMap<>(), reasons = new HashMap<>(); boolean deleted; }
    static class Article extends Post { String service, board, title, summary, thumbnail, token; int cat; boolean notice; long noticeDate; }
    static class Comment extends Post { long article; }
    static class Scrap { long id, article; String user, url; }
    static class Alarm { long id; String user, msg, link, created; User from; boolean read; }
    static class Char { String game, server, account, id, name, guild, rank; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private long seq = 1;
    private int boardSeq = 1;
    private long writeCooltime, reportLimit = 10;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> expired = new HashSet<>();
    private final List<Board> boards = new ArrayList<>();
    private final List<Article> articles = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Scrap> scraps = new ArrayList<>();
    private final List<Alarm> alarms = new ArrayList<>();
    private final List<Map<String, Object>> promotions = new ArrayList<>();
    private final Map<String, String> objects = new HashMap<>(), groupCodes = new HashMap<>(), policies = new HashMap<>(),
            aesKeys = new HashMap<>(), intros = new HashMap<>(), serverNames = new HashMap<>(), guilds = new HashMap<>();
    private final Map<String, PublicKey> configKeys = new HashMap<>();
    private final List<Char> chars = new ArrayList<>();
    private final Map<String, List<Blob>> uploads = new HashMap<>();
    private final Map<Long, Blob> files = new HashMap<>();
    private final Map<String, Long> profileImages = new HashMap<>();

    // ---- API for tests and the start code ----

    /** Base URL of one host, ending in "/", e.g. url(API) for the API gate. */
    public String url(String host) { return url() + "/" + host + "/"; }

    /** A session token the server knows; any other non-empty Authorization becomes a new user on first use. */
    public synchronized void addUser(String token, String userId, String name) { users.put(token, new User(token, userId, name)); expired.remove(token); }

    public synchronized void setBanned(String token, boolean banned) { user(token).banned = banned; }

    /** From now on requests with this token answer error 3325 (session expired). */
    public synchronized void expireSession(String token) { expired.add(token); }

    public synchronized int addBoard(String service, String alias, String name, int type) {
        Board b = new Board();
        b.id = boardSeq++; b.service = service; b.alias = alias; b.name = name; b.type = type;
        boards.add(b);
        return b.id;
    }

    public synchronized void addCategory(String service, String boardAlias, int id, String name) { board(service, boardAlias).cats.add(new Cat(id, name)); }

    /** Pins (or unpins) an article as a top notice of its board. */
    public synchronized void setTopNotice(long articleId, boolean notice) { Article a = article(articleId); a.notice = notice; a.noticeDate = System.currentTimeMillis(); }

    public synchronized void addAlarm(String userId, String msg) { alarm(userId, null, msg, null); }

    /** An alarm about an article (its link is the article's nc2:// link). */
    public synchronized void addAlarm(String userId, String msg, long articleId) { alarm(userId, null, msg, article(articleId)); }

    /** The user id the board server knows for a session token. */
    public synchronized String userId(String token) { return session(token, false).id; }

    /** Minimum time between two articles of one user; a faster write answers module 1014. */
    public synchronized void setWriteCooltime(long millis) { writeCooltime = millis; }

    public synchronized void setReportLimit(int perDay) { reportLimit = perDay; }

    /** The reason codes the article was reported with, by reporting user id. */
    public synchronized Map<String, String> reportReasons(long articleId) { return new HashMap<>(article(articleId).reasons); }

    /** Config storage and bucket storage object (storage/v1.0/buckets/{bucket}/objects/{name}); json is served as the "value" string. */
    public synchronized void putObject(String bucket, String name, String json) { objects.put(bucket + "/" + name, json); }

    /** Sets the game ("community" false) or community maintenance window in the config object {appId}.Android/common. */
    public synchronized void setMaintenance(String appId, boolean community, Date start, Date end) {
        JsonObject common = commonConfig(appId), m = new JsonObject();
        m.addProperty("start_date", date(start.getTime()));
        m.addProperty("end_date", date(end.getTime()));
        m.addProperty("time_zone", TimeZone.getDefault().getID());
        common.add(community ? "community_maintenance" : "game_maintenance", m);
        putObject(appId + ".Android", "common", common.toString());
    }

    public synchronized void addWhiteList(String appId, String address) {
        JsonObject common = commonConfig(appId);
        if (!common.has("white_list")) common.add("white_list", new JsonObject());
        common.getAsJsonObject("white_list").addProperty(address, "");
        putObject(appId + ".Android", "common", common.toString());
    }

    public synchronized void setAppGroupCode(String appId, String code) { groupCodes.put(appId, code); }

    /** The app's RSA public key: only with it does app/key answer (the AES key, RSA-encrypted). */
    public synchronized void setConfigPublicKey(String appId, PublicKey key) { configKeys.put(appId, key); }

    /** Policy JSON (e.g. {"community_custom_data":{...}}) that app/policy answers AES-encrypted. */
    public synchronized void setPolicy(String appId, String json) { policies.put(appId, json); }

    public synchronized void addServer(String gameCode, String serverId, String name) { serverNames.put(gameCode + "/" + serverId, name); }

    public synchronized void addGuild(String gameCode, String serverId, String guildId, String name) { guilds.put(gameCode + "/" + serverId + "/" + guildId, name); }

    public synchronized void addCharacter(String gameCode, String serverId, String accountId, String characterId, String name, String guildId, String rank) {
        Char c = new Char();
        c.game = gameCode; c.server = serverId; c.account = accountId; c.id = characterId; c.name = name; c.guild = guildId; c.rank = rank;
        chars.add(c);
    }

    public synchronized void addPromotion(String game, String title, String status, String url) {
        promotions.add(o("promotionId", promotions.size() + 1, "game", game, "title", title, "status", status, "url", url,
                "mobileUrl", url, "publish", true, "mobileDevice", true, "registerDate", date(System.currentTimeMillis())));
    }

    // ---- HTTP ----

    class Req {
        String method, auth, rawQuery;
        List<String> segs = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject(), game;
        byte[] raw;
        String contentType;

        String p(String k) {
            if (query.containsKey(k)) return query.get(k);
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String need(String k) { String v = p(k); if (v == null || v.isEmpty()) throw new Err(400, 400, "missing " + k); return v; }
        long l(String k, long def) { String v = p(k); try { return v == null || v.isEmpty() ? def : Long.parseLong(v); } catch (NumberFormatException e) { throw new Err(400, 400, "bad " + k); } }
        JsonObject obj(String k) { JsonElement e = body.get(k); if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString()); return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
    }

    @Override
    protected Object[] handle(HttpExchange ex) throws IOException {
        try {
            Req q = new Req();
            q.method = ex.getRequestMethod();
            q.auth = ex.getRequestHeaders().getFirst("Authorization");
            q.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) q.segs.add(pct(s));
            if (!q.segs.isEmpty() && HOSTS.contains(q.segs.get(0))) q.segs.remove(0);
            q.rawQuery = ex.getRequestURI().getRawQuery();
            if (q.rawQuery != null) for (String kv : q.rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.query.put(pct(kv.substring(0, i)), pct(kv.substring(i + 1)));
            }
            q.raw = ex.getRequestBody().readAllBytes();
            if (q.contentType != null && q.contentType.contains("json") && q.raw.length > 0) {
                JsonElement b = JsonParser.parseString(new String(q.raw, StandardCharsets.UTF_8));
                if (b.isJsonObject()) q.body = b.getAsJsonObject();
            }
            String ca = ex.getRequestHeaders().getFirst("CommunityAuth");
            if (ca != null && !ca.isEmpty()) q.game = JsonParser.parseString(new String(Base64.getDecoder().decode(ca), StandardCharsets.UTF_8)).getAsJsonObject();
            Object r;
            synchronized (this) { r = route(q); }
            return r instanceof Blob ? answer(200, ((Blob) r).data, ((Blob) r).type) : json(200, r);
        } catch (Err e) {
            return json(e.status, o("error", e.code, "module", e.module, "text", e.getMessage()));
        } catch (IllegalArgumentException | JsonParseException e) { // non-numeric id, bad JSON or Base64
            return json(400, o("error", 400, "text", String.valueOf(e)));
        }
    }

    private Object[] json(int status, Object body) {
        return answer(status, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private String[] v;

    private boolean m(Req q, String method, String pattern) {
        String[] ps = pattern.split("/");
        if (!q.method.equals(method) || ps.length != q.segs.size()) return false;
        List<String> cap = new ArrayList<>();
        for (int i = 0; i < ps.length; i++) {
            if (ps[i].equals("*")) cap.add(q.segs.get(i));
            else if (!ps[i].equals(q.segs.get(i))) return false;
        }
        v = cap.toArray(new String[0]);
        return true;
    }

    private Object route(Req q) {
        // sessions, user, apps
        if (m(q, "GET", "sessions/v1.0/*")) return auth(session(v[0], true));
        if (m(q, "POST", "sessions/v1.0/authn_token")) { Map<String, Object> a = auth(user(q, true)); a.put("authn_token", UUID.randomUUID().toString()); return a; }
        if (m(q, "GET", "user/v1.0/me")) return auth(user(q, true));
        if (m(q, "GET", "apps/v1.0/*/group_code")) return o("app_group_code", found(groupCodes.get(v[0])));
        // my pages, scraps
        if (m(q, "GET", C + "my/ban")) return o("banned", user(q, true).banned);
        if (m(q, "GET", C + "my/today_reported_count")) return o("report_count", reportedToday(user(q, true)), "report_limit", reportLimit);
        if (m(q, "GET", C + "my/article/count")) return articleCount(q, user(q, true).id);
        if (m(q, "GET", C + "user/*/article/count")) return articleCount(q, v[1]);
        if (m(q, "GET", C + "my/article/commented/count")) return commentedCount(q, user(q, true).id);
        if (m(q, "GET", C + "user/*/article/commented/count")) return commentedCount(q, v[1]);
        if (m(q, "GET", C + "my/morearticle")) return userArticles(q, user(q, true).id, false);
        if (m(q, "GET", C + "user/*/morearticle")) return userArticles(q, v[1], false);
        if (m(q, "GET", C + "my/morearticle/commented")) return userArticles(q, user(q, true).id, true);
        if (m(q, "GET", C + "user/*/morearticle/commented")) return userArticles(q, v[1], true);
        if (m(q, "GET", C + "my/scrap/count")) { User u = user(q, true); return o("total_count", scraps.stream().filter(s -> s.user.equals(u.id)).count()); }
        if (m(q, "GET", C + "my/morescrap")) return scrapList(q, user(q, true));
        if (m(q, "POST", C + "my/scrap")) return scrap(q, user(q, true));
        if (m(q, "GET", C + "my/scrap/article/*/able")) { User u = user(q, true); article(Long.parseLong(v[1])); return o("scrapable", findScrap(u, Long.parseLong(v[1])) == null); }
        if (m(q, "DELETE", C + "my/scrap/article/*")) return unscrap(findScrap(user(q, true), Long.parseLong(v[1])));
        if (m(q, "DELETE", C + "my/scrap/*")) { User u = user(q, true); long id = Long.parseLong(v[1]); return unscrap(scraps.stream().filter(s -> s.id == id && s.user.equals(u.id)).findFirst().orElse(null)); }
        // introductions
        if (m(q, "GET", "community/v1.0/introduction/*/gameusers")) return intros(q, v[0]);
        if (m(q, "POST", "community/v1.0/introduction/*/gameusers")) return saveIntro(q, v[0], false);
        if (m(q, "PUT", "community/v1.0/introduction/*/gameusers")) return saveIntro(q, v[0], true);
        // boards and categories
        if (m(q, "GET", C + "board") || m(q, "GET", C + "boards/permissions")) { User u = user(q, false); return boardsOf(v[0]).stream().map(b -> board(b, u)).collect(Collectors.toList()); }
        if (m(q, "GET", C + "*/permission")) { User u = user(q, false); board(v[0], v[1]); List<String> g = granted(u); return o("granted_authorities", g, "article_writable", g.contains("ARTICLE_WRITE"), "comment_writable", g.contains("COMMENT_WRITE")); }
        if (m(q, "GET", C + "*/categories")) return cats(board(v[0], v[1]));
        if (m(q, "GET", C + "*/depth_categories")) { Board b = board(v[0], v[1]); return o("category_id", 0, "category_name", b.name, "categories", cats(b)); }
        if (m(q, "GET", C + "categories")) { String svc = v[0]; return Arrays.stream(q.need("board_aliases").split(",")).filter(s -> !s.isEmpty()).map(a -> o("board_alias", a, "categories", cats(board(svc, a)))).collect(Collectors.toList()); }
        if (m(q, "GET", C + "board/search/categories")) { List<Object> l = new ArrayList<>(); for (Board b : boardsOf(v[0])) for (Cat c : b.cats) { Map<String, Object> m = cat(c); m.put("_board_name", b.name); l.add(m); } return l; }
        // articles
        if (m(q, "GET", C + "morearticles")) return articleList(q, a -> a.service.equals(v[0]));
        if (m(q, "GET", C + "*/morearticle")) { board(v[0], v[1]); String s = v[0], b = v[1]; return articleList(q, a -> a.service.equals(s) && a.board.equals(b)); }
        if (m(q, "GET", C + "*/article/*")) { Article a = article(v[0], v[1], v[2]); if ("true".equals(q.p("increase_count"))) a.hits++; return art(a, false, user(q, false)); }
        if (m(q, "POST", C + "*/article")) return writeArticle(q, board(v[0], v[1]), null);
        if (m(q, "PUT", C + "*/article/*")) return writeArticle(q, board(v[0], v[1]), own(article(v[0], v[1], v[2]), user(q, true)));
        if (m(q, "DELETE", C + "*/article/*")) { Article a = own(article(v[0], v[1], v[2]), user(q, true)); a.deleted = true; return o("result", true); }
        if (m(q, "POST", C + "article/*/report")) return report(q, article(v[0], Long.parseLong(v[1])));
        if (m(q, "GET", C + "article/*/vote/like/able")) return o("likeable", !article(v[0], Long.parseLong(v[1])).likes.contains(user(q, true).id));
        if (m(q, "POST", C + "article/*/vote/like")) return like(user(q, true), article(v[0], Long.parseLong(v[1])), true);
        if (m(q, "DELETE", C + "article/*/vote/like")) return like(user(q, true), article(v[0], Long.parseLong(v[1])), false);
        if (m(q, "GET", C + "*/notice")) { board(v[0], v[1]); long cat = q.l("category_id", 0); String s = v[0], b = v[1];
            return articles.stream().filter(a -> a.notice && !a.deleted && a.service.equals(s) && a.board.equals(b) && (cat <= 0 || a.cat == cat)).map(a -> notice(a, user(q, false))).collect(Collectors.toList()); }
        if (m(q, "GET", C + "*/notice/*")) { Article a = article(v[0], v[1], v[2]); if (!a.notice) throw new Err(404, 404, "not a notice"); if ("true".equals(q.p("increase_count"))) a.hits++; return notice(a, user(q, false)); }
        // comments
        if (m(q, "GET", C + "*/article/*/morecomment")) return commentList(q, article(v[0], v[1], v[2]), false);
        if (m(q, "GET", C + "*/article/*/bestcomment")) return commentList(q, article(v[0], v[1], v[2]), true);
        if (m(q, "GET", C + "*/comment/*")) return com(comment(v[0], v[1], v[2]));
        if (m(q, "POST", C + "*/article/*/comment")) return writeComment(q, article(v[0], v[1], v[2]));
        if (m(q, "PUT", C + "*/comments")) { Comment c = own(comment(v[0], v[1], q.need("comment_id")), user(q, true)); c.contents = q.need("contents"); c.updated = date(System.currentTimeMillis()); return o("result", true); }
        if (m(q, "DELETE", C + "*/comment/*")) { Comment c = own(comment(v[0], v[1], v[2]), user(q, true)); c.deleted = true; c.contents = ""; return o("result", true); }
        if (m(q, "POST", C + "comment/*/vote/like")) return like(user(q, true), comment(v[0], Long.parseLong(v[1])), true);
        if (m(q, "DELETE", C + "comment/*/vote/like")) return like(user(q, true), comment(v[0], Long.parseLong(v[1])), false);
        if (m(q, "POST", C + "comment/*/report")) return report(q, comment(v[0], Long.parseLong(v[1])));
        // file server and profile images
        if (m(q, "POST", C + "*/upload/token")) { board(v[0], v[1]); user(q, true); return token(); }
        if (m(q, "POST", "profileimage/v1.0/token")) { user(q, true); return token(); }
        if (m(q, "POST", "upload/*")) return upload(q, v[0]);
        if (q.method.equals("GET") && q.segs.size() >= 3 && q.segs.get(0).startsWith("download")) return found(files.get(Long.parseLong(q.segs.get(1))));
        if (m(q, "POST", "profileimage/v1.0/my/game_profile_images/*")) return registerProfile(q, user(q, true), v[0]);
        if (m(q, "DELETE", "profileimage/v1.0/my/game_profile_images/*")) { user(q, true); String g = q.p("app_group_code"), k = profileKey("", v[0], q.p("game_server_key"), q.p("char_key"));
            if (!profileImages.keySet().removeIf(x -> x.endsWith(k) && (g == null || x.equals(g + k)))) throw new Err(404, 404, "no profile image"); return o("error", 0); }
        if (m(q, "GET", "game_profile_images/*/*")) return found(files.get(profileImages.get(profileKey(v[0], v[1], q.p("gameServerKey"), q.p("charKey")))));
        // alarms
        if (m(q, "GET", "notice/v1.0/my/notices")) return alarmList(q, user(q, true));
        if (m(q, "GET", "notice/v1.0/my/notices/count")) { User u = user(q, true); return o("result", o("noti_result", o("count_list", List.of(o("target_category", q.p("filter"), "noti_count", myAlarms(u).filter(a -> !a.read).count()))))); }
        if (m(q, "PUT", "notice/v1.0/my/notices/*")) { alarm(user(q, true), Long.parseLong(v[0])).read = true; return o("result", o("return_code", "0")); }
        if (m(q, "DELETE", "notice/v1.0/my/notices/*")) { alarms.remove(alarm(user(q, true), Long.parseLong(v[0]))); return o("result", o("return_code", "0")); }
        // game data
        if (m(q, "GET", "gamedata/v1.0/servers")) { String g = q.need("game_code") + "/"; return serverNames.keySet().stream().filter(k -> k.startsWith(g)).sorted().map(k -> o("server_id", k.substring(g.length()), "server_name", serverNames.get(k))).collect(Collectors.toList()); }
        if (m(q, "GET", "gamedata/v1.0/characters/id/*")) { String id = v[0]; return character(ch(q, c -> c.id.equals(id))); }
        if (m(q, "GET", "gamedata/v1.0/characters/name/*")) { String n = v[0]; return character(ch(q, c -> c.name.equals(n))); }
        if (m(q, "GET", "gamedata/v1.0/characters/id/*/guild")) { String id = v[0]; return guild(q, ch(q, c -> c.id.equals(id)).guild); }
        if (m(q, "GET", "gamedata/v1.0/guilds/id/*")) return guild(q, v[0]);
        if (m(q, "GET", "gamedata/v1.0/guilds/id/*/members")) { String gid = v[0]; guild(q, gid); return page(q, chars(q, c -> gid.equals(c.guild))); }
        if (m(q, "GET", "gamedata/v1.0/guilds/id/*/members/*")) { String gid = v[0], id = v[1]; return character(ch(q, c -> gid.equals(c.guild) && c.id.equals(id))); }
        if (m(q, "GET", "gamedata/v1.0/auth/gaccts/*/characters") || m(q, "GET", "gamedata/v1.0/noneauth/gaccts/*/characters")) {
            String acc = v[0], g = q.need("game_code");
            return page(q, chars.stream().filter(c -> c.game.equals(g) && c.account.equals(acc)).map(this::character).collect(Collectors.toList())); }
        if (q.method.equals("GET") && q.segs.size() == 6 && q.segs.get(0).startsWith("gamedata.") && q.segs.get(3).equals("accounts") && q.segs.get(5).equals("characters")) {
            String g = q.segs.get(0).substring(9), acc = q.segs.get(4); // Nc2GameData.Character.getAll: gamedata.<game>/v1.0/<region>/accounts/<id>/characters
            return chars.stream().filter(c -> c.game.equals(g) && c.account.equals(acc)).map(c -> o("game_account_id", c.account, "id", c.id, "name", c.name,
                    "server_id", c.server, "server_name", serverNames.get(c.game + "/" + c.server), "guild", c.guild == null ? null
                            : o("guild_id", c.guild, "guild_name", guilds.get(c.game + "/" + c.server + "/" + c.guild), "rank", c.rank))).collect(Collectors.toList()); }
        // config, buckets, policy
        if (m(q, "GET", "storage/v1.0/buckets/*/objects/*")) return o("value", found(objects.get(v[0] + "/" + v[1])));
        if (m(q, "GET", "app/key")) { String app = q.need("app_id"); return o("value", rsa(found(configKeys.get(app)), aesKey(app))); }
        if (m(q, "GET", "app/policy")) { String app = q.need("app_id"); found(configKeys.get(app)); return o("value", aes(found(policies.get(app)), aesKey(app))); }
        if (m(q, "POST", "app/policy/maintenance")) { String app = q.need("app_id"); found(configKeys.get(app)); return o("value", aes(commonConfig(app).toString(), aesKey(app))); }
        // search and promotions
        if (m(q, "GET", "openapi/bbssearch.jsp")) return search(q);
        if (m(q, "GET", "openapi/suggest.jsp")) return suggest(form(q, "query"), false, 100);
        if (m(q, "GET", "suggest/*/v1.0/*")) return suggest(q.need("query"), true, (int) q.l("page_size", 10));
        if (m(q, "GET", "promo/rest/promotions")) return promotions(q);
        throw new Err(404, 404, "no such endpoint: " + q.method + " " + String.join("/", q.segs));
    }

    // ---- users ----

    private User user(Req q, boolean need) {
        if (q.auth == null || q.auth.isEmpty()) {
            if (need) throw new Err(401, 3100, "login required");
            return null;
        }
        return session(q.auth, false);
    }

    private User session(String token, boolean known) {
        if (expired.contains(token)) throw new Err(401, 3325, "session expired");
        User u = users.get(token);
        if (u == null && known) throw new Err(401, 3101, "unknown session");
        if (u == null) users.put(token, u = new User(token, "user" + (users.size() + 1), "user" + (users.size() + 1)));
        return u;
    }

    private User user(String token) { User u = users.get(token); if (u == null) throw new IllegalArgumentException("no user " + token); return u; }

    private Map<String, Object> auth(User u) { return o("user_id", u.id, "user_name", u.name, "login_name", u.name, "portal_name", u.name, "user_status", u.banned ? "BANNED" : "NORMAL"); }

    private Map<String, Object> writer(User u, JsonObject game) {
        JsonObject g = null;
        if (game != null) { g = new JsonObject(); for (String k : game.keySet()) if (k.startsWith("game_")) g.add(k, game.get(k)); }
        return o("admin_user", false, "login_user", o("uid", u.id, "name", u.name), "game_user", g);
    }

    private <T extends Post> T own(T p, User u) {
        if (!p.w.id.equals(u.id)) throw new Err(403, 403, "not the writer");
        return p;
    }

    private List<String> granted(User u) {
        return u == null || u.banned ? List.of("ARTICLE_READ") : List.of("ARTICLE_READ", "ARTICLE_WRITE", "COMMENT_WRITE");
    }

    private void canWrite(User u) { if (u.banned) throw new Err(403, 403, "banned"); }

    // ---- boards ----

    private List<Board> boardsOf(String svc) { return boards.stream().filter(b -> b.service.equals(svc)).collect(Collectors.toList()); }

    private Board board(String svc, String alias) {
        return boards.stream().filter(b -> b.service.equals(svc) && b.alias.equals(alias)).findFirst().orElseThrow(() -> new Err(404, 404, "no board " + alias));
    }

    private Map<String, Object> board(Board b, User u) {
        return o("board_id", b.id, "board_type", b.type, "board_name", b.name, "alias_name", b.alias, "root_category", o("category_id", 0, "categories", cats(b)),
                "board_activated", true, "reply_activated", true, "comment_activated", true, "article_activated", true, "good_bad_activated", true,
                "report_activated", true, "status_code", "NORMAL", "granted_authorities", granted(u),
                "board_properties", o("is_vote", true, "scrap_activated", true, "article_list_activated", true, "all_board_exposure", true));
    }

    private List<Object> cats(Board b) { return b.cats.stream().map(this::cat).collect(Collectors.toList()); }

    private Map<String, Object> cat(Cat c) { return o("category_id", c.id, "category_name", c.name, "activated", true); }

    private Cat catOf(Article a) {
        for (Board b : boards) if (b.service.equals(a.service) && b.alias.equals(a.board)) for (Cat c : b.cats) if (c.id == a.cat) return c;
        return null;
    }

    // ---- articles ----

    private Article article(long id) { return articles.stream().filter(a -> a.id == id && !a.deleted).findFirst().orElseThrow(() -> new Err(404, 404, "no article " + id)); }

    private Article article(String svc, long id) { Article a = article(id); if (!a.service.equals(svc)) throw new Err(404, 404, "no article " + id); return a; }

    private Article article(String svc, String board, String id) { Article a = article(svc, Long.parseLong(id)); if (!a.board.equals(board)) throw new Err(404, 404, "no article " + id); return a; }

    private Map<String, Object> art(Article a, boolean summary, User u) {
        Cat c = catOf(a);
        long replies = articles.stream().filter(r -> r.parent == a.id && !r.deleted).count();
        return o("article_id", a.id, "board_alias", a.board, "category", c == null ? o("category_id", 0, "category_name", "") : cat(c), "title", a.title,
                "contents", summary ? null : a.contents, "summary", a.summary, "visible", true, "depth", a.depth, "reply", a.parent > 0,
                "good_count", a.likes.size(), "bad_count", 0, "hit_count", a.hits, "report_count", a.reports.size(),
                "scrap_count", scraps.stream().filter(s -> s.article == a.id).count(), "reply_count", replies,
                "comment_count", comments.stream().filter(x -> x.article == a.id && !x.deleted).count(),
                "has_attachment", a.token != null && uploads.containsKey(a.token) && !uploads.get(a.token).isEmpty(),
                "has_thumbnail", a.thumbnail != null, "thumbnail_url", a.thumbnail, "post_date", a.posted, "update_date", a.updated,
                "user_agent", a.agent, "status_code", "NORMAL", "writer", writer(a.w, a.game), "is_top_notice", a.notice,
                "url", "nc2://article/" + a.board + "/" + a.id);
    }

    private Object writeArticle(Req q, Board b, Article old) {
        User u = user(q, true);
        canWrite(u);
        long now = System.currentTimeMillis();
        JsonObject in = q.obj("article"), file = q.obj("file");
        if (old == null && now - u.lastWrite < writeCooltime) throw new Err(400, 400, 1014, "write cooltime");
        if (!in.has("title") || in.get("title").getAsString().trim().isEmpty()) throw new Err(400, 400, "missing title");
        Article a = old;
        if (a == null) {
            a = new Article();
            a.id = seq++; a.service = b.service; a.board = b.alias; a.w = u; a.game = q.game; a.posted = date(now);
            long parent = q.l("parent_article_id", 0);
            if (parent > 0) { a.parent = parent; a.depth = article(b.service, parent).depth + 1; }
            articles.add(a);
            u.lastWrite = now;
        }
        a.title = in.get("title").getAsString();
        a.contents = in.has("contents") ? in.get("contents").getAsString() : "";
        a.summary = in.has("summary") ? in.get("summary").getAsString() : null;
        a.agent = in.has("user_agent") ? in.get("user_agent").getAsString() : null;
        a.cat = (int) q.l("category_id", a.cat);
        if (file.has("token_id")) a.token = file.get("token_id").getAsString();
        if (file.has("thumbnail")) a.thumbnail = file.get("thumbnail").getAsString();
        a.updated = date(now);
        return o("article_id", a.id);
    }

    private Object articleList(Req q, Predicate<Article> where) {
        long prev = q.l("previous_article_id", 0), cat = q.l("category_id", 0);
        String catName = q.p("catagory_name"), query = q.p("query"), type = q.p("search_type");
        boolean summary = "true".equals(q.p("summary"));
        User u = user(q, false);
        List<Article> all = articles.stream().filter(a -> !a.deleted && where.test(a) && (cat <= 0 || a.cat == cat)
                && (catName == null || catName.isEmpty() || (catOf(a) != null && catName.equals(catOf(a).name)))
                && (query == null || query.isEmpty() || matches(a, query, type))).sorted((x, y) -> Long.compare(y.id, x.id)).collect(Collectors.toList());
        List<Article> page = all.stream().filter(a -> prev <= 0 || a.id < prev).limit(q.l("more_size", 20)).collect(Collectors.toList());
        boolean more = !page.isEmpty() && all.stream().anyMatch(a -> a.id < page.get(page.size() - 1).id);
        return o("article_list", page.stream().map(a -> art(a, summary, u)).collect(Collectors.toList()), "has_more", more, "total_count", all.size());
    }

    /** Every word of the query must be in the chosen fields (title, contents, writer; default title and contents). */
    private boolean matches(Article a, String query, String zone) {
        String z = zone == null ? "" : zone.toLowerCase(), text = "";
        if (z.contains("title") || !(z.contains("contents") || z.contains("writer"))) text += " " + a.title;
        if (z.contains("contents") || !(z.contains("title") || z.contains("writer"))) text += " " + a.contents;
        if (z.contains("writer")) text += " " + a.w.name + " " + (a.game != null && a.game.has("game_character_name") ? a.game.get("game_character_name").getAsString() : "");
        String t = text.toLowerCase();
        return Arrays.stream(query.toLowerCase().trim().split("\\s+")).allMatch(t::contains);
    }

    private Object like(User u, Post p, boolean like) {
        canWrite(u);
        boolean changed = like ? p.likes.add(u.id) : p.likes.remove(u.id);
        return o("good_count", changed ? p.likes.size() : -1);
    }

    private Object report(Req q, Post p) {
        User u = user(q, true);
        q.need("reason");
        if (p.reports.containsKey(u.id)) return o("report_count", -1);
        if (reportedToday(u) >= reportLimit) throw new Err(403, 403, "report limit reached");
        p.reports.put(u.id, today());
        p.reasons.put(u.id, q.p("reason"));
        return o("report_count", p.reports.size());
    }

    private long reportedToday(User u) {
        String day = today();
        return articles.stream().filter(a -> day.equals(a.reports.get(u.id))).count() + comments.stream().filter(c -> day.equals(c.reports.get(u.id))).count();
    }

    private Map<String, Object> notice(Article a, User u) {
        Cat c = catOf(a);
        return o("notice", o("article_id", a.id, "category", c == null ? null : cat(c), "comment_activated", true, "publish_date", date(a.noticeDate)), "article", art(a, false, u));
    }

    // ---- user pages and scraps ----

    private Predicate<Post> gameFilter(Req q) {
        String uid = q.p("game_user_uid"), sid = q.p("game_server_id"), cid = q.p("game_character_id");
        return p -> (uid == null || (p.game != null && p.game.has("game_user_uid") && uid.equals(p.game.get("game_user_uid").getAsString())))
                && (sid == null || (p.game != null && p.game.has("game_server_id") && sid.equals(p.game.get("game_server_id").getAsString())))
                && (cid == null || (p.game != null && p.game.has("game_character_id") && cid.equals(p.game.get("game_character_id").getAsString())));
    }

    private Object articleCount(Req q, String userId) {
        Predicate<Post> g = gameFilter(q);
        List<Article> l = articles.stream().filter(a -> !a.deleted && a.service.equals(v[0]) && a.w.id.equals(userId) && g.test(a)).collect(Collectors.toList());
        return o("total_count", l.stream().filter(a -> a.parent == 0).count(), "total_reply_count", l.stream().filter(a -> a.parent > 0).count());
    }

    private Set<Long> commented(String userId, Predicate<Post> g) {
        return comments.stream().filter(c -> !c.deleted && c.w.id.equals(userId) && g.test(c)).map(c -> c.article).collect(Collectors.toSet());
    }

    private Object commentedCount(Req q, String userId) {
        Set<Long> ids = commented(userId, gameFilter(q));
        return o("total_count", articles.stream().filter(a -> !a.deleted && a.service.equals(v[0]) && ids.contains(a.id)).count(), "total_reply_count", 0);
    }

    private Object userArticles(Req q, String userId, boolean commentedOnes) {
        Predicate<Post> g = gameFilter(q);
        Set<Long> ids = commentedOnes ? commented(userId, g) : null;
        String svc = v[0], board = q.p("board_alias");
        long cat = q.l("category_id", 0), prev = q.l("previous_article_id", 0);
        User u = user(q, false);
        return o("user_article_list", articles.stream().filter(a -> !a.deleted && a.service.equals(svc) && (prev <= 0 || a.id < prev)
                        && (commentedOnes ? ids.contains(a.id) : a.w.id.equals(userId) && g.test(a))
                        && (board == null || board.equals(a.board)) && (cat <= 0 || a.cat == cat))
                .sorted((x, y) -> Long.compare(y.id, x.id)).limit(q.l("more_size", 20))
                .map(a -> o("article", art(a, true, u), "board", board(board(svc, a.board), u))).collect(Collectors.toList()));
    }

    private Scrap findScrap(User u, long articleId) { return scraps.stream().filter(s -> s.user.equals(u.id) && s.article == articleId).findFirst().orElse(null); }

    private Object scrap(Req q, User u) {
        Article a = article(v[0], q.l("article_id", 0));
        if (findScrap(u, a.id) != null) return o("scrap_count", -1);
        Scrap s = new Scrap();
        s.id = seq++; s.article = a.id; s.user = u.id; s.url = q.need("target_url");
        scraps.add(s);
        return o("scrap_count", scraps.stream().filter(x -> x.article == a.id).count());
    }

    private Object unscrap(Scrap s) {
        scraps.remove(found(s));
        return o("scrap_count", scraps.stream().filter(x -> x.article == s.article).count());
    }

    private Object scrapList(Req q, User u) {
        long prev = q.l("previous_scrap_id", 0);
        return o("scrap_list", scraps.stream().filter(s -> s.user.equals(u.id) && (prev <= 0 || s.id < prev)).sorted((x, y) -> Long.compare(y.id, x.id))
                .limit(q.l("more_size", 20)).map(s -> {
                    Article a = articles.stream().filter(x -> x.id == s.article).findFirst().get();
                    return o("scrap_id", s.id, "article", art(a, true, u), "user", writer(u, null), "board", board(board(a.service, a.board), u), "target_url", s.url);
                }).collect(Collectors.toList()));
    }

    // ---- comments ----

    private Comment comment(String svc, long id) {
        Comment c = comments.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Err(404, 404, "no comment " + id));
        article(svc, c.article);
        return c;
    }

    private Comment comment(String svc, String board, String id) {
        Comment c = comment(svc, Long.parseLong(id));
        if (!article(c.article).board.equals(board)) throw new Err(404, 404, "no comment " + id);
        return c;
    }

    private Map<String, Object> com(Comment c) {
        return o("comment_id", c.id, "article_id", c.article, "parent_comment_id", c.parent, "depth", c.depth, "writer", writer(c.w, c.game),
                "contents", c.contents, "good_count", c.likes.size(), "bad_count", 0, "report_count", c.reports.size(),
                "reply_count", comments.stream().filter(r -> r.parent == c.id && !r.deleted).count(), "post_date", c.posted, "update_date", c.updated,
                "status_code", c.deleted ? "DELETED" : "NORMAL", "visible", !c.deleted, "user_agent", c.agent);
    }

    /** Comments of an article in tree order: each comment followed by its replies. */
    private void tree(long articleId, long parent, List<Comment> out) {
        for (Comment c : comments) if (c.article == articleId && c.parent == parent) { out.add(c); tree(articleId, c.id, out); }
    }

    private Object commentList(Req q, Article a, boolean best) {
        List<Comment> all = new ArrayList<>();
        tree(a.id, 0, all);
        User u = user(q, false);
        List<Comment> page;
        boolean more = false;
        if (best) {
            long min = q.l("min_good_point", 1);
            page = all.stream().filter(c -> !c.deleted && c.likes.size() >= min).sorted((x, y) -> y.likes.size() - x.likes.size()).collect(Collectors.toList());
        } else {
            long prev = q.l("previous_comment_id", 0);
            int from = 0;
            for (int i = 0; i < all.size(); i++) if (all.get(i).id == prev) from = i + 1;
            int to = (int) Math.min(all.size(), from + q.l("more_size", 20));
            page = all.subList(from, to);
            more = to < all.size();
        }
        return o("comment_list", page.stream().map(this::com).collect(Collectors.toList()), "has_more", more,
                "like_comment_ids", u == null ? List.of() : page.stream().filter(c -> c.likes.contains(u.id)).map(c -> c.id).collect(Collectors.toList()), "dislike_comment_ids", List.of());
    }

    private Object writeComment(Req q, Article a) {
        User u = user(q, true);
        canWrite(u);
        JsonObject in = q.obj("comment");
        if (!in.has("contents") || in.get("contents").getAsString().trim().isEmpty()) throw new Err(400, 400, "missing contents");
        Comment c = new Comment();
        c.id = seq++; c.article = a.id; c.w = u; c.game = q.game; c.posted = c.updated = date(System.currentTimeMillis());
        c.contents = in.get("contents").getAsString();
        c.agent = in.has("user_agent") ? in.get("user_agent").getAsString() : null;
        long parent = q.l("parent_comment_id", 0);
        Comment p = parent > 0 ? comment(a.service, parent) : null;
        if (p != null) {
            if (p.article != a.id) throw new Err(400, 400, "parent comment of another article");
            c.parent = parent; c.depth = p.depth + 1;
            alarm(p.w.id, u, u.name + " replied to your comment", a);
        }
        comments.add(c);
        if (p == null || !a.w.id.equals(p.w.id)) alarm(a.w.id, u, u.name + " commented on " + a.title, a);
        return o("comment_id", c.id);
    }

    // ---- alarms ----

    private void alarm(String userId, User from, String msg, Article a) {
        if (from != null && from.id.equals(userId)) return;
        Alarm al = new Alarm();
        al.id = seq++; al.user = userId; al.from = from; al.msg = msg; al.created = date(System.currentTimeMillis());
        al.link = a == null ? null : "nc2://article/" + a.board + "/" + a.id;
        alarms.add(al);
    }

    private java.util.stream.Stream<Alarm> myAlarms(User u) { return alarms.stream().filter(a -> a.user.equals(u.id)); }

    private Alarm alarm(User u, long id) { return myAlarms(u).filter(a -> a.id == id).findFirst().orElseThrow(() -> new Err(404, 404, "no notice " + id)); }

    private Object alarmList(Req q, User u) {
        List<Alarm> l = myAlarms(u).sorted((x, y) -> Long.compare(y.id, x.id)).collect(Collectors.toList());
        List<Object> out = l.stream().map(a -> o("id", a.id, "msg", a.msg, "is_new", !a.read, "read_or_unread", a.read ? "READ" : "UNREAD",
                "create_datetime", a.created, "msg_type", 0, "msg_link", a.link == null ? null : o("mobile", a.link, "mobile_app", a.link),
                "publisher", a.from == null ? null : o("id", a.from.id, "nickname", a.from.name))).collect(Collectors.toList());
        if ("true".equals(q.p("mark_as_read"))) l.forEach(a -> a.read = true);
        long now = System.currentTimeMillis();
        return o("result", o("noti_result", o("owner_id", u.id, "total_count", l.size(), "server_datetime", now, "server_millisec", now, "noti_list", out)));
    }

    // ---- introductions ----

    private String introKey(String svc, String server, String charId) { return svc + "/" + server + "/" + charId; }

    private String gameField(Req q, String k) {
        if (q.game == null || !q.game.has(k)) throw new Err(400, 400, "no game character");
        return q.game.get(k).getAsString();
    }

    private Object intros(Req q, String svc) {
        String server = q.p("server_id"), ids = q.p("character_ids");
        if (ids == null) { server = gameField(q, "game_server_id"); ids = gameField(q, "game_character_id"); }
        List<Object> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            String text = intros.get(introKey(svc, server, id));
            if (!id.isEmpty() && text != null) out.add(o("character_id", id, "contents", text));
        }
        return out;
    }

    private Object saveIntro(Req q, String svc, boolean modify) {
        user(q, true);
        String key = introKey(svc, gameField(q, "game_server_id"), gameField(q, "game_character_id"));
        if (modify) found(intros.get(key));
        intros.put(key, q.need("contents"));
        return o("result", true);
    }

    // ---- files and profile images ----

    private Object token() {
        String t = UUID.randomUUID().toString().replace("-", "");
        uploads.put(t, new ArrayList<>());
        return o("token_id", t, "upload_url", url(FILES) + "upload/" + t);
    }

    /** Multipart upload; every part with a filename is stored and answered in the XML the client parses (as JSON items with json=true). */
    private Object upload(Req q, String token) {
        List<Blob> got = found(uploads.get(token));
        String ct = q.contentType == null ? "" : q.contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) throw new Err(400, 400, "not multipart");
        byte[] sep = ("--" + ct.substring(bi + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>");
        List<Object> items = new ArrayList<>();
        int pos = find(q.raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2, next = find(q.raw, sep, start);
            if (next < 0) break;
            int he = find(q.raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(q.raw, start, he - start, StandardCharsets.UTF_8);
            String name = field(head, "filename=\""), type = field(head, "Content-Type: ");
            if (name != null) {
                Blob f = new Blob(type == null ? "application/octet-stream" : type, Arrays.copyOfRange(q.raw, he + 4, next - 2));
                f.id = seq++; f.name = name;
                files.put(f.id, f);
                got.add(f);
                String u = url(FILES) + "download/" + f.id + "/" + name;
                xml.append("<item><id>").append(f.id).append("</id><name>").append(esc(name)).append("</name><url>").append(esc(u))
                        .append("</url><size>").append(f.data.length).append("</size><successed>true</successed><type>0</type></item>");
                items.add(o("id", f.id, "name", name, "url", u, "size", f.data.length, "successed", true, "type", 0));
            }
            pos = next;
        }
        if ("true".equals(q.query.get("json"))) {
            return items;
        }
        return new Blob("text/xml; charset=utf-8", xml.append("</result>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private String profileKey(String group, String account, String server, String charKey) { return group + "|" + account + "/" + server + "/" + (charKey == null ? "" : charKey); }

    private Object registerProfile(Req q, User u, String account) {
        long id = q.l("image_key", 0);
        found(files.get(id));
        String group = q.p("app_group_code"), server = q.p("game_server_key"), ch = q.p("char_key");
        profileImages.put(profileKey(group, account, server, ch), id);
        return o("url", url(PROFILE) + "game_profile_images/" + group + "/" + account + "?gameServerKey=" + server + "&charKey=" + (ch == null ? "" : ch) + "&imageSize=large",
                "image_type", q.p("image_type"));
    }

    // ---- game data ----

    private List<Map<String, Object>> chars(Req q, Predicate<Char> p) {
        String g = q.need("game_code"), s = q.need("server_id");
        return chars.stream().filter(c -> c.game.equals(g) && c.server.equals(s) && p.test(c)).map(this::character).collect(Collectors.toList());
    }

    private Char ch(Req q, Predicate<Char> p) {
        String g = q.need("game_code"), s = q.need("server_id");
        return chars.stream().filter(c -> c.game.equals(g) && c.server.equals(s) && p.test(c)).findFirst().orElseThrow(() -> new Err(404, 404, "no character"));
    }

    private Map<String, Object> character(Char c) {
        return o("account_id", c.account, "character_id", c.id, "character_name", c.name, "rank", c.rank, "server_id", c.server, "server_name", serverNames.get(c.game + "/" + c.server));
    }

    private Object guild(Req q, String id) {
        String g = q.need("game_code"), s = q.need("server_id");
        return o("guild_id", id, "guild_name", found(guilds.get(g + "/" + s + "/" + id)), "server_id", s, "server_name", serverNames.get(g + "/" + s));
    }

    private Object page(Req q, List<?> l) {
        long size = q.l("size", 20), from = (Math.max(1, q.l("page", 1)) - 1) * size;
        return l.stream().skip(from).limit(size).collect(Collectors.toList());
    }

    // ---- config ----

    private JsonObject commonConfig(String appId) {
        String s = objects.get(appId + ".Android/common");
        return s == null ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private String aesKey(String app) { return aesKeys.computeIfAbsent(app, a -> UUID.randomUUID().toString().replace("-", "").substring(0, 16)); }

    private String rsa(PublicKey key, String text) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private String aes(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- search and promotions ----

    /** The search facades URL-encode the word themselves, so it is form-decoded once more here. */
    private String form(Req q, String k) {
        q.need(k);
        for (String kv : q.rawQuery.split("&")) if (kv.startsWith(k + "=")) return URLDecoder.decode(kv.substring(k.length() + 1), StandardCharsets.UTF_8);
        return q.p(k);
    }

    private Object search(Req q) {
        String query = form(q, "query"), svc = q.need("service"), zone = q.p("zone"), cat = q.p("category");
        long prev = q.l("previousArticleId", 0), size = q.l("pageSize", 20);
        boolean known = articles.stream().anyMatch(a -> a.service.equals(svc));
        List<String> cats = cat == null ? List.of() : Arrays.stream(cat.split(",")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        List<Article> all = articles.stream().filter(a -> !a.deleted && (!known || a.service.equals(svc)) && matches(a, query, zone)
                && (cats.isEmpty() || cats.contains(a.board) || cats.contains(String.valueOf(a.cat)))).sorted((x, y) -> Long.compare(y.id, x.id)).collect(Collectors.toList());
        List<Object> docs = all.stream().filter(a -> prev <= 0 || a.id < prev).limit(size).map(a -> {
            Cat c = catOf(a);
            String game = a.game != null && a.game.has("game_character_name") ? a.game.get("game_character_name").getAsString() : null;
            return o("id", String.valueOf(a.id), "articleId", a.id, "title", a.title, "contents", a.contents, "writer", a.w.name, "writerUid", a.w.id,
                    "date", a.posted, "boardAliasName", a.board, "categoryId", a.cat, "categoryName", c == null ? null : c.name,
                    "url", "nc2://article/" + a.board + "/" + a.id, "gameCharacterName", game, "thumbnail", a.thumbnail, "hitCount", a.hits,
                    "goodCount", a.likes.size(), "commentCount", comments.stream().filter(x -> x.article == a.id && !x.deleted).count(),
                    "hasAttachment", a.token != null && !uploads.getOrDefault(a.token, List.of()).isEmpty() ? 1 : 0);
        }).collect(Collectors.toList());
        return o("collection", o("colletionId", svc, "documents", docs, "pageIndex", 0, "searchCount", docs.size(), "totalCount", all.size()));
    }

    /** Words of live article titles that start with (front), contain (mid) or end with (back) the query. */
    private Object suggest(String query, boolean objects, int size) {
        String w = query.toLowerCase();
        TreeSet<String> words = new TreeSet<>();
        for (Article a : articles) if (!a.deleted) for (String s : a.title.split("\\s+")) if (s.toLowerCase().contains(w)) words.add(s);
        List<List<String>> parts = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (String s : words) {
            String l = s.toLowerCase();
            parts.get(l.startsWith(w) ? 0 : l.endsWith(w) ? 2 : 1).add(s);
        }
        List<List<Object>> out = parts.stream().map(p -> p.stream().limit(size).map(s -> objects ? (Object) o("keyword", s, "count", 1) : List.of(s)).collect(Collectors.toList())).collect(Collectors.toList());
        return o("keyword", query, "orgkeyword", query, "count", words.size(), "front", out.get(0), "mid", out.get(1), "back", out.get(2));
    }

    private Object promotions(Req q) {
        String game = q.need("game"), status = q.need("status");
        List<Map<String, Object>> all = promotions.stream().filter(p -> game.equals(p.get("game")) && status.equalsIgnoreCase((String) p.get("status"))).collect(Collectors.toList());
        long page = Math.max(1, q.l("page", 1)), size = q.l("pageSize", 20), last = Math.max(1, (all.size() + size - 1) / size);
        return o("pager", o("current", page, "last", last, "start", 1, "end", last, "totalCount", all.size()),
                "data", all.stream().skip((page - 1) * size).limit(size).collect(Collectors.toList()));
    }

    // ---- helpers ----

    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> T found(T t) { if (t == null) throw new Err(404, 404, "not found"); return t; }

    private static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(ms)); }

    private static String today() { return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()); }

    /** Percent-decoding only: a "+" stays a plus. */
    private static String pct(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) { b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; }
            else b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static int find(byte[] h, byte[] n, int from) {
        outer:
        for (int i = from; i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String field(String head, String key) {
        int i = head.indexOf(key);
        if (i < 0) return null;
        int e = key.endsWith("\"") ? head.indexOf('"', i + key.length()) : head.indexOf("\r\n", i);
        return head.substring(i + key.length(), e < 0 ? head.length() : e).trim();
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
