/*
 * Settings screen that restores each switch from flags saved under the "NC Community" group,
 * attaches listeners that write changes back, and offers links, a mail inquiry, a store update and
 * logout. onCreate must run in order: inflate the layout, fill the text views, set each switch's
 * checked state, and only then attach the listeners, so that restoring values does not fire the
 * save listeners. The push, ad push and night push switches are coupled: the ad and night switches
 * are enabled and toggleable only while the main push switch is on. Logout runs through logout()
 * and then restartApp(), which finishes each activity in BaseActivity.activities.
 */
package com.sybenex.community.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.sybenex.android.log.LogUtils;
import com.sybenex.community.AccountManager;
import com.sybenex.community.AlertUtils;
import com.sybenex.community.AppState;
import com.sybenex.community.CommunityApp;
import com.sybenex.community.R;
import com.sybenex.community.constants.ThemeSettings;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.community.utils.AnalyticsUtils;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.EventTracker;
import com.sybenex.community.utils.NetworkUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.community.voice.VoiceChatManager;
import com.sybenex.sdk.mtalk.lime.LimeApi;

public class SettingActivity extends BaseActivity {

    /**
     * Main push switch. Its checked state gates the ad and night switches below, both at startup
     * and in onClickPushCheck.
     */
    @ViewId(id=R.id.push_on_off)
    private SwitchCompat pushOnOffSwitch;

    @ViewId(id=R.id.ad_push_on_off)
    SwitchCompat adPushOnOffSwitch;

    @ViewId(id=R.id.night_push_on_off)
    SwitchCompat nightPushOnOffSwitch;

    @ViewId(id=R.id.voice_sound_on_off)
    private SwitchCompat voiceSoundOnOffSwitch;

    @ViewId(id=R.id.msg_preview_on_off)
    private SwitchCompat msgPreviewOnOffSwitch;

    @ViewId(id=R.id.alarm_sound_on_off)
    private SwitchCompat alarmSoundOnOffSwitch;

    @ViewId(id=R.id.vibrate_on_off)
    private SwitchCompat vibrateOnOffSwitch;

    @ViewId(id=R.id.keyboard_setting_enter_send_on_off)
    private SwitchCompat enterSendOnOffSwitch;

    @ViewId(id=R.id.user_id_text)
    private TextView userIdText;

    @ViewId(id=R.id.version_text)
    private TextView versionText;

    @ViewId(id=R.id.btn_update)
    private TextView updateButton;

    @ViewId(id=R.id.version_label)
    private TextView versionLabel;

    @ViewId(id=R.id.ll_game_order_change_layout)
    private LinearLayout gameOrderChangeLayout;

    /**
     * These listener objects are built at field initialization with this activity. They are
     * attached in onCreate only after the stored values have been applied.
     */
    CompoundButton.OnCheckedChangeListener adPushCheckListener = new PushToggleListener(this);

    CompoundButton.OnCheckedChangeListener nightPushCheckListener = new NightPushToggleListener(this);

    private CompoundButton.OnCheckedChangeListener msgPreviewCheckListener = new MsgPreviewToggleListener(this);
    private CompoundButton.OnCheckedChangeListener alarmSoundCheckListener = new AlarmSoundToggleListener(this);
    private CompoundButton.OnCheckedChangeListener vibrateCheckListener = new VibrateToggleListener(this);


    /**
     * Shows the loading indicator first. If voice chat is logged in, it logs out of voice and
     * hands the result to VoiceLogoutCallback; otherwise it goes straight to restartApp(). The
     * indicator is hidden inside restartApp's logout callback.
     */
    final void logout() {
        showLoading();

        // Log out of voice chat first when it is active
        if (VoiceChatManager.isLoggedIn()) {
            LogUtils.log("VoiceChat", "logout voice");
            LimeApi.logout(LoginPrefs.getUserKey(this), LoginPrefs.getAccessToken(this), new VoiceLogoutCallback(this));
        } else {
            restartApp();
        }
    }

    /**
     * Logs out through AccountManager. Only when that logout completes does it hide the loading
     * indicator and finish each activity in BaseActivity.activities. It then opens the intro
     * screen only if the app is still in the foreground; in the background no new screen is
     * started.
     */
    final void restartApp() {
        AccountManager am = AccountManager.getInstance();
        am.logout(this, ()-> {
            SettingActivity.this.hideLoading();

            for (BaseActivity activity : BaseActivity.activities) {
                activity.finish();
            }

            if(((CommunityApp) getApplication()).isInForeground()) {
                ArticleNavigator.startIntro(SettingActivity.this);
            }
        });
    }

    public void onBackPressed(View view) {
        super.onBackPressed();
    }

    public void onClickAccessPermissionInfo(View view) {
        NetworkUtils.openWebPage(this, getString(R.string.access_permission_info_title), "permission/notice_app_permission");
    }

