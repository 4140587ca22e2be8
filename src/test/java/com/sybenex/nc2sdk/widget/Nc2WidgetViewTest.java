/*
 * Drives Nc2WidgetView as a player would: writing through the board and category dialogs and the
 * editor, sharing or posting pictures from the image bottom sheet, dragging the floating button,
 * capturing, the achievement item and removing the widget. game() prepares the app, signs a board
 * user in and grants storage permissions. tapItem opens the menu, finds a label and clicks its
 * nearest clickable ancestor. Most steps then idle the main looper, because the widget posts its
 * dialogs and UI changes. The drag test also follows the button's position as it is saved to
 * shared preferences, restored by a new widget and overwritten on removal.
 */
package com.sybenex.nc2sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.board.ui.BoardCommunityView;
import com.sybenex.community.CommunityApp;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Buckets;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.nc2sdk.community.Nc2ImageBottomSheets;
import com.sybenex.nc2sdk.community.R;
import com.sybenex.nc2sdk.common.editor.EditorViewCore;
import com.sybenex.nc2sdk.session.Nc2NcMobileSdkSessionProvider;
import com.sybenex.sdk.community.board.CommunityBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import stubs.device.MediaStoreProvider;
import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class Nc2WidgetViewTest {
    private static void idle() {
        // Runs two seconds of main-looper time so posted animations, dialogs and toasts happen
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends one touch with equal down and event times; callers send DOWN, MOVE and UP in turn
        // to make a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Nc2WidgetView start(Activity game) {
        // Starts a widget whose capture item saves a synchronous capture of the game, then idles
        // so it is shown.
        Nc2WidgetView widget = Nc2WidgetView.start(game, new Nc2WidgetConfig.Builder()
                .setScreenCaptureCallback(() -> Nc2Capture.captureImageSync(game)).build());
        idle();
        return widget;
    }

    private static void tapItem(Nc2WidgetView widget, int label) {
        tapItem(widget, widget.getContext().getString(label));
    }

    private static void tapItem(Nc2WidgetView widget, String label) {
        widget.openMenu();
        idle();
        // The label is found as a text view, which may not be clickable itself.
        View item = AppStart.find(widget, label);
        // Climbs parents until one has a click listener, so the click goes to the menu item that
        // owns the label.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle();
    }

    /** The game's screen, its user signed in to the board stand-in. */
    private static Activity game() throws Exception {
        CommunityApp app = (CommunityApp) AppStart.prepare();
        app.getUiController();
        // Registers the user on AppStart.board and sets its token as the session before the board
        // is initialized, so requests run as that user.
        AppStart.board.addUser("widget-token", "wid", "Wid");
        NcAuth.setSession("widget-token");
        CommunityBoard.initialize(new Nc2NcMobileSdkSessionProvider());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void writeItemPicksBoardAndCategoryAndTheEditorPostsThere() throws Exception {
        Activity game = game();
        // Boards are keyed by the game's package name. Of the two categories, Tips has id 2, the
        // one the final query reads.
        AppStart.board.addBoard(game.getPackageName(), "free", "Free", 0);
        AppStart.board.addCategory(game.getPackageName(), "free", 1, "Talk");
        AppStart.board.addCategory(game.getPackageName(), "free", 2, "Tips");
        Nc2WidgetView widget = start(game);
        tapItem(widget, R.string.nc2_widget_writeform);
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The first dialog picks item 0, the only board; the second picks item 1, Tips.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        ViewGroup community = BoardCommunityView.get();
        // Relies on the community view's child order: the editor is child 1, and clicking child 2
        // starts the send.
        EditorViewCore editor = (EditorViewCore) community.getChildAt(1);
        community.getChildAt(2).performClick();
        // The test answers title, thumbnail and contents as the editor page would.
        editor.getDataTitle("From the widget");
        editor.getDataOnlyImage("");
        editor.getDataContents("Posted in Tips");
        // The community view stops running once the post completes.
        AppStart.waitFor(() -> !BoardCommunityView.isRunning());
        // Reading category 2 of free shows the article went to the category that was picked.
        assertEquals("From the widget", Nc2Article.getAll("free", 2, 20, 0).result[0].title);
        widget.shutdown();
    }

    /** The game's image item: the sheet's checked pictures, shared, or posted through the write form. */
    private static Nc2ImageBottomSheets pick(Nc2WidgetView widget, int item) {
        // Pictures is the label the image test gives its SHARE_IMAGE item.
        tapItem(widget, "Pictures");
        Nc2ImageBottomSheets sheet = Nc2ImageBottomSheets.getInstance();
        RecyclerView strip = sheet.findViewById(R.id.nc2_image_bottom_sheets_gallery);
        // Measuring and laying out the strip by hand creates view holders; without it
        // findViewHolderForAdapterPosition(0) returns null.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 300);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.findViewById(R.id.nc2_image_bottom_sheets_done).performClick();
        // The final dialog decides what happens to the checked pictures; in these tests item 1
        // shares and item 0 posts through the write form.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        return sheet;
    }

    /** The file behind a shared picture's content URI, read through the media store. */
    private static String pathOf(Activity game, Uri shared) {
        // Reads the DATA column, the file path, of the shared URI's media-store row.
        try (Cursor row = game.getContentResolver().query(shared, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }

    @Test
    public void imageSheetSharesOrPostsTheCheckedPicture() throws Exception {
        Activity game = game();
        MediaStoreProvider.install();
        // Two images in one album. Which one sits at position 0 is not fixed here, so the share
        // check accepts either.
        File red = MediaStoreProvider.addImage(game, "Camera", "red.jpg", 40, 30, 0xFFE53935);
        File green = MediaStoreProvider.addImage(game, "Camera", "green.jpg", 40, 30, 0xFF43A047);
        AppStart.board.addBoard(game.getPackageName(), "free", "Free", 0);
        AppStart.board.addCategory(game.getPackageName(), "free", 1, "Talk");
        // Starts the widget with one extra SHARE_IMAGE item labelled Pictures, which pick() taps.
        Nc2WidgetView widget = Nc2WidgetView.start(game, new Nc2WidgetConfig.Builder().build(),
                new Nc2WidgetItem("Pictures", Nc2WidgetTheme.writeIcon(), Nc2WidgetType.SHARE_IMAGE));
        idle();

        Nc2ImageBottomSheets sheet = pick(widget, 1);
        // The started intent carries the share intent as EXTRA_INTENT, and the picked files travel
        // in its EXTRA_STREAM list.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> shared = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, shared.size());
        assertTrue(List.of(red.getPath(), green.getPath()).contains(pathOf(game, shared.get(0))));
        // Sharing takes the sheet off the screen, so it has no parent afterwards.
        assertNull(sheet.getParent());

        // Posting opens two more dialogs, board then category, each answered with item 0 below.
        pick(widget, 0);
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        WebView editor = (WebView) ((ViewGroup) BoardCommunityView.get()).getChildAt(1);
        // String.valueOf keeps the wait from failing on a null URL before the editor's first load;
        // the picture arrives as a setRowDataImages script.
        AppStart.waitFor(() -> String.valueOf(shadowOf(editor).getLastLoadedUrl()).contains("setRowDataImages"));
        widget.shutdown();
    }

    @Test
    public void imageSheetSharesTheTappedPictureAfterTheNewestIsPutFirst() throws Exception {
        Activity game = game();
        MediaStoreProvider.install();
        File older = MediaStoreProvider.addImage(game, "Camera", "older.jpg", 40, 30, 0xFFE53935);
        File newest = MediaStoreProvider.addImage(game, "Camera", "newest.jpg", 40, 30, 0xFF43A047);
        ContentValues now = new ContentValues();
        // DATE_MODIFIED is in seconds, hence the division; setting it to now makes newest the most
        // recently modified.
        now.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        // The selection matches the row by its file path in _data.
        game.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, now, "_data = ?", new String[]{newest.getPath()});

        Nc2ImageBottomSheets.start(game);
        Nc2ImageBottomSheets sheet = Nc2ImageBottomSheets.getInstance();
        RecyclerView strip = sheet.findViewById(R.id.nc2_image_bottom_sheets_gallery);
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 300);
        // The view at position 0 is taken before 500 ms of idling lets the sheet finish loading.
        View tapped = strip.findViewHolderForAdapterPosition(0).itemView;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tapped.performClick();
        sheet.findViewById(R.id.nc2_image_bottom_sheets_done).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> shared = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, shared.size());
        // Clicking that view after the wait must share older, even though newest is put first.
        assertEquals(older.getPath(), pathOf(game, shared.get(0)));
    }

    @Test
    public void dragSnapsAndKeepsItsPlaceCapturesShowsNewsAndGoesOnDelete() throws Exception {
        Activity game = game();
        // Stores a badge object with badgeCode 2, after which the widget shows its news mark,
        // awaited below.
        AppStart.board.putObject(String.format(Nc2Buckets.KEY, "sdk_badge"), Nc2Buckets.DATA, "{\"badgeCode\":2}");
        Nc2WidgetView widget = start(game);
        AppStart.waitFor(() -> widget.findViewById(R.id.nc2_widget_news).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.nc2_widget_news).getVisibility());

        View button = widget.getWidgetButton();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // The drag ends 100 px from the right edge of the screen, so the button snaps to the RIGHT
        // side.
        touch(button, MotionEvent.ACTION_MOVE, width - 100, 200);
        touch(button, MotionEvent.ACTION_UP, width - 100, 200);
        idle();
        assertEquals(Nc2WidgetView.SIDE.RIGHT, widget.getWidget().getSide());
        SharedPreferences saved = game.getSharedPreferences("Nc2WidgetView", Context.MODE_PRIVATE);
        // -1 is the default when reading, so a missing key cannot pass as a real position.
        int x = saved.getInt("x", -1), y = saved.getInt("y", -1);
        // The saved x equals the button's x after the snap.
        assertEquals((int) button.getX(), x);
        widget.shutdown();
        idle();
        // The flag is set before the second widget starts; that widget's achievement item then
        // answers with the nc2_unable_google_play_game_service toast.
        RuntimeEnvironment.IS_USING_GOOGLE_PLAY_GAME = true;
        Nc2WidgetView again = start(game);
        // The new widget starts at the saved x and y.
        assertEquals(x, (int) again.getWidgetButton().getX());
        assertEquals(y, (int) again.getWidgetButton().getY());

        tapItem(again, R.string.nc2_widget_capture);
        File[] shots = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/"
                + (RuntimeEnvironment.GAME_NAME == null || RuntimeEnvironment.GAME_NAME.isEmpty() ? "DefaultStudio" : RuntimeEnvironment.getGameName())).listFiles();
        assertTrue(shots != null && shots.length == 1 && shots[0].length() > 0);

        tapItem(again, R.string.nc2_achievement);
        assertEquals(game.getString(R.string.nc2_unable_google_play_game_service), ShadowToast.getTextOfLatestToast());

        // Removal asks for confirmation, and its positive button removes the widget from its
        // parent.
        tapItem(again, R.string.nc2_widget_remove);
        ShadowDialog.getLatestDialog().findViewById(R.id.nc2_dialog_positive).performClick();
        idle();
        assertNull(again.getParent());
        // After removal x is stored as -1; reading with a default of 0 shows the value was
        // written, not just left missing.
        assertEquals(-1, saved.getInt("x", 0));
    }
}
