/*
 * Static wrappers over the mobile SDK classes that turn their callbacks and exceptions into
 * Nc2Callback, OnRefreshedSession or null returns. The synchronous getters catch every exception
 * and return null, while the asynchronous ones report through callbacks. showAchievements chains a
 * login-state query, an optional login and a retry. getAdid comes in two callback forms and one
 * reflective synchronous form.
 */
package com.sybenex.nc2sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.android.mop.NcCallback;
import com.sybenex.android.mop.NcGoogleAchievement;
import com.sybenex.android.mop.NcGoogleAuth;
import com.sybenex.android.mop.NcResult;
import com.sybenex.android.mop.NcUtil;
import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.api.Nc2Response;
import com.sybenex.nc2sdk.session.OnRefreshedSession;
import com.sybenex.nc2sdk.util.RFinder;
import com.sybenex.sdk.community._NcMobileSdkBridge;

import tools.logging.debug.core.DebugLogger;

import java.lang.reflect.Method;

import org.json.JSONException;

public class Nc2NcMobileSdkBridge {

  /**
   * check the sybenex mobile android sdk.
   * 
   * @return true when the sybenex mobile android sdk is alive
   */
  public static boolean hasNcMobileSdk() {
    try {
      // Class.forName with a single argument also initializes the class when it is found.
      Class.forName(Nc2Constants.NC_MOBILE_SDK_NAME);
      return true;
    } catch (ClassNotFoundException e) {
      // nothing.
    }

    return false;
  }

  /**
   * get current session
   * 
   * @return session
   */
  public static String session() {
    try {
      // Any exception from NcAuth or from reading the "session" field is logged and turned into
      // null.
      return NcAuth.getCurrentSession().getString("session");
    } catch (Exception e) {
      DebugLogger.logError(e);
    }
    return null;
  }

  /**
   * get mobile app version
   * 
   * @return version
   */
  public static String appVersion() {
    try {
      return _NcMobileSdkBridge.getAppVersion();
    } catch (Exception e) {
      DebugLogger.logError(e);
    }

    return null;
  }

  /**
   * get configuration url.
   * 
   * @return server url
   */
  public static String configurationUrl() {
    try {
      return _NcMobileSdkBridge.getConfigurationServerUrl();
    } catch (Exception e) {

      DebugLogger.logError(e);
    }
    return null;
  }

  /**
   * check session refresh.
   * 
   * @param onRefreshedSession implementation
   */
  public static void verifySession(final OnRefreshedSession onRefreshedSession) {

    try {

      NcAuth.verifySession(new NcCallback() {
        @Override
        public void onCompleted(NcResult result) {
          // Each completed verification calls exactly one of onFail or onSuccess;
          // onRefreshedSession must be non-null.
          if (result.hasError()) {

            onRefreshedSession.onFail();

          } else {

            onRefreshedSession.onSuccess();

          }
        }
      });

    } catch (Exception e) {
      // A verifySession call that throws before starting is reported through onFail as well.
      DebugLogger.logError(e);
      // fail
      onRefreshedSession.onFail();
    }
  }

  /**
   * try show achievements. it will callback if google play game service login result came.
   * 
   * @param activity parent activity.
   */
  public static void showAchievements(final Activity activity) {
    NcGoogleAuth.getGooglePlayGameLoginState(activity, new NcCallback() {
      @Override
      public void onCompleted(NcResult result) {
        if (result.isSucceed()) {
          try {
            // A "result" of 0 leads to the login branch; any other value is taken as logged in,
            // and the achievements are shown.
            int resultCode = result.getData().getInt("result");
            if (resultCode != 0) { // gpgs login

              NcGoogleAchievement.showAchievements(activity, new NcCallback() {
                @Override
                public void onCompleted(NcResult result) {
                  if (result.hasError()) {
                    Toast
                        .makeText(activity, RFinder.string("nc2_error_on_contents"),
                            Toast.LENGTH_SHORT)
                        .show();
                  }
                }
              });
            } else {
              // After a successful login, showAchievements starts again from the state query
              // rather than showing achievements directly.
              NcGoogleAuth.loginGooglePlayGame(activity, new NcCallback() {
                @Override
                public void onCompleted(NcResult result) {
                  if (result.isSucceed()) {
                    showAchievements(activity);
                  } else {
                    Toast
                        .makeText(activity,
                            RFinder.string("nc2_unable_google_play_game_service"),
                            Toast.LENGTH_SHORT)
                        .show();
                  }
                }
              });
            }
          } catch (JSONException e) {
            DebugLogger.logError(e);
            // A missing or non-integer "result" field gets the same message as a failed state
            // query.
            Toast
                .makeText(activity, RFinder.string("nc2_unable_google_play_game_service"),
                    Toast.LENGTH_SHORT)
                .show();
          }
        } else {
          Toast
              .makeText(activity, RFinder.string("nc2_unable_google_play_game_service"),
                  Toast.LENGTH_SHORT)
              .show();
        }
      }
    });
  }
  public static void getAdid(final Nc2Callback<String> callback){
    // Uses the application returned by Nc2Sdk.getApp as the context.
    getAdid(Nc2Sdk.getApp(), callback);
  }

  public static void getAdid(Context context, final Nc2Callback<String> callback){
    NcUtil.getAdvertisingId(context, new NcCallback() {
      @Override public void onCompleted(NcResult result) {
        if (result.isSucceed()) {
          // With a null callback the lookup still runs but its result is dropped; a failed lookup
          // and a missing "adid" field both arrive as a response wrapping null.
          if (callback != null) {
            try {
              String s = result.getData().getString("adid");
              callback.onResult(new Nc2Response<String>(s));
            } catch (JSONException e) {
              DebugLogger.logError(e);
              callback.onResult(new Nc2Response<String>(null));
            }
          }
        } else {
          if (callback != null) {
            callback.onResult(new Nc2Response<String>(null));
          }
        }
      }
    });
  }
  public static String getAdid() {
    try {
      // Reads the ID synchronously by reflection: the static get() gives an instance, and
      // getAdvertisingId, made accessible first, is invoked on it. A non-null value is returned
      // through toString, and any exception is logged and gives null.
      Class<?> mapManagerClass =
          Class.forName("com.sybenex.android.mop.MapManager");
      Method getAdvertisingIdMethod = mapManagerClass.getDeclaredMethod("getAdvertisingId");
      Method getMethod = mapManagerClass.getDeclaredMethod("get");
      getAdvertisingIdMethod.setAccessible(true);
      Object g = getMethod.invoke(null);
      Object v = getAdvertisingIdMethod.invoke(g);
      if (v != null) {
        return v.toString();
      }
    } catch (Exception e) {
      DebugLogger.logError(e);
    }
    return null;
  }
}
