/*
 * Holds one process-wide session that SDK requests read from: the signed-in user, the current game
 * character, a session provider, and write and guest flags. Callers reach it through the lazily
 * created singleton from get(). From this state it derives three request values: a User-Agent
 * string, a Base64 community token built from device IP, locale and game info, and an
 * authorization value from the provider's session. The token is cached until updateGameInfo or
 * clear drops it. clear wipes every field except the session provider.
 */
package com.sybenex.nc2sdk.api;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.sybenex.android.account.auth.AuthBuilder;
import com.sybenex.android.account.auth.AuthInfo;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.session.Nc2SessionProvider;
import com.sybenex.nc2sdk.util.Nc2DeviceUtils;

import tools.logging.debug.core.DebugLogger;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Nc2Session {

    /**
     * Filled by userAgent in this order: SDK version, app id, a fixed version tag, device name,
     * default locale and API level.
     */
    private static String USER_AGENT = "Nc2Sdk/NcMop/%s (%s/%s; %s; %s ; Android %s)";
    private static Nc2Session instance;

    public static String userAgent() {
        String device = android.os.Build.DEVICE;
        Locale locale = Locale.getDefault();
        int apiLevel = android.os.Build.VERSION.SDK_INT;

        // Device, locale and API level are read on each call, so a locale change shows up in the
        // next string. The literal "v1.0/" loses its slash and fills the third slot as "v1.0". The
        // locale is printed through toString, for example en_US.
        return String.format(
                USER_AGENT,
                Nc2Sdk.getSdkVersion(),
                Nc2Sdk.getAppId(),
                "v1.0/".replace("/", ""),
                device,
                locale,
                apiLevel);
    }

    /**
     * The instance is created on first call and reused from then on, so every static helper here
     * acts on the same object.
     */
    public static Nc2Session get() {
        if (instance == null) {
            instance = new Nc2Session();
        }

        return instance;
    }

    /**
     * True once updateGameInfo has stored non-null info, and false again after clear or
     * updateGameInfo(null).
     */
    public static boolean hasGameData() {
        return get().gameInfo != null;
    }

    public static void clear() {
        Nc2Session session = get();
        // Locks the same monitor as the synchronized updateGameInfo and getCommunityAuth, so a
        // token build cannot interleave with this reset.
        synchronized (session) {
            session.gameInfo = null;
            session.nc2Auth = null;
            session.communityAuth = null;

            session.enableWrite = false;
            session.isGuestAccount = false;
        }
    }

    private Nc2Auth nc2Auth = null;
    private Nc2GameInfo gameInfo = null;
    private Nc2SessionProvider sessionProvider;
    /**
     * Cached community token; null means getCommunityAuth builds it again on its next call.
     */
    private String communityAuth;
    private boolean enableWrite = false;
    private boolean isGuestAccount = false;

    /**
     * Mutable holder whose setters return this for chaining. Changing a held instance through its
     * setters does not drop the session's cached community token; only passing it to
     * updateGameInfo does.
     */
    public static class Nc2GameInfo {
        public String gameAccountId;
        public int serverId;
        public String serverName;
        public String characterId;
        public String characterName;
        public String groupId;
        public String groupName;
        public int level;

        /**
         * serverName and groupName are not taken here and stay null until their setters are
         * called.
         */
        public Nc2GameInfo(String gameAccountId, int serverId, String characterId, String characterName, String groupId, int level) {
            this.gameAccountId = gameAccountId;
            this.serverId = serverId;
            this.characterId = characterId;
            this.characterName = characterName;
            this.groupId = groupId;
            this.level = level;
        }

        @Override
        public String toString() {
            return "Nc2GameInfo{" +
                    "gameAccountId='" + gameAccountId + '\'' +
                    ", serverId=" + serverId +
                    ", serverName='" + serverName + '\'' +
                    ", characterId='" + characterId + '\'' +
                    ", characterName='" + characterName + '\'' +
                    ", groupId=" + groupId +
                    ", groupName='" + groupName + '\'' +
                    ", level=" + level +
                    '}';
        }

        public String getGameAccountId() {
            return gameAccountId;
        }

        public Nc2GameInfo setGameAccountId(String gameAccountId) {
            this.gameAccountId = gameAccountId;
            return this;
        }

        public int getServerId() {
            return serverId;
        }

        public Nc2GameInfo setServerId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public String getCharacterId() {
            return characterId;
        }

        public Nc2GameInfo setCharacterId(String characterId) {
            this.characterId = characterId;
            return this;
        }

        public String getCharacterName() {
            return characterName;
        }

        public Nc2GameInfo setCharacterName(String characterName) {
            this.characterName = characterName;
            return this;
        }

        public String getGroupId() {
            return groupId;
        }

        public Nc2GameInfo setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public String getServerName() {
            return serverName;
        }

        public Nc2GameInfo setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public String getGroupName() {
            return groupName;
        }

        public Nc2GameInfo setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public int getLevel() {
            return level;
        }

        public Nc2GameInfo setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * Writes only fields that carry a value: strings are skipped when null or empty, and
         * serverId is skipped when it is 0. serverName, groupName and level are never written. For
         * example, gameAccountId "a1" with serverId 0 adds only game_user_uid.
         */
        public void append(JSONObject json) throws JSONException {
            if (!TextUtils.isEmpty(gameAccountId)) {
                json.put("game_user_uid", gameAccountId);
            }

            if (serverId != 0) {
                json.put("game_server_id", serverId);
            }

            if (!TextUtils.isEmpty(characterId)) {
                json.put("game_character_id", characterId);
            }

            if (!TextUtils.isEmpty(characterName)) {
                json.put("game_character_name", characterName);
            }

            if (!TextUtils.isEmpty(groupId)) {
                json.put("game_group_id", groupId);
            }
        }
    }

    public void setNc2Auth(Nc2Auth nc2Auth) {
        this.nc2Auth = nc2Auth;
    }

    @Deprecated
    public void updateGameInfo(String gameAccountId, int serverId, String characterId, String characterName, String groupId) {
        updateGameInfo(gameAccountId, serverId, characterId, characterName, groupId, 0);
    }

    public void updateGameInfo(String gameAccountId, int serverId, String characterId, String characterName, String groupId, int level) {
        // Goes through the synchronized overload, so the cached token is reset as well.
        updateGameInfo(new Nc2GameInfo(gameAccountId, serverId, characterId, characterName, groupId, level));
    }

    /**
     * Dropping the cached community token makes the next getCommunityAuth rebuild it from this
     * game info. Passing null removes the game data, so hasGameData turns false. Synchronized with
     * getCommunityAuth, which the requests' threads call: a token built from the old game info is
     * not cached after this.
     */
    public synchronized void updateGameInfo(Nc2GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        this.communityAuth = null;

        if (gameInfo != null) {
            DebugLogger.debug(gameInfo.toString());
        }
    }

    /**
     * Returns null both when there is no game info and when the account id is empty, so callers
     * need only a null check.
     */
    public String getGameAccountId() {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.gameAccountId)) {
            return null;
        }
        return gameInfo.gameAccountId;
    }

    public synchronized String getCommunityAuth() {
        // A cached token is reused even if the IP or locale changes later; it is rebuilt only
        // after updateGameInfo or clear set it to null.
        if (TextUtils.isEmpty(communityAuth)) {
            try {
                JSONObject json = new JSONObject();

                // remote address
                json.put("remote_addr", Nc2DeviceUtils.getLocalIpAddress(1));

                // language
                json.put("language", Locale.getDefault().toString());

                if (gameInfo != null) {
                    gameInfo.append(json);
                }

                // NO_WRAP keeps the Base64 output on one line. The JSON text is encoded with the
                // platform default charset.
                communityAuth = Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);

            } catch (JSONException e) {
                // On failure nothing is cached, so this call returns null and the next call tries
                // again.
                DebugLogger.error(e);
            }
        }

        return communityAuth;
    }

    /**
     * With no user id, the provider's session is used whenever a provider has been set.
     */
    public String getAuthorization() {
        return getAuthorization(null, null);
    }

    public String getAuthorization(String userId, String userName) {
        final String paramSession;

        // There are three outcomes. With a provider and no userId, the provider's session is used.
        // With a userId given, the session is null and no error is logged. With no provider, the
        // session is null and an error is logged.
        if (sessionProvider != null && TextUtils.isEmpty(userId)) {
            paramSession = sessionProvider.getSession();
        } else {
            paramSession = null;

            // The exception is thrown only to be logged with a stack trace; it never leaves this
            // method, and a value is still built below with a null session.
            try {
                if (sessionProvider == null) {
                    throw new IllegalStateException("Missing Session Provider. Call Nc2Session.setSessionProvider()");
                }

            } catch (IllegalStateException e) {
                DebugLogger.error(e);
            }
        }

        // the session token itself is not written to the log
        DebugLogger.debug("SESSION: " + (paramSession == null ? null : "***"));
        return AuthBuilder.build(userId, userName, new AuthInfo(AuthInfo.AuthType.SESSION, paramSession), null);
    }

    public boolean isGuestAccount() {
        return isGuestAccount;
    }

    /**
     * Logged on every change; clear resets it to false.
     */
    public void setGuestAccount(boolean guestAccount) {
        DebugLogger.info((Object) ("setGuestAccount : " + guestAccount));
        isGuestAccount = guestAccount;
    }

    public boolean isEnableWrite() {
        return enableWrite;
    }

    /**
     * Logged on every change; clear resets it to false.
     */
    public void setEnableWrite(boolean enableWrite) {
        DebugLogger.info((Object) ("setEnableWrite : " + enableWrite));
        this.enableWrite = enableWrite;
    }

    /**
     * Null until setNc2Auth is called, and again after clear.
     */
    public String getUserId() {
        return nc2Auth == null ? null : nc2Auth.userId;
    }

    public String getUserName() {
        return nc2Auth == null ? null : nc2Auth.userName;
    }

    /**
     * Prefers a non-empty character name and falls back to the user name, which may itself be
     * null.
     */
    public String getDisplayName() {
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.characterName)) {
            return gameInfo.characterName;
        }

        return getUserName();
    }

    /**
     * Returns the stored object itself, so edits through its setters leave the cached community
     * token unchanged.
     */
    public Nc2GameInfo getGameInfo() {
        return gameInfo;
    }

    public Nc2SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    /**
     * clear keeps this value, so getAuthorization can still read a session after a reset.
     */
    public void setSessionProvider(Nc2SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }
}
