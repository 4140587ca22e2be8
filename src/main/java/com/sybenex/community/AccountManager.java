package com.sybenex.community;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sybenex.community.loader.ChannelListLoader;
import com.sybenex.community.loader.GroupLoader;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.community.utils.EventTracker;
import com.sybenex.sdk.community.CommunityCore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The signed-in account. Sign-in, session check and logout go to the account server whose base
 * URL is "accountApiUrl" in the app's LocalConfig; the account itself is kept in LoginPrefs.
 * Answers reach the callbacks on the main thread.
 */
public class AccountManager {
    public interface Callback {
        void onComplete();
    }

    public interface ConnectCallback {
        void onConnected(boolean connected);
    }

    public interface SearchCallback {
        void onResult(JSONArray characters, String error);
    }

    public interface LoginCallback {
        void onLogin(boolean success, String error);
    }

    private static final AccountManager INSTANCE = new AccountManager();
    private final java.util.Set<String> pushedSeqs = new java.util.HashSet<>();
    private static final MediaType JSON = MediaType.get("application/json");
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** True when the character is banned from the chat (its status says so). */
    public boolean isBanned(com.sybenex.community.data.Character character) {
        return character != null && "BANNED".equals(character.getStatus());
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return CommunityApp.getInstance();
    }

    public String getAccessToken() {
        return LoginPrefs.getAccessToken(context());
    }

    public String getUserId() {
        return getUserId(context());
    }

    public String getUserId(Context context) {
        return LoginPrefs.getUserId(context);
    }

    public boolean hasAccount(Context context) {
        return !TextUtils.isEmpty(LoginPrefs.getUserId(context));
    }

    /** True for a chat message already pushed (by its number); the first time it is noted. */
    public boolean isIgnored(String messageSeq) {
        synchronized (pushedSeqs) {
            return !pushedSeqs.add(messageSeq);
        }
    }

    public boolean isTokenExpired() {
        return LoginPrefs.getTokenExpiry(context()) < System.currentTimeMillis();
    }

    /** Signs in as the given user; the server answers with the token that is then kept. */
    public void login(Context context, String userId, LoginCallback callback) {
        Context app = context.getApplicationContext();
        executor.execute(() -> {
            try {
                JSONObject body = new JSONObject(call("/login", null, new JSONObject().put("userId", userId)));
                LoginPrefs.saveLogin(app, body.getString("userId"), body.getString("userKey"),
                        body.getString("accessToken"), body.getLong("expiresAt"));
                EventTracker.putString(app, "NC Community", "login_type", body.optString("loginType", null));
                loadUserData(app, body.getString("accessToken"));
                mainHandler.post(() -> callback.onLogin(true, null));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onLogin(false, e.getMessage()));
            }
        });
    }

    /** Checks the kept token with the server; a refused token is dropped. */
    public void connect(Activity activity, ConnectCallback callback) {
        String token = getAccessToken();
        executor.execute(() -> {
            boolean connected;
            boolean refused;
            try {
                connected = getUserId().equals(new JSONObject(call("/session", token, null)).getString("userId"));
                refused = !connected;
            } catch (Exception e) {
                connected = false;
                refused = e instanceof IllegalStateException
                        && ("HTTP 401".equals(e.getMessage()) || "HTTP 403".equals(e.getMessage()));
            }
            if (refused) {
                LoginPrefs.clearLogin(context());
            } else if (connected) {
                try {
                    loadUserData(context(), token);
                } catch (Exception ignored) {
                    // the lists kept from the last sign-in stay
                }
            }
            final boolean result = connected;
            mainHandler.post(() -> callback.onConnected(result));
        });
    }

    /**
     * Keeps the user's characters (account server) and their talks (chat server) where GroupLoader
     * and ChannelListLoader read them.
     */
    private void loadUserData(Context app, String token) throws Exception {
        String characters = getCharacters(token);
        GroupLoader.getInstance(app).save(characters);
        ChannelListLoader.getInstance(app).save(ChannelRepository.loadChannels(new JSONArray(characters)));
    }

    /** The user's characters as the account server's JSON array; blocks. */
    public String getCharacters() throws Exception {
        return getCharacters(getAccessToken());
    }

    private String getCharacters(String token) throws Exception {
        return call("/characters", token, null);
    }

    /** Finds at most {@code size} characters of the game whose names hold the keyword. */
    public void searchCharacter(Context context, String gameCode, String keyword, int size, SearchCallback callback) {
        String token = getAccessToken();
        executor.execute(() -> {
            try {
                JSONArray found = new JSONArray(call("/characters/search?gameCode=" + android.net.Uri.encode(gameCode)
                        + "&keyword=" + android.net.Uri.encode(keyword) + "&size=" + size, token, null));
                mainHandler.post(() -> callback.onResult(found, null));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onResult(null, e.getMessage()));
            }
        });
    }

    /** The servers of a game as the account server's JSON array; blocks. */
    public String getServers(String gameCode) throws Exception {
        return call("/servers?gameCode=" + android.net.Uri.encode(gameCode), getAccessToken(), null);
    }

    /** A game's data on the account server (a clan, a notice) for the signed-in user; null when it has none. */
    public void requestGameData(String path, com.sybenex.community.utils.CharacterUtils.InfoCallback callback) {
        String token = getAccessToken();
        executor.execute(() -> {
            JSONObject data;
            try {
                data = new JSONObject(call(path, token, null));
            } catch (Exception e) {
                data = null;
            }
            final JSONObject result = data;
            mainHandler.post(() -> callback.onResult(result));
        });
    }

    public void startSession(Activity activity) {
        AppState.loggedIn = true;
        LimeGroupManager.getInstance().connect(activity);
        EventTracker.logEvent(activity, "NC Community", "login_status", true);
    }

    public void logout(Activity activity, Callback callback) {
        logout("/logout", callback);
    }

    /** Ends the sessions of this account on every device. */
    public void logoutAllDevices(Activity activity, Callback callback) {
        logout("/logout?all=true", callback);
    }

    private void logout(String path, Callback callback) {
        String token = getAccessToken();
        LoginPrefs.clearLogin(context());
        AppState.loggedIn = false;
        EventTracker.logEvent(context(), "NC Community", "login_status", false);
        executor.execute(() -> {
            try {
                call(path, token, new JSONObject());
            } catch (Exception ignored) {
                // the account is already signed out here; the server drops the session on expiry
            }
            if (callback != null) {
                mainHandler.post(callback::onComplete);
            }
        });
    }

    private String call(String path, String token, JSONObject post) throws Exception {
        CommunityApp.getInstance().getUiController();
        String base = CommunityCore.getEnvironment().getString("accountApiUrl");
        Request.Builder request = new Request.Builder().url(base + path);
        if (token != null) {
            request.header("Authorization", token);
        }
        if (post != null) {
            request.post(RequestBody.create(post.toString(), JSON));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /** The key that encrypted chat messages are read with: the account's user key. */
    public String getPassword() {
        return LoginPrefs.getUserKey(context());
    }
}
