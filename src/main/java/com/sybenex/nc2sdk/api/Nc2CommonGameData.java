/*
 * Looks up game-side data: characters, guilds, guild members and the server list. Each nested
 * class holds the response fields and the static requests for them. Most requests always send
 * RuntimeEnvironment.GAMEDATA_GAME_KEY as game_code. Guild.getByGuildId and Server.getAll instead
 * accept an explicit code, which first passes through checkLms and falls back to that key when
 * empty. Server.getAll also stores the raw text of each successful response in a static cache that
 * getCache exposes. As in the other request classes, short overloads pass null down, and execute
 * is told whether a callback was supplied.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import org.jetbrains.annotations.NotNull;

public class Nc2CommonGameData extends Nc2Api {

    /**
     * Maps the game key "lineagem" to "lms" and returns every other value unchanged. For example,
     * "lineagem" gives "lms" and "abc" gives "abc". A null or empty key is returned as is, so the
     * caller's isEmpty check can still pick the default key.
     */
    private static String checkLms(String gameKey){
        if( TextUtils.isEmpty(gameKey) ){
            return gameKey;
        }

        if("lineagem".equals(gameKey)){
            return "lms";
        } else {
            return gameKey;
        }
    }

    public static class Character {
        public String accountId;
        public String characterId;
        public String characterName;
        public String rank;
        public String serverId;
        public String serverName;

        /**
         * The game code is fixed to the runtime key. serverId is sent as an int, even though the
         * response fields store it as a String.
         */
        public static Nc2ApiResponse<Nc2CommonGameData.Character> getByCharacterId(int serverId, String characterId, Nc2ApiCallback<Nc2CommonGameData.Character> callback) {
            return execute(makeWork(Api.GameDataCharacterById, callback,
                    "game_code", RuntimeEnvironment.GAMEDATA_GAME_KEY,
                    "server_id", serverId, "character_id", characterId), callback != null);
        }

        public static Nc2ApiResponse<Nc2CommonGameData.Character> getByCharacterId(int serverId, String characterId) {
            return getByCharacterId(serverId, characterId, null);
        }

        /**
         * Same as the id lookup, but matches on character_name instead of character_id.
         */
        public static Nc2ApiResponse<Nc2CommonGameData.Character> getByCharacterName(int serverId, String characterName, Nc2ApiCallback<Nc2CommonGameData.Character> callback) {
            return execute(makeWork(Api.GameDataCharacterByName, callback,
                    "game_code", RuntimeEnvironment.GAMEDATA_GAME_KEY,
                    "server_id", serverId, "character_name", characterName),callback != null);
        }

        public static Nc2ApiResponse<Nc2CommonGameData.Character> getByCharacterName(int serverId, String characterName) {
            return getByCharacterName(serverId, characterName, null);
        }

        @Override
        public String toString() {
            return "Character{" +
                    "accountId='" + accountId +'\'' +
                    "characterId='" + characterId + '\'' +
                    ", characterName='" + characterName + '\'' +
                    ", rank='" + rank + '\'' +
                    "serverId='" + serverId + '\'' +
                    ", serverName='" + serverName + '\'' +
                    '}';
        }
    }

    public static class Guild {
        public String guildId;
        public String guildName;

        public String serverId;
        public String serverName;

        /**
         * Finds the guild that the given character belongs to, using the fixed runtime game code.
         */
        public static Nc2ApiResponse<Nc2CommonGameData.Guild> getByCharacterId(int serverId, String characterId, Nc2ApiCallback<Nc2CommonGameData.Guild> callback) {
            return execute(makeWork(Api.GameDataGuildByCharacterId, callback,
                    "game_code", RuntimeEnvironment.GAMEDATA_GAME_KEY,
                    "character_id", characterId, "server_id", serverId), callback != null);
        }

        public static Nc2ApiResponse<Nc2CommonGameData.Guild> getByCharacterId(int serverId, String characterId) {
            return getByCharacterId(serverId,characterId,null);
        }

        public static Nc2ApiResponse<Guild> getByGuildId(int serverId, String guildId, Nc2ApiCallback<Guild> callback) {
            return getByGuildId(null,serverId,guildId,callback);
        }

        /**
         * gameCode is replaced by its mapped form before use. For example, "lineagem" is sent as
         * "lms", while null stays null and so sends GAMEDATA_GAME_KEY.
         */
        public static Nc2ApiResponse<Guild> getByGuildId(String gameCode, int serverId, String guildId, Nc2ApiCallback<Guild> callback) {
            gameCode = checkLms(gameCode);
            return execute(makeWork(Api.GameDataGuildByGuildId, callback,
                    "game_code", (TextUtils.isEmpty(gameCode))?RuntimeEnvironment.GAMEDATA_GAME_KEY:gameCode,
                    "server_id", serverId, "guild_id", guildId), callback != null);
        }

        public static Nc2ApiResponse<Guild> getByGuildId(int serverId, String guildId) {
            return getByGuildId(serverId,guildId,null);
        }

        @Override
        public String toString() {
            return "Guild{" +
                    "guildId='" + guildId + '\'' +
                    ", guildName='" + guildName + '\'' +
                    "serverId='" + serverId + '\'' +
                    ", serverName='" + serverName + '\'' +
                    '}';
        }
    }

    public static class Member {
        public String characterId;
        public String characterName;
        public String rank;
        public String serverId;
        public String serverName;

        /**
         * Lists a guild's members. page and size are added only when positive, so passing 0 omits
         * them. For example, page 2 with size 0 sends page=2 and no size.
         */
        public static Nc2ApiResponse<Member[]> getAll(final int serverId, final String guildId, final int page, final int size, final Nc2ApiCallback<Member[]> callback) {
            Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataGuildMemberAll);
            builder.setCallBack(new NeNetworkCallBack() {
                @Override
                public void onResult(@NotNull NeNetworkResponse apiResponse) {
                    // The typed response is built only if a callback exists. Otherwise the result
                    // goes no further than execute's return value.
                    if(callback != null) callback.onResult(Nc2ApiResponse.<Member[]>createFrom(apiResponse));
                }
            });

            builder.addParams("game_code", RuntimeEnvironment.GAMEDATA_GAME_KEY);
            builder.addParams("guild_id", guildId);
            builder.addParams("server_id", serverId);
            if(page > 0) builder.addParams("page", page);
            if(size > 0) builder.addParams("size", size);

            return execute(builder.toWork(), callback != null);
        }

        public static Nc2ApiResponse<Member[]> getAll(int serverId, String guildId, int page, int size) {
            return getAll(serverId, guildId, page, size, null);
        }

        /**
         * Fetches a single guild member by guild id and character id. It always uses the fixed
         * runtime game code.
         */
        public static Nc2ApiResponse<Member> get(final int serverId, final String guildId, final String characterId, final Nc2ApiCallback<Member> callback) {
            Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataGuildMember);
            builder.setCallBack(new NeNetworkCallBack() {
                @Override
                public void onResult(@NotNull NeNetworkResponse apiResponse) {
                    if(callback != null) callback.onResult(Nc2ApiResponse.<Member>createFrom(apiResponse));
                }
            });

            builder.addParams("game_code", RuntimeEnvironment.GAMEDATA_GAME_KEY);
            builder.addParams("guild_id", guildId);
            builder.addParams("character_id", characterId);
            builder.addParams("server_id", serverId);

            return execute(builder.toWork(), callback != null);
        }

        public static Nc2ApiResponse<Member> get(int serverId, String guildId, String characterId) {
            return get(serverId, guildId, characterId, null);
        }

        @Override
        public String toString() {
            return "Member{" +
                    "characterId='" + characterId + '\'' +
                    ", characterName='" + characterName + '\'' +
                    ", rank='" + rank + '\'' +
                    "serverId='" + serverId + '\'' +
                    ", serverName='" + serverName + '\'' +
                    '}';
        }
    }

    public static class Server {
        public String serverId;
        public String serverName;

        public static Nc2ApiResponse<Server[]> getAll(Nc2ApiCallback<Server[]> callback) {
            return getAll(null,callback);
        }

        /**
         * Shared across all calls and null until the first successful server-list response. Each
         * later success overwrites it, and failures leave the previous text in place.
         */
        public static String cache;

        public static String getCache() {
            return cache;
        }

        public static Nc2ApiResponse<Server[]> getAll(String gameKey,final Nc2ApiCallback<Server[]> callback) {
            Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.GameDataServerAll);
            builder.setCallBack(new NeNetworkCallBack() {
                @Override
                public void onResult(@NotNull NeNetworkResponse apiResponse) {
                    // The cache is written before the caller's callback runs, so that callback can
                    // already read the new text through getCache.
                    if (apiResponse.isSuccess()) {
                        cache = apiResponse.getResponse().responseText();
                    }
                    if (callback != null)
                        callback.onResult(Nc2ApiResponse.<Server[]>createFrom(apiResponse));
                }
            });

            gameKey = checkLms(gameKey);

            // The mapped key is used when non-empty. Otherwise the runtime GAMEDATA_GAME_KEY is
            // sent.
            builder.addParams("game_code", (TextUtils.isEmpty(gameKey))?RuntimeEnvironment.GAMEDATA_GAME_KEY:gameKey);

            return execute(builder.toWork(), callback != null);
        }

        /**
         * The single null argument selects the callback-only overload, which then passes a null
         * game key as well.
         */
        public static Nc2ApiResponse<Server[]> getAll() {
            return getAll(null);
        }

        @Override
        public String toString() {
            return "Server{" +
                    "serverId='" + serverId + '\'' +
                    ", serverName='" + serverName + '\'' +
                    '}';
        }
    }
}
