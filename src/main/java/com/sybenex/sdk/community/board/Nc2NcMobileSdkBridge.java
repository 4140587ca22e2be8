/*
 * Wraps calls into the mobile SDK for two tasks: reading the advertising id and showing Google
 * Play Games achievements. The id can be read synchronously through reflection on an internal
 * manager class, or asynchronously through NcUtil, where it is taken from the result JSON under
 * "adid". showAchievements checks the Play Games sign-in state, signs in when needed and then
 * calls itself again, showing a toast from string resources when a step fails.
 */
package com.sybenex.sdk.community.board;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sybenex.android.mop.NcCallback;
import com.sybenex.android.mop.NcGoogleAchievement;
import com.sybenex.android.mop.NcGoogleAuth;
import com.sybenex.android.mop.NcResult;
import com.sybenex.android.mop.NcUtil;
import com.sybenex.sdk.community.board.api.BCallback;
import com.sybenex.sdk.community.board.api.BResponse;
import com.sybenex.sdk.community.utils.CLog;
import com.sybenex.sdk.community.utils.RFinder;

import java.lang.reflect.Method;

import org.json.JSONException;

public class Nc2NcMobileSdkBridge {

    public static String getAdid() {
        String adid = null;
        try {
            // Reflection reaches MapManager.get() and its getAdvertisingId method; any failure,
            // such as a missing class or method, is logged and null is returned, as it is for a
            // null id.
            Class mapManagerClass = Class.forName("com.sybenex.android.mop.MapManager");
            Method method = mapManagerClass.getDeclaredMethod("getAdvertisingId");
            Method getInstance = mapManagerClass.getDeclaredMethod("get");
            method.setAccessible(true);
            Object object = method.invoke(getInstance.invoke(null));

            if(object != null) {
                adid = object.toString();
            }

            return adid;

        } catch (Exception e) {
            CLog.e(e);
        }
        return null;
    }

    public static void getAdid(Context context, final BCallback<String> callback) {
        NcUtil.getAdvertisingId(context, new NcCallback() {
            @Override
            public void onCompleted(NcResult result) {
                // When a callback is given it always gets a response: the id on success, or null
                // on failure or when the JSON has no string under "adid".
                if (result.isSucceed()) {
                    if (callback != null) {
                        try {
                            callback.onResult(new BResponse<>(result.getData().getString("adid")));
                        } catch (JSONException exception) {
                            CLog.e(exception);
                            callback.onResult(new BResponse<String>(null));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(new BResponse<String>(null));
                    }
                }
            }
        });
    }

    public static void showAchievements(final Activity activity) {
        NcGoogleAuth.getGooglePlayGameLoginState(activity, new NcCallback() {
            @Override
            public void onCompleted(NcResult result) {
                if (result.isSucceed()) {
                    try {
                        // A non-zero "result" means the player is already signed in, so
                        // achievements are shown at once; zero triggers a sign-in first.
                        if (result.getData().getInt("result") != 0) {
                            NcGoogleAchievement.showAchievements(activity, new NcCallback() {
                                @Override
                                public void onCompleted(NcResult result) {
                                    if (result.hasError()) {
                                        // Only errors from the achievements screen reach the user;
                                        // success gives no feedback.
                                        Toast.makeText(activity, RFinder.string(activity, "nc2_error_on_contents"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            NcGoogleAuth.loginGooglePlayGame(activity, new NcCallback() {
                                @Override
                                public void onCompleted(NcResult result) {
                                    if (result.isSucceed()) {
                                        // After a successful sign-in the whole check runs again,
                                        // so the sign-in state is read afresh before achievements
                                        // are shown.
                                        Nc2NcMobileSdkBridge.showAchievements(activity);
                                    } else {
                                        Toast.makeText(activity, RFinder.string(activity, "nc2_unable_google_play_game_service"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    } catch (JSONException exception) {
                        CLog.e(exception);
                        // A missing or non-integer "result" field is reported to the user the same
                        // way as a failed state check.
                        Toast.makeText(activity, RFinder.string(activity, "nc2_unable_google_play_game_service"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, RFinder.string(activity, "nc2_unable_google_play_game_service"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
