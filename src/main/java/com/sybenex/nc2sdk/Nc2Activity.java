/*
 * Base FragmentActivity for SDK screens. It picks a fullscreen or a normal no-action-bar theme
 * from RuntimeEnvironment, locks orientation to match the community view's status, and records the
 * decor view's system UI flags so that onDestroy can restore them after showSystemUI or
 * hideSystemUI has changed them. It also offers helpers for status bar height and orientation.
 */
package com.sybenex.nc2sdk;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.sybenex.nc2sdk.api.RuntimeEnvironment;

public class Nc2Activity extends FragmentActivity{


    int backupSystemUi = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate, or the chosen theme is not applied to the
        // window.
        if (RuntimeEnvironment.isFullScreen()) {
            setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        } else {
            setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        }
        super.onCreate(savedInstanceState);

        // An orientation status of 0 locks landscape; any other value locks portrait.
        if (Nc2SdkUI.getBCommunityView().status().getOrientation() == 0)
            Nc2UiUtils.lockOrientationLandscape(this);
        else
            Nc2UiUtils.lockOrientationPortrait(this);

        // The flags are captured after super.onCreate, before subclasses get a chance to change
        // them.
        backupSystemUi = getWindow().getDecorView().getSystemUiVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().setSystemUiVisibility(backupSystemUi);
    }
    /**
     * A method to find height of the status bar
     * */
    public int getStatusBarHeight() {
        int result = 0;
        Resources resources = getResources();
        // Looks up the framework dimension by name; an id of 0 means it was not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            // status_bar_height not found, computing from metric and sdk version
            int statusbarDefinedSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25;
            result = (int) Math.ceil(statusbarDefinedSize * resources.getDisplayMetrics().density);
        }
        return result;
    }

    public boolean isPortraitMode() {
        return !Nc2UiUtils.isLandscape(this);
    }

    public void showSystemUI() {
        // The layout flags keep the content laid out under the bars, while leaving out the hide
        // flags makes the bars visible again without a content resize.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    public void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