    /**
     * Asks for confirmation first. Only the positive button acts, through AllDeviceLogoutListener;
     * cancel just closes the dialog.
     */
    public void onClickAllDeviceLogout(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.setting_all_device_logout_msg)
                .setPositiveButton(R.string.confirm, new AllDeviceLogoutListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void onClickGameOrderChange(View view) {
        ArticleNavigator.startGameOrder(this);
    }

    /**
     * Builds a mail intent whose body is the prompt text, a newline, then a device line. For model
     * X, release 13 and app version 2.0.1, that line ends ": Android / X / 13 / v2.0.1". The
     * chooser lets the user pick any app that handles message/rfc822.
     */
    public void onClickInquiry(View view) {
        String info = getString(R.string.phone_info)
                + " : Android / "
                + Build.MODEL + " / "
                + Build.VERSION.RELEASE + " / "
                + "v"+ NetworkUtils.getVersionName(this);
        String text = getString(R.string.mail_send_msg) + "\n";

        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"inquiry@mail.example"});
        i.putExtra(Intent.EXTRA_TEXT, text + info);
        i.setType("message/rfc822");
        startActivity(Intent.createChooser(i, "Choose Email Client"));
    }

    /**
     * Logout needs confirmation; LogoutConfirmListener handles the positive button.
     */
    public void onClickLogout(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.logout_msg)
                .setPositiveButton(R.string.logout, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    public void onClickOpenSourceInfo(View view) {
        ArticleNavigator.openWebView(this, LoginPrefs.getOpenSourceUrl(this), Boolean.valueOf(false), false);
    }

    /**
     * Handles taps on the row layouts around the three push switches. A network state of 0 shows
     * the network error and leaves every switch unchanged. The main row flips its switch and
     * reports the new state to analytics. Any other id is treated as the ad row, or failing that
     * the night row, and both do nothing while main push is off.
     */
    public void onClickPushCheck(View view) {

        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.showNetworkError(this, "");
            return;
        }

        int id = view.getId();
        if (id == R.id.push_on_off_layout) {
            boolean isPushOn = pushOnOffSwitch.isChecked();
            pushOnOffSwitch.setChecked(!isPushOn);

            // isChecked() is read again after setChecked, so the event reflects the new state: a
            // switch that was on sends PUSH_OFF.
            AnalyticsUtils.sendEvent(this,
                    pushOnOffSwitch.isChecked() ? ThemeSettings.TrackingEvent.PUSH_ON : ThemeSettings.TrackingEvent.PUSH_OFF);

        }
        else if (view.getId() == R.id.ad_push_on_off_layout) {

            if (!pushOnOffSwitch.isChecked()) {
                return;
            }

            boolean isPushOn = adPushOnOffSwitch.isChecked();
            adPushOnOffSwitch.setChecked(!isPushOn);

        }
        else {

            // Any view id other than the main and ad push rows lands here and toggles night push.
            if (!pushOnOffSwitch.isChecked()) {
                return;
            }

            boolean isPushOn = nightPushOnOffSwitch.isChecked();
            nightPushOnOffSwitch.setChecked(!isPushOn);

        }
    }

    /**
     * btn_terms_1 opens the service terms and any other id opens the privacy terms. Each uses the
     * stored URL unless it is null or empty, in which case it uses the fixed fallback.
     */
    public void onClickTerms(View view) {

        int type = view.getId();
        String url;
        if (type == R.id.btn_terms_1) {
            url = !TextUtils.isEmpty(LoginPrefs.getServiceTermsUrl(this)) ? LoginPrefs.getServiceTermsUrl(this) :
                    "http://policy.example/policy/api/view/service/game";
        } else {
            url = !TextUtils.isEmpty(LoginPrefs.getPrivacyTermsUrl(this)) ? LoginPrefs.getPrivacyTermsUrl(this) :
                    "http://policy.example/policy/api/view/privacy";
        }

        ArticleNavigator.openWebView(this, url, Boolean.valueOf(false), false);
    }

    public void onClickUpdate(View view) {
        NetworkUtils.openStore(this, getPackageName());
    }

    /**
     * Uses the same network gate as onClickPushCheck. Only the voice sound row toggles its switch
     * and reports VOICE_SOUND_ON or VOICE_SOUND_OFF for the new state. Saving happens in the
     * switch's own listener set in onCreate.
     */
    public void onClickVoiceSoundCheck(View view) {

        if (NetworkUtils.getNetworkState(this) == 0) {
            AlertUtils.showNetworkError(this, "");
            return;
        }

        int id = view.getId();
        if (id == R.id.voice_sound_on_off_layout) {
            boolean isPushOn = voiceSoundOnOffSwitch.isChecked();
            voiceSoundOnOffSwitch.setChecked(!isPushOn);

            AnalyticsUtils.sendEvent(this,
                    voiceSoundOnOffSwitch.isChecked() ? ThemeSettings.TrackingEvent.VOICE_SOUND_ON : ThemeSettings.TrackingEvent.VOICE_SOUND_OFF);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        userIdText.setText(AccountManager.getInstance().getUserId(this));

        final String version = NetworkUtils.getVersionName(this);
        // For version name 2.0.1 this shows the version label string, a space, then 2.0.1.
        versionText.setText(getString(R.string.version) + " " + version);

        // updateStatus picks what is shown next to the version. A value of 0 hides both the label
        // and the update button, 1 shows only the label, and any other value shows only the update
        // button.
        if (AppState.updateStatus == 0) {
            versionLabel.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        } else if (AppState.updateStatus == 1) {
            versionLabel.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
        } else {
            versionLabel.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
        }

        // With no stored login type, the user id text gets no icon. Three known values pick their
        // own icons; any other non-null value gets the last icon.
        String loginType = EventTracker.getString(this, "NC Community", "login_type");

        if (loginType != null) {
            Drawable drawable;

            if (loginType.equals("np")) {
                drawable = getResources().getDrawable(R.drawable.ic_setting_plaync);
            } else if (loginType.equals("google")) {
                drawable = getResources().getDrawable(R.drawable.ic_setting_google);
            } else if (loginType.equals("facebook")) {
                drawable = getResources().getDrawable(R.drawable.ic_setting_facebook);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic_login_apple);
            }

            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first. If left unset they stay empty and nothing appears.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            userIdText.setCompoundDrawables(drawable, null, null, null);
        }

        // Values are restored before any listener is attached. Push, voice sound, message preview,
        // alarm sound and vibrate default to on, and enter-to-send defaults to off. The ad and
        // night switches use getBoolean, with no default given here.
        pushOnOffSwitch.setChecked(EventTracker.getBooleanOrDefault(getApplicationContext(), "NC Community", "push_on_off", true));
        adPushOnOffSwitch.setChecked(EventTracker.getBoolean(getApplicationContext(), "NC Community", "ad_push_on_off"));
        nightPushOnOffSwitch.setChecked(EventTracker.getBoolean(getApplicationContext(), "NC Community", "night_push_on_off"));
        voiceSoundOnOffSwitch.setChecked(EventTracker.getBooleanOrDefault(getApplicationContext(), "NC Community", "voice_sound_on_off", true));
        msgPreviewOnOffSwitch.setChecked(EventTracker.getBooleanOrDefault(getApplicationContext(), "NC Community", "msg_preview", true));
        alarmSoundOnOffSwitch.setChecked(EventTracker.getBooleanOrDefault(getApplicationContext(), "NC Community", "alarm_sound", true));
        vibrateOnOffSwitch.setChecked(EventTracker.getBooleanOrDefault(getApplicationContext(), "NC Community", "vibrate", true));
        enterSendOnOffSwitch.setChecked(EventTracker.getBooleanOrDefault(getApplicationContext(), "NC Community", "enter_send_msg", false));

        // Ad and night push start enabled only if main push is on. Later changes are handled by
        // PushSwitchListener, which is attached further down.
        adPushOnOffSwitch.setEnabled(pushOnOffSwitch.isChecked());
        nightPushOnOffSwitch.setEnabled(pushOnOffSwitch.isChecked());

        adPushOnOffSwitch.setOnCheckedChangeListener(adPushCheckListener);
        nightPushOnOffSwitch.setOnCheckedChangeListener(nightPushCheckListener);
        msgPreviewOnOffSwitch.setOnCheckedChangeListener(msgPreviewCheckListener);
        alarmSoundOnOffSwitch.setOnCheckedChangeListener(alarmSoundCheckListener);
        vibrateOnOffSwitch.setOnCheckedChangeListener(vibrateCheckListener);

        // Swallow the touch while offline so the switch cannot change
        pushOnOffSwitch.setOnTouchListener((v, event) -> {

            // Returning true consumes the touch so the switch never sees it. The false branch lets
            // the switch handle the touch normally.
            if (NetworkUtils.getNetworkState(SettingActivity.this) == 0) {
                AlertUtils.showNetworkError(SettingActivity.this, "");
                return true;
            }

            return false;
        });

        // Attached after the initial setChecked, so restoring the stored value does not run this
        // listener.
        pushOnOffSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));

        voiceSoundOnOffSwitch.setOnTouchListener((v, event) -> {

            if (NetworkUtils.getNetworkState(SettingActivity.this) == 0) {
                AlertUtils.showNetworkError(SettingActivity.this, "");
                return true;
            }

            return false;
        });

        // Saves straight to its key on every change, including toggles made through
        // onClickVoiceSoundCheck.
        voiceSoundOnOffSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EventTracker.putBoolean(getApplicationContext(), "NC Community", "voice_sound_on_off", isChecked);
        });

        // Enter-to-send has no network gate and saves on every change.
        enterSendOnOffSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EventTracker.putBoolean(getApplicationContext(), "NC Community", "enter_send_msg", isChecked);
        });

        if (!TextUtils.equals("ncs", "ncs")) {
            gameOrderChangeLayout.setVisibility(View.GONE);
        }
    }
}
