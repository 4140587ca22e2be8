// The community UI walk of the start command: the game's screen (here the main screen) opens the
// community at a board through CommunityUI and closes it with its exit code, then starts the
// floating widget with its news badge from the board stand-in's bucket, opens its menu, opens the
// community view (the back key ends it), captures the screen to a file, writes a post through the
// widget's board and category picker and the editor (read back from the board stand-in), asks for
// the achievements (Play Games stand-in: not signed in) and deletes the widget.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybenex.board.ui.BoardCommunityView;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Buckets;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.common.editor.EditorViewCore;
import com.sybenex.nc2sdk.community.R;
import com.sybenex.nc2sdk.widget.Nc2Capture;
import com.sybenex.nc2sdk.widget.Nc2WidgetConfig;
import com.sybenex.nc2sdk.widget.Nc2WidgetView;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartUi {
    static final String SERVICE = "com.sybenex.community";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tapMenu(Nc2WidgetView widget, int label) {
        widget.openMenu();
        idle();
        View item = menuItem(widget, widget.getContext().getString(label));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
    }

    /** The shown menu entry of this label (the button's own label may read the same). */
    private static View menuItem(View view, String label) {
        if (view.getId() == R.id.nc2_widget_extension_menu_label && view.isShown() && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuItem(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pick(String what, String label) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        System.out.println("== picker (" + what + "): " + Arrays.toString(shadowOf(dialog).getItems()));
        for (int i = 0; i < list.getCount(); i++) {
            if (label.contentEquals(shadowOf(dialog).getItems()[i])) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        idle();
    }

    private static EditorViewCore editor(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EditorViewCore) {
                return (EditorViewCore) view.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        AppStart.area = "ui-";
        Activity main = AppStart.signIn("una");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the board's session check knows the account's session
        AppStart.board.addUser(Nc2Session.get().getSessionProvider().getSession(), "una", "una");
        AppStart.board.addBoard(SERVICE, "free", "Free board", 0);
        AppStart.board.addCategory(SERVICE, "free", 1, "Talk");
        AppStart.board.addCategory(SERVICE, "free", 2, "Tips");

        int[] exit = {-1};
        CommunityUI.open(main, "nc2://board/free", response -> exit[0] = response.result);
        AppStart.show(main, null, "community view at a board");
        CommunityUI.close();
        System.out.println("== closed with exit code " + exit[0]);

        // news in the bucket, achievements on (as the game's config sets them); the game starts the
        // widget with its screen capture
        RuntimeEnvironment.IS_USING_GOOGLE_PLAY_GAME = true;
        AppStart.board.putObject(String.format(Nc2Buckets.KEY, "sdk_badge"), Nc2Buckets.DATA, "{\"badgeCode\":3}");
        Nc2WidgetView widget = Nc2WidgetView.start(main, new Nc2WidgetConfig.Builder()
                .setScreenCaptureCallback(() -> Nc2Capture.captureImageSync(main)).build());
        View badge = widget.findViewById(R.id.nc2_widget_news);
        AppStart.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        AppStart.show(main, null, "widget, news badge shown: " + (badge.getVisibility() == View.VISIBLE));
        CommunityUI.Widget.openMenu();
        idle();
        AppStart.show(main, null, "widget menu");
        CommunityUI.Widget.closeMenu();
        idle();

        tapMenu(widget, R.string.nc2_widget_community);
        AppStart.show(main, null, "community view at " + shadowOf((WebView) CommunityUI.communityView().getChildAt(0)).getLastLoadedUrl());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        System.out.println("== back key: community view open " + BoardCommunityView.isRunning());

        tapMenu(widget, R.string.nc2_widget_capture);
        String game = RuntimeEnvironment.GAME_NAME == null || RuntimeEnvironment.GAME_NAME.isEmpty() ? "DefaultStudio" : RuntimeEnvironment.getGameName();
        System.out.println("== capture: " + ShadowToast.getTextOfLatestToast() + " "
                + Arrays.toString(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + game).list()));

        // write a post: the widget's picker chooses the board and its category, the editor opens
        tapMenu(widget, R.string.nc2_widget_writeform);
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        pick("board", "Free board");
        pick("category", "Talk");
        EditorViewCore editor = editor(CommunityUI.communityView());
        AppStart.show(main, null, "editor at " + shadowOf(editor).getLastLoadedUrl());
        AppStart.clickText(main, main.getString(R.string.nc2_register));
        // the editor page's script answers the editor's requests
        editor.getDataTitle("Hello from the widget");
        editor.getDataOnlyImage("");
        editor.getDataContents("Written through the floating widget");
        AppStart.waitFor(() -> !BoardCommunityView.isRunning());
        Nc2Article[] posts = Nc2Article.getAll("free", 0, 20, 0).result;
        System.out.println("== written: " + ShadowToast.getTextOfLatestToast() + " / read back: " + posts[0].title + " in Talk: " + Nc2Article.getAll("free", 1, 20, 0).result.length);

        tapMenu(widget, R.string.nc2_achievement);
        System.out.println("== achievements: " + ShadowToast.getTextOfLatestToast());

        tapMenu(widget, R.string.nc2_widget_remove);
        AppStart.show(main, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "delete the widget?");
        ShadowDialog.getLatestDialog().findViewById(R.id.nc2_dialog_positive).performClick();
        idle();
        System.out.println("== widget on the screen: " + (widget.getParent() != null));
    }
}
