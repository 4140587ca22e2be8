/*
 * Serves as the launch screen that prepares the app, secures storage permissions and a signed-in
 * account, then hands off to MainActivity. onCreate waits for LoadingUtils.prepare, initialises
 * the shared UI and channel helpers and runs first-run setup once. It goes straight to main when
 * the app is marked running with a valid token and user id; otherwise it marks the app running and
 * calls checkPermissionsAndLoad. Once both storage permissions are held, sticker caching starts
 * and checkLogin either connects the stored account or opens the login screen. A RESULT_OK from
 * login reaches onLoginSuccess, which stores characters and channels, starts the session and calls
 * goToMain. Refused permissions loop through an explanatory dialog or the app settings screen back
 * into checkPermissionsAndLoad.
 */
package com.sybenex.community.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import com.sybenex.android.log.Logger;
import com.sybenex.community.AccountManager;
import com.sybenex.community.AppSetup;
import com.sybenex.community.AppState;
import com.sybenex.community.ChannelRepository;
import com.sybenex.community.CommunityApp;
import com.sybenex.community.R;
import com.sybenex.community.converter.CharacterMapper;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.data.Character;
import com.sybenex.community.loader.ChannelListLoader;
import com.sybenex.community.loader.GroupLoader;
import com.sybenex.community.logging.debug.LoginLogger;
import com.sybenex.community.prefs.LoginPrefs;
import com.sybenex.community.utils.ArticleNavigator;
import com.sybenex.community.utils.ChannelStore;
import com.sybenex.community.utils.ChannelUtils;
import com.sybenex.community.utils.EventTracker;
import com.sybenex.community.utils.LoadingUtils;
import com.sybenex.community.utils.StickerCache.CacheManager;
import com.sybenex.sdk.community.live.api.http.NemoHttpClient;
import com.sybenex.sdk.community.live.api.http.nemo.response.ResponseSheets;
import com.sybenex.sdk.community.live.api.http.nemo.response.model.Sheet;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class IntroActivity extends BaseActivity {

    private final static String TAG = "com.sybenex.community.activity.IntroActivity";
    /**
     * The same code is checked in onRequestPermissionsResult to recognise the storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Set to this at the start of onCreate and used by the callbacks and lambdas. It is null
     * before onCreate.
     */
    Activity activity;
    private String intentType;
    /**
     * Holds the one permission dialog currently in use; showPermissionDialog cancels a showing one
     * before building a new one.
     */
    private Dialog permissionDialog;

    /**
     * Also stores the type extra in intentType. With type "talk" only the extras are copied. Any
     * other non-null type copies the MIME type, action and extras. With no type, MainActivity gets
     * a bare intent.
     */
    private Intent createMainIntent() {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);

        intentType = getIntent().getStringExtra("type");

        String intentChannelId = getIntent().getStringExtra("channelId");


        if (intentType != null) {
            if (intentType.equals("talk")) {
                intent.putExtras(getIntent().getExtras());
            } else {
                intent.setType(getIntent().getType());
                intent.setAction(getIntent().getAction());
                intent.putExtras(getIntent().getExtras());
            }
        }

        return intent;
    }


    /**
     * Finishing here keeps the intro screen off the back stack once main is open.
     */
    private void goToMain() {
        Intent intent = createMainIntent();
        startActivity(intent);
        finish();
    }

    /**
     * Sends one sheets request per game code. Each non-null response is cached raw under its game
     * code and then passed to cacheSheets for the sticker requests. All of this runs
     * asynchronously, alongside checkLogin.
     */
    private void loadStickerSheets() {
        for (String gameCode : ChannelTypes.ChannelType.getGameCodes(ChannelTypes.ChannelType.GAME_CHARACTER)) {
            NemoHttpClient.get().
                    getSheets(gameCode, "purpletalk", (response, error) -> {
                        if (response != null) {
                            CacheManager.getInstance(activity).put(gameCode, response.rawData);
                            cacheSheets(response);
                        }
                    });
        }
    }

    /**
     * Runs after LoadingUtils.prepareLogin. A non-empty access token leads to connectAccount;
     * otherwise the login screen opens, and its result comes back through onActivityResult.
     */
    private void checkLogin() {
        LoadingUtils.prepareLogin(activity, unused -> {
            if (!TextUtils.isEmpty(AccountManager.getInstance().getAccessToken())) {
                connectAccount();
            } else {
                Logger.write("logoutTest", "loginChenck() start login activity");
                LoginLogger.write("loginChenck() start login activity");
                // A logout request in the launching intent logs out once, and the extra is reset
                // to false so a later check does not log out again.
                if (getIntent().getBooleanExtra("com.sybenex.community.intent.logout", false)) {
                    AccountManager.getInstance().logout(activity, (AccountManager.Callback) null);
                    getIntent().putExtra("com.sybenex.community.intent.logout", false);
                }
                ArticleNavigator.startLogin(activity);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * shouldShowRequestPermissionRationale is true after a plain denial, so the request dialog is
     * shown again. When it is false for both permissions, as after a "don't ask again", only the
     * app settings screen can grant them.
     */
    private void showPermissionRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionDialog(R.string.confirm, v -> {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE);
                if (permissionDialog != null) {
                    permissionDialog.cancel();
                }
            });
        } else {
            openAppSettings();
        }
    }

    private void connectAccount() {
        AccountManager.getInstance().connect(this, new LoginCallback2(this));
    }

    /**
     * A null character list leaves the channel store unchanged. Characters and channels are
     * stored, and the session started, before MainActivity is opened.
     */
    final void onLoginSuccess() {
        ArrayList characters = GroupLoader.getInstance(activity).getList();
        if (characters != null) {
            ChannelStore.getInstance().setCharacters(new ConcurrentLinkedQueue<Character>(CharacterMapper.toCharacters(characters)));
        }

        ChannelRepository.Companion.setChannels(ChannelListLoader.getInstance(activity).getList());
        AccountManager.getInstance().startSession(activity);

        goToMain();
    }

    /**
     * The "package:" URI opens this app's own details page. Its result is matched by request code
     * 1008 in the non-OK branch of onActivityResult.
     */
    private void openAppSettings() {
        showPermissionDialog(R.string.settings, v -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 1008);
            if (permissionDialog != null) {
                permissionDialog.cancel();
            }
        });
    }

    /**
     * Below Android M permissions are granted at install, so loading starts at once. From M on,
     * missing either storage permission shows the request dialog instead.
     */
    private void checkPermissionsAndLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {
            showPermissionDialog(R.string.confirm, v -> {
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE);
                if (permissionDialog != null) {
                    permissionDialog.cancel();
                }
            });
        } else {
            loadStickerSheets();
            checkLogin();
        }
    }

    /**
     * For example, login returning RESULT_OK with REQUEST_LOGIN leads to onLoginSuccess. Any
     * non-OK result other than code 1008, such as backing out of login, leads to onBackPressed,
     * which closes every activity. RESULT_OK with any other code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ArticleNavigator.REQUEST_LOGIN) {
                onLoginSuccess();
            }
        } else {
            // 1008: back from the app settings screen
            if (requestCode == 1008) {
                checkPermissionsAndLoad();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag means the next launch cannot take the already-signed-in shortcut in
        // onCreate. Every activity in BaseActivity.activities is then finished without calling
        // super.
        AppState.isRunning = false;

        for (BaseActivity activities : BaseActivity.activities) {
            activities.finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // Everything after this waits for LoadingUtils.prepare. The lambda returns Unit.INSTANCE
        // because the callback is a Kotlin function type.
        LoadingUtils.prepare(this, unused -> {
            CommunityUI.initialize(((CommunityApp) getApplication()).getUiController());
            ChannelUtils.initialize(activity);
            // The first-run flag is saved before AppSetup.onFirstRun, so the setup is attempted
            // only once even if it fails.
            if (!LoginPrefs.isFirstRunDone(this)) {
                LoginPrefs.setFirstRunDone(this, true);
                AppSetup.onFirstRun();
            }

            // Already signed in: skip straight to the main screen
            if (AppState.isRunning && !AccountManager.getInstance().isTokenExpired() &&
                    !TextUtils.isEmpty(AccountManager.getInstance().getAccessToken()) &&
                    !TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                goToMain();
            } else {
                EventTracker.logEvent(IntroActivity.this, "NC Community", "login_status", false);

                // Both flags are set before permissions are checked, so a later return through
                // onCreate can take the shortcut once the token and user id exist.
                AppState.isIntroShown = true;
                AppState.isRunning = true;

                checkPermissionsAndLoad();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, which is READ_EXTERNAL_STORAGE in the order
            // requested. An empty array from an interrupted request counts as a denial and leads
            // to the rationale flow.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadStickerSheets();
                checkLogin();
            } else {
                showPermissionRationale();
            }
        }
    }

    /**
     * Issues one sticker request per sheet and caches each response that has an _embedded part
     * under its sheet id. flush is called once per sheets response, right after the sticker
     * requests are issued.
     */
    private void cacheSheets(ResponseSheets response) {
        if (response._embedded != null &&
                response._embedded.sheets != null) {
            for (Sheet sheet : response._embedded.sheets) {
                NemoHttpClient.get().
                        getStickers(sheet.id, (response2, error) -> {
                            if (response2 != null && response2._embedded != null) {
                                CacheManager.getInstance(activity).put(sheet.id, response2.rawData);
                            }
                        });
            }
            CacheManager.getInstance(this).flush();
        }
    }

    /**
     * Builds a full-screen dialog: -1 is MATCH_PARENT for both sizes, with no background drawable
     * and no dim. It ignores back and outside touches, so only its buttons close it.
     */
    private void showPermissionDialog(@StringRes int id, View.OnClickListener onClickListener) {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.cancel();
        }

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_intro_permission, null);

        permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(view);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.getWindow().setBackgroundDrawable(null);
        permissionDialog.getWindow().setLayout(-1, -1);
        permissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        permissionDialog.setCancelable(false);
        permissionDialog.show();

        // The confirm button shows the given string and runs the given listener. Each listener
        // cancels the dialog itself after acting.
        Button confirmBtn = (AppCompatButton) view.findViewById(R.id.btn_permission_confirm);
        confirmBtn.setText(id);
        confirmBtn.setOnClickListener(onClickListener);

        // The settings variant also explains the requirement and offers an exit
        if (id == R.string.settings) {
            view.findViewById(R.id.tv_required_permission_noti).setVisibility(View.VISIBLE);
            View exit = view.findViewById(R.id.btn_permission_exit);
            exit.setVisibility(View.VISIBLE);
            // Exit only finishes this intro screen, leaving the permission flow unfinished.
            exit.setOnClickListener(v -> finish());
        }
    }

}
