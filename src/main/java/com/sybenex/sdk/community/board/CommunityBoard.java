/*
 * Sets up the board layer on top of CommunityCore. initialize checks that the core is ready,
 * starts the Ne worker and API handler on a main-thread Handler, installs a session provider,
 * configures NcJwt with the app id and the PEM-stripped app secret, and loads BConfig. The static
 * isInitialized flag guards repeat calls and is what checkValidation tests. prepare verifies a
 * session token and records guest or write access on the shared Nc2Session. getAppIdOrServiceAlias
 * looks up an optional UI class by reflection to choose which identifier to return.
 */
package com.sybenex.sdk.community.board;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;

import com.sybenex.sdk.community.BuildConfig;
import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.sdk.community._NcMobileSdkBridge;
import com.sybenex.sdk.community.board.api.BConfig;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiHandler;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Auth;
import com.sybenex.nc2sdk.api.ne.Nc2NeFileWorker;
import com.sybenex.nc2sdk.api.ne.Nc2NeWorker;
import com.sybenex.sdk.community.board.jwt.NcJwt;
import com.sybenex.ne.Ne;
import com.sybenex.nc2sdk.session.Nc2NcMobileSdkSessionProvider;
import com.sybenex.nc2sdk.session.Nc2SessionProvider;
import com.sybenex.sdk.community.utils.CLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommunityBoard {
    public static final String BOARD_VERSION = "Board Ver %s";
    private static Handler mainThreadHandler;
    private static Boolean isInitialized = false;

    /**
     * Throws a RuntimeException until initialize has completed, for callers that need the board
     * set up.
     */
    public static void checkValidation() {
        if(isInitialized() == false) {
            throw new RuntimeException("Missing CommunityBoard Initialization");
        }
    }

    public static String getAppIdOrServiceAlias() {
        Boolean usageOfServiceAlias = null;
        String serviceAlias = null;

        try {
            // Reflection keeps the UI class optional: if the class or either method is missing,
            // the exception is logged and usageOfServiceAlias stays null.
            Method usageOfServiceAliasDeclare = Class.forName("com.sybenex.sdk.community.ui.CommunityUI").getDeclaredMethod("hasServiceAlias");
            Method serviceAliasDeclare = Class.forName("com.sybenex.sdk.community.ui.CommunityUI").getDeclaredMethod("serviceAlias");

            // Both methods are invoked as static methods, with a null receiver.
            usageOfServiceAlias = (Boolean) usageOfServiceAliasDeclare.invoke(null, null);

            if(usageOfServiceAlias) {
                serviceAlias = (String) serviceAliasDeclare.invoke(null, null);
            }
        } catch (NoSuchMethodException e) {
            CLog.e(e);
        } catch (ClassNotFoundException e) {
            CLog.e(e);
        } catch (IllegalAccessException e) {
            CLog.e(e);
        } catch (InvocationTargetException e) {
            CLog.e(e);
        }

        // Three cases: null (lookup failed) or false gives the core app id; true gives the alias,
        // which is null if the alias method returned null.
        if(usageOfServiceAlias != null) {
            return usageOfServiceAlias == false ? CommunityCore.getAppId() : serviceAlias;
        } else {
            return CommunityCore.getAppId();
        }
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

    @Deprecated
    public static void prepare(Nc2ApiCallback<Nc2Auth> nc2ApiCallback) {
        // Uses the token from the session provider already installed, or null when none is set.
        String nc2SessionToken = Nc2Session.get().getSessionProvider() != null ? Nc2Session.get().getSessionProvider().getSession() : null;

        prepare(nc2SessionToken, nc2ApiCallback);
    }

    /**
     * check for Board Initialization requirements
     * CommunityCore should be initialized and NcMobileSdk should be present
     */
    @MainThread
    public static void initialize() {
        // Returns quietly, logging through android.util.Log, while the core is not initialized,
        // leaving the board uninitialized.
        if(CommunityCore.isInitialized() == false) {
            Log.d(CommunityBoard.class.getSimpleName(), "Must be initialize CommunityCore !!!");
            return;
        }

        if (!_NcMobileSdkBridge.hasNcMobileSdk()) {
            // requiredLibraries throws an Error, so execution stops here when the mobile SDK
            // bridge is absent.
            requiredLibraries("NcMobileSdk");
        }

        initialize(new Nc2NcMobileSdkSessionProvider());
    }

    public static Boolean isInitialized() {
        return isInitialized;
    }

    public static void requiredLibraries(final String sdkName) {
        throw new Error(requiredLibrariesMessage(sdkName));
    }

    public static String requiredLibrariesMessage(String sdkName) {
        return String.format("required %s", sdkName);
    }

    public static String getDisplayVersion() {
        return String.format(BOARD_VERSION, BuildConfig.SDK_VERSION_NAME);
    }

    public static String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getSdkBuildNumber() {
        return BuildConfig.BUILD_NUMBER;
    }

    @Deprecated
    public static void prepare(String token, Nc2ApiCallback<Nc2Auth> nc2ApiCallback) {
        // The session is updated only on success; the callback, when given, receives the raw
        // response either way.
        Nc2Auth.verifySession(token, new Nc2ApiCallback<Nc2Auth>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2Auth> nc2ApiResult) {
                if (nc2ApiResult.isSuccess()) {
                    Nc2Session.get().setNc2Auth(nc2ApiResult.result);
                    Nc2Auth nc2Auth = nc2ApiResult.result;

                    // An account counts as guest only when its auth provider code is exactly
                    // "guest"; any other successful result, including one without an external
                    // account, enables writing.
                    if (nc2Auth.externalAccount != null
                            && !TextUtils.isEmpty(nc2Auth.externalAccount.authProviderCode)
                            && "guest".equals(nc2Auth.externalAccount.authProviderCode)) {
                        Nc2Session.get().setGuestAccount(true);
                        Nc2Session.get().setEnableWrite(false);

                    } else {
                        Nc2Session.get().setGuestAccount(false);
                        Nc2Session.get().setEnableWrite(true);
                    }
                }

                if (nc2ApiCallback != null) {
                    nc2ApiCallback.onResult(nc2ApiResult);
                }
            }
        });
    }

    @MainThread
    public static void initialize(Nc2SessionProvider sessionProvider) {
        if(CommunityCore.isInitialized() == false) {
            Log.d(CommunityBoard.class.getSimpleName(), "Must be initialize CommunityCore !!!");
            return;
        }

        // Repeat calls return at once, so the first session provider passed is the one kept.
        if (isInitialized) {
            return;
        }

        // Removes the BEGIN and END PRIVATE KEY lines and every line break, so a multi-line PEM
        // key becomes one line of base64 text.
        String appPrivateKey = CommunityCore.getAppSecret() != null ? CommunityCore.getAppSecret().replaceAll("(-+BEGIN PRIVATE KEY-+\\r?\\n|-+END PRIVATE KEY-+\\r?\\n?|\\r?\\n)" , "") :
                null;

        // new Handler() binds to the calling thread's Looper, which is why both initialize methods
        // are marked @MainThread.
        mainThreadHandler = new Handler();
        // The handler must exist before Ne starts, since Ne is given it here.
        Ne.Companion.get().init(new Nc2NeWorker(), new Nc2NeFileWorker(), mainThreadHandler);
        Nc2ApiHandler.init();

        // A null provider keeps whatever provider Nc2Session already holds.
        if (sessionProvider != null) {
            Nc2Session.get().setSessionProvider(sessionProvider);
        }

        NcJwt.initialize(CommunityCore.getAppId(), appPrivateKey);

        CLog.f(String.format("Welcome to CommunitySDK %s.%s", getSdkVersion(), getSdkBuildNumber()));

        BConfig.initialize();

        // Set last, so a failure in any step above leaves the board uninitialized and a later call
        // starts over.
        isInitialized = true;
    }
}
