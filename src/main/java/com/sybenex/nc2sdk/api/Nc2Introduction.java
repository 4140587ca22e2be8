/*
 * Reads, lists, saves and modifies a user's introduction text for this app's service alias. Each
 * public method builds a work item with makeWork from an Api constant and name/value pairs, always
 * including service_alias from Nc2Sdk.getAppIdOrServiceAlias(). It then passes the work to
 * execute, with true only when a callback was given. The overloads without a callback forward
 * null. queryForOne turns a JSON array into its first element.
 */
package com.sybenex.nc2sdk.api;

import com.google.gson.JsonSyntaxException;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;

import tools.logging.debug.core.DebugLogger;

/**
 * 소개말
 */
public class Nc2Introduction extends Nc2Api {
    /**
     * 캐릭터 ID
     */
    public String characterId;
    /**
     * 게임명
     */
    public String gameName;
    /**
     * 지정된 소개말
     */
    public String contents;

    /**
     * Parses the data as an array with the shared gson() settings, where
     * lower_case_with_underscores naming makes game_name fill gameName. It returns element 0 and
     * does not consult cls.
     */
    private static Nc2Parser queryForOne = new Nc2Parser() {
        @Override
        public <T> T parse(Class<T> cls, String data) {
            try {
                return (T) gson().fromJson(data,
                        Nc2Introduction[].class)[0];
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged and the parser then returns null.
                DebugLogger.d(e);
            }
            return null;
        }
    };
    /**
     * 이용자 소개말
     *
     * @param callback
     * @return
     */
    public static Nc2ApiResponse<Nc2Introduction> get(Nc2ApiCallback<Nc2Introduction> callback) {
        return execute(Nc2Api.makeWork(Api.Introduction, callback,
                "service_alias", Nc2Sdk.getAppIdOrServiceAlias()), callback != null);
    }

    public static Nc2ApiResponse<Nc2Introduction> get() {
        return get(null);
    }

    /**
     * 해당 영역의 소개말들 가져오기
     *
     * @param characterIds
     * @param serverId
     * @param callback
     * @return
     */
    public static Nc2ApiResponse<Nc2Introduction[]> getAll(String[] characterIds, int serverId,
                                                           Nc2ApiCallback<Nc2Introduction[]> callback) {
        // The IDs are joined with commas and no trailing comma: {"a","b"} becomes "a,b". A null
        // array sends an empty string.
        StringBuilder characterIdBuilder = new StringBuilder();
        if (characterIds != null) {
            for (int i = 0; i < characterIds.length; ++i) {
                if (i > 0) characterIdBuilder.append(",");
                characterIdBuilder.append(characterIds[i]);
            }
        }

        // The joined IDs and the server ID are sent alongside service_alias.
        return execute(Nc2Api.makeWork(Api.IntroductionAll, callback,
                "service_alias", Nc2Sdk.getAppIdOrServiceAlias(),
                "character_ids", characterIdBuilder.toString(),
                "server_id", serverId), callback != null);
    }

    public static Nc2ApiResponse<Nc2Introduction[]> getAll(String[] characterIds, int serverId) {
        return getAll(characterIds, serverId, null);
    }

    /**
     * 소개말 저장
     *
     * @param contents 입력할 소개말
     * @param callback
     * @return
     */
    public static Nc2ApiResponse<Void> save(String contents, Nc2ApiCallback<Void> callback) {
        // save and modify send the same two parameters and differ only in the Api constant they
        // use.
        return execute(Nc2Api.makeWork(Api.IntroductionSave, callback, "service_alias", Nc2Sdk.getAppIdOrServiceAlias(),
                "contents", contents), callback != null);
    }

    /**
     * 소개말 저장
     *
     * @param contents 입력할 소개말
     * @return
     */
    public static Nc2ApiResponse<Void> save(String contents) {
        return save(contents, null);
    }

    /**
     * 소개말 수정
     *
     * @param contents 입력할 소개말
     * @param callback
     * @return
     */
    public static Nc2ApiResponse<Void> modify(String contents, Nc2ApiCallback<Void> callback) {
        return execute(Nc2Api.makeWork(Api.IntroductionModify, callback, "service_alias", Nc2Sdk.getAppIdOrServiceAlias(),
                "contents", contents), callback != null);
    }

    /**
     * 소개말 수정
     *
     * @param contents 입력할 소개말
     * @return
     */
    public static Nc2ApiResponse<Void> modify(String contents) {
        return modify(contents, null);
    }

    @Override
    public String toString() {
        // characterId is left out of the printed form.
        return "Nc2Introduction{" +
                "gameName='" + gameName + '\'' +
                ", contents='" + contents + '\'' +
                '}';
    }
}
