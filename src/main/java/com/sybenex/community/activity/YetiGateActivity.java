package com.sybenex.community.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.sybenex.yeti.addon.YetiAddonView;
import com.sybenex.yetisdk.YetiSdk;

/**
 * The app's host of the cloud-game add-on's gate: where a cloud-game push or link lands (through
 * the main screen). The gate learns when it is shown, resumed and turned.
 */
public class YetiGateActivity extends BaseActivity {
    private YetiAddonView gate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gate = new YetiAddonView(this, null);
        setContentView(gate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YetiAddonView.Companion.notifyVisibilityChanged(true);
        gate.onResume();
    }

    @Override
    protected void onPause() {
        gate.onPause();
        YetiAddonView.Companion.notifyVisibilityChanged(false);
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YetiSdk.INSTANCE.notifyOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
}
