package com.sybenex.nc2sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2Auth;
import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.sdk.community.board.CommunityBoard;

/**
 * The name the board SDK's older classes use for the SDK entry. It answers from CommunityCore
 * (app values, context) and CommunityBoard (initialization, main handler), which start the SDK.
 */
public class Nc2Sdk {

    public static Application getApp() {
        Context context = CommunityCore.getContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }

    public static String getAppId() {
        return CommunityCore.getAppId();
    }

    public static String getAppIdOrServiceAlias() {
        return CommunityBoard.getAppIdOrServiceAlias();
    }

    public static Handler getMainThreadHandler() {
        return CommunityBoard.getMainThreadHandler();
    }

    public static String getSdkVersion() {
        return CommunityBoard.getSdkVersion();
    }

    public static void checkValidation() {
        CommunityBoard.checkValidation();
    }

    public static void requiredLibraries(String sdkName) {
        CommunityBoard.requiredLibraries(sdkName);
    }

    public static void prepare(Nc2ApiCallback<Nc2Auth> callback) {
        CommunityBoard.prepare(callback);
    }
}
