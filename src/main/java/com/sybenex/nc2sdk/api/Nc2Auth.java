/*
 * Models user and token details returned by the auth API and offers two deprecated calls that
 * fetch them. verifySession and authNToken each build an Nc2NeApi request and enqueue it on Ne
 * without returning anything. Results therefore arrive only through the callback, and nothing is
 * delivered when the callback is null. The one-argument authNToken fills the app id from
 * RuntimeEnvironment.PLAYNC_APP_ID.
 */
package com.sybenex.nc2sdk.api;

import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;
import com.sybenex.ne.Ne;

import org.jetbrains.annotations.NotNull;

public class Nc2Auth extends Nc2Api {

    public String loginName;

    public String portalName;

    public String userCenter;

    public String userId;

    public String userName;

    public String userStatus;

    /**
     * Holds only an auth provider code, and toString leaves it out.
     */
    public Nc2ExternalAccount externalAccount;

    public String authnToken;

    @Deprecated
    public static void verifySession(String accessToken, final Nc2ApiCallback<Nc2Auth> callback) {
        Ne.Companion.get().enqueue(
                new Nc2NeApi.Builder(Api.VerifySession)
                        .addParams("access_token", accessToken)
                        .setCallBack(new NeNetworkCallBack<Nc2Auth>() {
                            @Override
                            public void onResult(@NotNull NeNetworkResponse<Nc2Auth> response) {
                                if (callback != null) {
                                    callback.onResult(Nc2ApiResponse.createFrom(response));
                                }
                            }
                        })
                        .toWork()
        );
    }


    @Deprecated
    public static void authNToken(String appId, final Nc2ApiCallback<Nc2Auth> callback){
        Ne.Companion.get().enqueue(
                new Nc2NeApi.Builder(Api.AuthNToken)
                        .addParams("app_id", appId)
                        .setCallBack(new NeNetworkCallBack<Nc2Auth>() {
                            @Override
                            public void onResult(@NotNull NeNetworkResponse<Nc2Auth> response) {
                                if (callback != null) {
                                    callback.onResult(Nc2ApiResponse.createFrom(response));
                                }
                            }
                        })
                        .toWork()
        );
    }

    @Deprecated
    public static void authNToken(final Nc2ApiCallback<Nc2Auth> callback){
        authNToken(RuntimeEnvironment.PLAYNC_APP_ID, callback);
    }

    @Override
    public String toString() {
        return "Nc2Auth{" +
                "loginName='" + loginName + '\'' +
                ", portalName='" + portalName + '\'' +
                ", userCenter='" + userCenter + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", authnToken='" + authnToken + '\'' +
                '}';
    }

    public static class Nc2ExternalAccount {

        public String authProviderCode;

    }
}
