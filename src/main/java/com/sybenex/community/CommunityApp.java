package com.sybenex.community;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sybenex.android.mop.NcMobileSdk;
import com.sybenex.community.utils.NetworkUtils;
import com.sybenex.nc2sdk.session.Nc2SessionProvider;
import com.sybenex.nc2sdk.session.OnRefreshedSession;
import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.yeti.addon.YetiAddon;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The Application. It counts started activities to tell whether the app is in the foreground, and
 * hands the community UI its controller: the session provider that gives the board the signed-in
 * account's token. The SDK core is initialized with it, with the app's LocalConfig (CONFIG, in the
 * files directory or the assets) that holds the server base URLs. At its start it initializes the
 * platform SDK (NcMobileSdk) with the app's id and signature; the SDK's configuration server and API
 * gate come from the LocalConfig ("mopConfigUrl", "mopApiUrl").
 */
public class CommunityApp extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String CONFIG = "community/local_config.json";

    private static CommunityApp instance;
    private int startedActivities;
    private Nc2SessionProvider uiController;

    public static CommunityApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        NcMobileSdk.initialize(this, getString(R.string.mop_app_id), getString(R.string.mop_app_signature),
                NetworkUtils.getVersionName(this));
    }

    public synchronized Nc2SessionProvider getUiController() {
        if (uiController == null) {
            CommunityCore.initialize(this, getPackageName(), null, NetworkUtils.getVersionName(this), CONFIG);
            // the platform SDK's servers, from the LocalConfig
            JSONObject env = CommunityCore.getEnvironment();
            if (env != null) {
                NcMobileSdk.setConfigurationServerUrl(env.optString("mopConfigUrl"));
                NcMobileSdk.setAddress(Collections.singletonMap("api", env.optString("mopApiUrl")));
            }
            // the cloud-game add-on takes pushes and links from here on (its server from the LocalConfig)
            YetiAddon.INSTANCE.start(this, env != null ? env.optString("yetiApiUrl") : "");
            uiController = new Nc2SessionProvider() {
                @Override
                public String getSession() {
                    return AccountManager.getInstance().getAccessToken();
                }

                @Override
                public void refreshSession(OnRefreshedSession listener) {
                    AccountManager.getInstance().connect(null, connected -> {
                        if (connected) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    });
                }
            };
        }
        return uiController;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public boolean isInForeground() {
        return isForeground();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
