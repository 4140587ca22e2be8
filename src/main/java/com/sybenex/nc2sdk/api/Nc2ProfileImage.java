package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.api.Nc2FileServer.FileUploadResultDetail;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import org.jetbrains.annotations.NotNull;

/**
 * 이용자계정 프로필 이미지 등록
 */
public class Nc2ProfileImage extends Nc2Api {
    /**
     * 프로필 등록시 설정한 이미지 URL
     */
    public String url;
    /**
     * 프로필 등록시 설정한 이미지 구분 키값
     */
    public String imageType;

    /**
     * 프로필 이미지 등록
     * <p/>
     * 이용자 계정이 사용할 프로필 이미지를 등록
     *
     * @param image
     * @param callback
     */
    public static Nc2ApiResponse<Nc2ProfileImage> register(FileUploadResultDetail image, Nc2ApiCallback<Nc2ProfileImage> callback) {
        return register(image, null, callback);
    }

    /**
     * 프로필 이미지 등록
     * <p/>
     * 이용자 계정이 사용할 프로필 이미지를 등록
     *
     * @param image
     * @param appGroupCode 앱 그룹 코드
     * @param callback
     */
    public static Nc2ApiResponse<Nc2ProfileImage> register(FileUploadResultDetail image, String appGroupCode, Nc2ApiCallback<Nc2ProfileImage> callback) {
        // image_key is the id from the upload result, so a null image throws. game_account_id
        // always comes from the current session.
        Nc2NeApi.Builder profileImageApiBuilder = new Nc2NeApi.Builder(Api.ProfileImageRegister);

        profileImageApiBuilder.addParams("game_account_id", Nc2Session.get().getGameAccountId());             // 앱을 플레이 하고 있는 계정
        profileImageApiBuilder.addParams("image_key", image.id);
        profileImageApiBuilder.setCallBack(new NeNetworkCallBack() {
            @Override
            public void onResult(@NotNull NeNetworkResponse apiResponse) {
                if (callback != null) {
                    callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
                }
            }
        });

        if (Nc2Session.get().getGameInfo() != null) {                                                           // 활성화 되있는 게임 정보

            // The server key is sent only when it is positive, and it is sent as a string here.
            if (Nc2Session.get().getGameInfo().serverId > 0)                                                    // 게임 서버 ID.
                profileImageApiBuilder.addParams("game_server_key", String.valueOf(Nc2Session.get().getGameInfo().serverId));

            String charKey = Nc2Session.get().getGameInfo().characterId;
            if (!TextUtils.isEmpty(charKey))                                                                    // 게임 캐릭터 ID. 캐릭터 없는 게임의 경우 안보내면 됨
                profileImageApiBuilder.addParams("char_key", charKey);
        }

        // Unlike delete, app_group_code is always sent, and an empty code falls back to
        // RuntimeEnvironment.APP_GROUP_CODE.
        if (TextUtils.isEmpty(appGroupCode)) {                                                                  // 앱 그룹 코드
            profileImageApiBuilder.addParams("app_group_code", RuntimeEnvironment.APP_GROUP_CODE);
        } else {
            profileImageApiBuilder.addParams("app_group_code", appGroupCode);
        }

        // The last argument only records whether a callback was given.
        return execute(profileImageApiBuilder.toWork(), callback != null);
    }

    /**
     * 프로필 이미지 등록
     * <p/>
     * 이용자 계정이 사용할 프로필 이미지를 등록
     *
     * @param image
     */
    public static Nc2ApiResponse<Nc2ProfileImage> register(FileUploadResultDetail image) {
        return register(image, null, null);
    }

    /**
     * 프로필 이미지 등록
     * <p/>
     * 이용자 계정이 사용할 프로필 이미지를 등록
     *
     * @param image
     * @param appGroupCode 앱 그룹 코드
     */
    public static Nc2ApiResponse<Nc2ProfileImage> register(FileUploadResultDetail image, String appGroupCode) {
        return register(image, appGroupCode, null);
    }

    /**
     * 프로필 이미지 삭제
     *
     * @param appGroupCode 앱그룹 코드
     * @param callback
     */
    public static Nc2ApiResponse<BaseApi> delete(String appGroupCode, Nc2ApiCallback<BaseApi> callback) {
        Nc2NeApi.Builder profileApiImageBuilder = new Nc2NeApi.Builder(Api.ProfileImageDelete);

        profileApiImageBuilder.addParams("game_account_id", Nc2Session.get().getGameAccountId());
        profileApiImageBuilder.setCallBack(new NeNetworkCallBack() {
            @Override
            public void onResult(@NotNull NeNetworkResponse apiResponse) {
                if (callback != null) callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
            }
        });

        // Here app_group_code is sent only when game info exists and the code is non-empty. There
        // is no default, and the server key is passed as a number.
        if (Nc2Session.get().getGameInfo() != null) {                                                // 활성화 되있는 게임 정보
            if (Nc2Session.get().getGameInfo().serverId > 0)
                profileApiImageBuilder.addParams("game_server_key", Nc2Session.get().getGameInfo().serverId);

            String charKey = Nc2Session.get().getGameInfo().characterId;
            if (!TextUtils.isEmpty(charKey))
                profileApiImageBuilder.addParams("char_key", charKey);

            if (!TextUtils.isEmpty(appGroupCode))
                profileApiImageBuilder.addParams("app_group_code", appGroupCode);
        }

        return execute(profileApiImageBuilder.toWork(), callback != null);
    }

    /**
     * 프로필 이미지 삭제
     *
     * @param appGroupCode 앱그룹 코드
     */
    public static Nc2ApiResponse<BaseApi> delete(String appGroupCode) {
        return delete(appGroupCode, null);
    }

    /**
     * 프로필 이미지 삭제
     *
     * @param callback
     */
    public static Nc2ApiResponse<BaseApi> delete(Nc2ApiCallback<BaseApi> callback) {
        return delete(null, callback);
    }

    /**
     * 프로필 이미지 삭제
     */
    public static Nc2ApiResponse<BaseApi> delete() {
        return delete(null, null);
    }
}
