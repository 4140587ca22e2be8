// The board walk of the start command: from the main screen's Community button to the community
// menu (read from the board stand-in's bucket), a board's article list with its categories, the
// article written with a picture through the list's write button and the editor as the user's
// character, the article in the viewer (its page's requests played as the page sends them: load,
// like, a tap on its picture into the image viewer, the comment written through the comment editor,
// report), the report with a reason, the search by a word of the title, and the alarm list; each
// result, the writers' characters too, is read back from the board stand-in.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.sybenex.community.R;
import com.sybenex.community.data.ChannelTypes;
import com.sybenex.community.helper.GameCodeKeys;
import com.sybenex.nc2sdk.common.editor.EditorViewCore;
import com.sybenex.nc2sdk.api.Nc2Comment;
import com.sybenex.nc2sdk.api.Nc2Alarm;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.sdk.community.ui.CommunityUI;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartBoard {
    @Test
    public void start() throws Exception {
        AppStart.area = "board-";
        AppStartChars.seed("ada");
        Activity main = AppStart.signIn("ada");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the sign-in started
        // the community of the user's L2M game (the game sets its service alias)
        CommunityUI.setServiceAlias(ChannelTypes.ChannelType2.convert(ChannelTypes.ChannelType2.L2M, GameCodeKeys.SERVICE_ALIAS));
        String service = CommunityUI.serviceAlias();
        BoardServerSeed.seed(service);

        // main screen → community menu → the free board
        AppStart.clickText(main, main.getString(R.string.main_community));
        Activity menu = AppStart.start(shadowOf(main).getNextStartedActivity());
        RecyclerView menuList = menu.findViewById(R.id.community_menu_recycler_view);
        AppStart.waitFor(() -> menuList.getAdapter() != null);
        AppStart.show(menu, null, "community menu");
        AppStart.clickText(menu, "Free board");
        Activity empty = AppStart.start(shadowOf(menu).getNextStartedActivity());
        View write = empty.findViewById(R.id.ll_community_article_write_btn);
        AppStart.waitFor(() -> write.getVisibility() == View.VISIBLE && AppStart.find(empty.getWindow().getDecorView(), "Talk") != null);
        // the write button: the editor writes as the user's L2M character, in the category chosen
        write.performClick();
        Activity editor = AppStart.start(shadowOf(empty).getNextStartedActivity());
        AppStart.show(editor, null, "article editor");
        // the editor page's picture button: the picture dialog, a picture of the device's gallery, uploaded into the post
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreProvider.install();
        MediaStoreProvider.addImage(editor, "Camera", "sunset.jpg", 200, 150, 0xFFFB8C00);
        EditorViewCore page = editor.findViewById(R.id.web_view);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nc2://api/editor/image?imageCount=0");
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity folders = AppStart.start(shadowOf(editor).getNextStartedActivity());
        AppStart.waitFor(() -> AppStart.find(folders.getWindow().getDecorView(), "Camera") != null);
        AppStartPick.tapRow(folders, "Camera");
        Activity images = AppStart.start(shadowOf(folders).getNextStartedActivity());
        RecyclerView grid = images.findViewById(R.id.recycler_view);
        AppStart.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        images.findViewById(R.id.txtview_send_pic).performClick();
        AppStartPick.answer(folders, images);
        AppStartPick.answer(editor, folders);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the upload starts 500 ms later
        AppStart.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("setRowDataImages"));
        AppStart.show(editor, null, "article editor, the picture uploaded");
        // the page gets the picture's addresses (URL-encoded in its JSON)
        Matcher inserted = Pattern.compile("http[^\"\\\\]+").matcher(
                Uri.decode(shadowOf(page).getLastLoadedUrl().replace("\\u0025", "%")));
        inserted.find();
        String picture = inserted.group();
        CharSequence shown = ((TextView) editor.findViewById(R.id.char_name_text)).getText();
        shadowOf(editor).clickMenuItem(R.id.action_finish);
        page.getDataTitle("Hello board");
        page.getDataOnlyImage("");
        page.getDataContents("The first post of the board<img src=\"" + picture + "\">");
        AppStart.waitFor(editor::isFinishing);
        long articleId = Nc2Article.getAll("free", 0, null, true, 0, 20, null, null, null).result[0].articleId;
        Nc2Article written = Nc2Article.get(service, "free", articleId, false, null).result;
        try (InputStream in = new URL(picture).openStream()) {
            System.out.println("   written on the server: " + written.title + ", category " + written.category.categoryId
                    + ", with its picture: " + written.contents.contains(picture) + " (" + in.readAllBytes().length
                    + " bytes on the file server), the editor showed " + shown + ", written as " + character(written.writer));
        }
        empty.finish();
        AppStart.clickText(menu, "Free board");
        Activity board = AppStart.start(shadowOf(menu).getNextStartedActivity());
        AppStart.waitFor(() -> AppStart.find(board.getWindow().getDecorView(), "Hello board") != null);
        AppStart.show(board, null, "article list");

        // the article in the viewer: its page loads it, likes it, asks for the comment editor and the report
        clickItem(board, "Hello board");
        Activity detail = AppStart.start(shadowOf(board).getNextStartedActivity());
        WebView view = detail.findViewById(R.id.article_web_view);
        AppStart.waitFor(() -> view.getUrl() != null);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.shouldOverrideUrlLoading(view, "nc2://api/article");
        AppStart.waitFor(() -> view.getUrl().contains("viewData"));
        client.shouldOverrideUrlLoading(view, "nc2://api/article/like");
        AppStart.waitFor(() -> view.getUrl().contains("likeResult"));
        AppStart.show(detail, null, "article viewer");
        System.out.println("   likes on the server: " + Nc2Article.get(service, "free", articleId, false, null).result.goodCount);
        // a tap on the article's picture: the page asks for the image viewer with the article's pictures
        client.shouldOverrideUrlLoading(view, "nc2://api/imageViewer?position=0&imageUrl=" + Uri.encode(picture));
        Activity viewer = AppStart.start(shadowOf(detail).getNextStartedActivity());
        ImageView picked = viewer.findViewById(com.sybenex.nc2sdk.community.R.id.imageview);
        AppStart.waitFor(() -> picked.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the viewer's counter is set 500 ms later
        AppStart.show(viewer, null, "image viewer, the article's picture shown: " + (picked.getDrawable() != null));
        viewer.finish();
        client.shouldOverrideUrlLoading(view, "nc2://api/comment/write");
        AppStart.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity comment = AppStart.start(shadowOf(detail).getNextStartedActivity());
        AppStart.show(comment, null, "comment editor");
        shadowOf(comment).clickMenuItem(R.id.action_finish);
        ((EditorViewCore) comment.findViewById(R.id.web_view)).getDataContents("Welcome!");
        AppStart.waitFor(comment::isFinishing);
        Nc2Comment[] comments = Nc2Comment.getAll(service, "free", articleId, 0, 20, null).result.commentList;
        System.out.println("   comments on the server: " + comments.length + ", written as " + character(comments[0].writer));
        client.shouldOverrideUrlLoading(view, "nc2://api/article/report");
        Activity report = AppStart.start(shadowOf(detail).getNextStartedActivity());
        AppStart.waitFor(() -> ((android.widget.TextView) report.findViewById(R.id.report_remain)).getText().length() > 0);
        ((RecyclerView) report.findViewById(R.id.report_reason)).findViewHolderForAdapterPosition(2).itemView.performClick();
        AppStart.show(report, null, "report");
        shadowOf(report).clickMenuItem(R.id.action_finish);
        AppStart.waitFor(report::isFinishing);
        System.out.println("   report reasons on the server: " + AppStart.board.reportReasons(articleId));

        // the search from the board's menu, by a word of the title
        shadowOf(board).clickMenuItem(R.id.action_community_search);
        Activity search = AppStart.start(shadowOf(board).getNextStartedActivity());
        androidx.appcompat.widget.Toolbar bar = search.findViewById(R.id.toolbar);
        AppStart.waitFor(() -> bar.getMenu().findItem(R.id.action_search) != null);
        SearchView field = (SearchView) bar.getMenu().findItem(R.id.action_search).getActionView();
        field.setQuery("board", true);
        AppStart.waitFor(() -> AppStart.find(search.findViewById(R.id.lt_fragment_container), "Hello board") != null);
        AppStart.show(search, null, "search results");

        // an alarm about the article: the list, a tap marks it read and opens the article
        AppStart.board.addAlarm(AppStart.board.userId(Nc2Session.get().getSessionProvider().getSession()), "Someone liked your post", articleId);
        AppStart.clickText(main, main.getString(R.string.notice_title));
        Activity alarms = AppStart.start(shadowOf(main).getNextStartedActivity());
        RecyclerView alarmList = alarms.findViewById(R.id.recyclerView);
        AppStart.waitFor(() -> alarmList.getAdapter().getItemCount() > 0);
        AppStart.show(alarms, null, "alarms");
        alarmList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        alarmList.layout(0, 0, 480, 800);
        alarmList.getChildAt(0).performClick();
        Intent opened = shadowOf(alarms).getNextStartedActivity();
        AppStart.waitFor(() -> !Nc2Alarm.getAll(false).result[0].isNew);
        System.out.println("   alarm read on the server: " + !Nc2Alarm.getAll(false).result[0].isNew + ", opens " + opened.getComponent().getShortClassName()
                + " " + opened.getLongExtra("articleId", 0));
    }

    /** The writer's game character as the board server keeps it: name, server and id. */
    static String character(Nc2Article.Writer writer) {
        Nc2Article.GameUser game = writer.gameUser;
        return game == null ? "no character" : game.gameCharacterName + " (server " + game.gameServerId + ", " + game.gameCharacterId + ")";
    }

    /** A tap on the row of a list (ListView) that shows the text. */
    static void clickItem(Activity activity, String text) {
        View row = AppStart.find(activity.getWindow().getDecorView(), text);
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The board stand-in's boards and the community menu's bucket. */
    static class BoardServerSeed {
        static void seed(String service) {
            AppStart.board.addBoard(service, "free", "Free board", 0);
            AppStart.board.addCategory(service, "free", 1, "Talk");
            AppStart.board.addCategory(service, "free", 2, "Tips");
            AppStart.board.putObject("contents.mtalk.content.mtalk_" + RuntimeEnvironment.GAMEDATA_GAME_KEY + "_menu.Activation",
                    "data." + RuntimeEnvironment.BUCKET_LOCALE, "{\"menu\":[{\"title\":\"Free board\",\"board_alias\":\"free\"}]}");
        }
    }
}
