/*
 * Looks up the characters registered to a game account through the API gateway and hands the
 * result to a callback. getAll builds a request whose path comes from runtime settings and the
 * account ID, wraps it in an Nc2NeApiWork and enqueues it. Because of this, the result reaches the
 * caller only through the callback. Both the class and the method are deprecated.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.api.ne.Nc2NeApiWork;
import com.sybenex.nc2sdk.api.ne.Nc2NeRequest;
import com.sybenex.ne.Ne;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class Nc2GameData extends Nc2Api {

    /**
     * Filled from the array that getAll requests. toString leaves out id.
     */
    public static class Character {
        public String gameAccountId;
        public String id;
        public String name;
        public int serverId;
        public String serverName;
        public int level;
        /**
         * The guild is a nested object and is printed through Guild.toString.
         */
        public Guild guild;

        @Override
        public String toString() {
            return "Character{" +
                    "gameAccountId='" + gameAccountId + '\'' +
                    ", name='" + name + '\'' +
                    ", serverId='" + serverId + '\'' +
                    ", serverName='" + serverName + '\'' +
                    ", level=" + level +
                    ", guild=" + guild +
                    '}';
        }

        public static class Guild {
            public String guildId;
            public String guildName;
            public String rank;

            @Override
            public String toString() {
                return "Guild{" +
                        "guildId=" + guildId +
                        ", guildName='" + guildName + '\'' +
                        ", rank='" + rank + '\'' +
                        '}';
            }
        }

        /**
         * 계정에 등록된 캐릭터 정보를 조회합니다.
         *
         * @param gameAccountId 게임 계정 ID
         * @param callback
         */
        @Deprecated
        public static void getAll(String gameAccountId, final Nc2ApiCallback<Character[]> callback) {

            // The path segments are "gamedata." plus the game key, "v1.0/", the region,
            // "accounts", the account ID and "characters". The region is "KR" when
            // RuntimeEnvironment.REGION is empty. The response is typed as a Character array.
            Nc2NeRequest request = new Nc2NeRequest.JBuilder<Character[]>(Character[].class)
                    .baseUrl(RuntimeEnvironment.APIGATE_URL)
                    .addPath("gamedata." + RuntimeEnvironment.GAMEDATA_GAME_KEY
                            , "v1.0/"
                            , TextUtils.isEmpty(RuntimeEnvironment.REGION) ? "KR" : RuntimeEnvironment.REGION
                            , "accounts"
                            , gameAccountId
                            , "characters")
                    .callBack(new NeNetworkCallBack<Character[]>() {
                        @Override
                        public void onResult(@NotNull NeNetworkResponse<Character[]> apiResponse) {
                            // A null callback is allowed, and the response is then not passed
                            // anywhere.
                            if (callback != null)
                                callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
                        }
                    }).build();

            // enqueue is used instead of execute, so getAll is void and gives the caller no
            // response object.
            Ne.Companion.get().enqueue(new Nc2NeApiWork(request));
        }

    }

}
