// The app's host under Robolectric (the start command runs it; surefire's default patterns skip
// it): starts the stand-in servers (account, sticker, board, chat), points the app's LocalConfig at
// them, launches the MAIN/LAUNCHER activity, follows the activities it starts, plays the user's
// taps (grant, agree, sign in as a made-up user), and for each screen prints its activity name and
// visible texts and writes target/screens/NN-Name.png. Then it starts the app a second time, hands
// it a text share and a VIEW link from outside, opens the settings and logs out. The walks of the
// other areas (AppStart<Area> beside it) start with signIn and use the helpers here.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;



import com.sybenex.community.AppState;
import com.sybenex.community.CommunityApp;
import com.sybenex.community.R;
import com.sybenex.community.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.account.AccountServer;
import stubs.board.BoardServer;
import stubs.chat.ChatServer;
import stubs.lime.LimeServer;
import stubs.mop.MopServer;
import stubs.nemo.NemoServer;
import stubs.yeti.YetiServer;
import stubs.youtube.YouTubeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static AccountServer account;
    public static NemoServer nemo;
    public static ChatServer chat;
    public static BoardServer board;
    public static LimeServer lime;
    public static MopServer mop;
    public static YetiServer yeti;
    public static YouTubeServer youtube;
    private static int screen;
    /** The file-name prefix of the screens of one walk (the other AppStart classes set theirs). */
    public static String area = "";

    /** Starts the servers once, writes the app's LocalConfig for them and clears the start state. */
    public static Application prepare() throws Exception {
        if (account == null) {
            account = new AccountServer();
            nemo = new NemoServer();
            chat = new ChatServer();
            nemo.addSheet("l2m", "l2m-basic", "Basic", "hello", "thanks", "bye");
            nemo.addSheet("aion", "aion-emote", "Emotes", "cheer");
            board = new BoardServer();
            lime = new LimeServer();
            mop = new MopServer();
            yeti = new YetiServer();
            youtube = new YouTubeServer();
            chat.characterServer = account;
            lime.characterServer = account;
        }
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // the shipped LocalConfig, overridden in the files directory with the servers' addresses
        File config = new File(app.getFilesDir(), CommunityApp.CONFIG);
        config.getParentFile().mkdirs();
        // (the board SDK's URLs moved from the shipped port to the board server's)
        org.json.JSONObject json = new org.json.JSONObject(new String(
                app.getAssets().open(CommunityApp.CONFIG).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                .replace("http://127.0.0.1:18400", board.url()));
        Files.writeString(config.toPath(), json.put("nemoApiUrl", nemo.url()).put("accountApiUrl", account.url())
                .put("chatApiUrl", chat.url()).put("limeApiUrl", lime.url()).put("yetiApiUrl", yeti.url())
                .put("youtubeApiUrl", youtube.url())
                .put("mopConfigUrl", mop.url() + "/config/").put("mopApiUrl", mop.url()).toString());
        AppState.isRunning = false;
        AppState.initialized = false;
        BaseActivity.activities.clear();
        return app;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity start(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The first start of a new install: grant, agree, sign in as {@code user}; returns the main screen. */
    public static Activity signIn(String user) throws Exception {
        Application app = prepare();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity intro = start(launcher);
        Dialog permission = ShadowDialog.getLatestDialog();
        show(intro, permission.getWindow().getDecorView(), "permission dialog");
        permission.findViewById(R.id.btn_permission_confirm).performClick();
        String[] asked = shadowOf(intro).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        intro.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent loginIntent = shadowOf(intro).getNextStartedActivity();
        Activity login = start(loginIntent);
        Intent termsIntent = shadowOf(login).getNextStartedActivity();
        Activity terms = start(termsIntent);
        show(terms, null, "terms");
        clickText(terms, app.getString(R.string.terms_agree));
        shadowOf(login).receiveResult(termsIntent, shadowOf(terms).getResultCode(), null);
        ((EditText) login.findViewById(R.id.et_login_user_id)).setText(user);
        show(login, null, "sign-in");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        shadowOf(intro).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        Activity main = start(shadowOf(intro).getNextStartedActivity());
        show(main, null, "main");
        return main;
    }

    @Test
    public void start() throws Exception {
        signIn("ada");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity again = start(launcher);
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Activity main = start(shadowOf(again).getNextStartedActivity());
        show(main, null, "main, second start");
        String linkage = "com.sybenex.community.activity.ExternalLinkageActivity";
        Activity shared = start(new Intent(Intent.ACTION_SEND).setClassName(app, linkage).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Shared from another app"));
        show(start(shadowOf(shared).getNextStartedActivity()), null, "share");
        Activity link = start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sybenexcommunity://main")).setClassName(app, linkage));
        show(start(shadowOf(link).getNextStartedActivity()), null, "VIEW link");
        clickText(main, app.getString(R.string.settings));
        Activity setting = start(shadowOf(main).getNextStartedActivity());
        show(setting, null, "settings");
        clickText(setting, app.getString(R.string.logout));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(setting::isFinishing);
        Activity afterLogout = start(shadowOf(app).getNextStartedActivity());
        show(start(shadowOf(afterLogout).getNextStartedActivity()), null, "sign-in after logout");
    }

    /** Taps the row of a list that starts with the text. */
    public static void tap(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).startsWith(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static void clickText(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the screen's activity name and visible texts and writes target/screens/NN-Name.png. */
    public static void show(Activity activity, View root, String what) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View view = root != null ? root : activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println("== " + name + " (" + what + ")" + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens", String.format("%s%02d-%s.png", area, ++screen, name));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
