package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.community.Nc2ImageViewerActivity;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppStart;

/** The article viewer: the page's nc2:// requests reach the board server and the answers come back to the page; a picture opens the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    @Test
    public void servesThePageLikeCommentReportAndPicture() throws Exception {
        // Signing in first lets the screen's session check pass before the page loads.
        AppStart.signIn("bea");
        String service = CommunityUI.serviceAlias();
        AppStart.board.addBoard(service, "free", "Free", 0);
        Nc2Article article = new Nc2Article();
        article.title = "Hello";
        article.contents = "First post";
        // write returns the new article's id, which the screen receives as the "articleId" extra.
        long id = Nc2Article.write(service, "free", article, 0, 0, null).result;

        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent()
                .putExtra("articleId", id).putExtra("boardAlias", "free").putExtra("serviceAlias", service)).setup().get();
        while (shadowOf(detail).getNextStartedActivity() != null) ; // what the sign-in started
        WebView page = detail.findViewById(R.id.article_web_view);
        AppStart.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null); // the page, once the session is verified
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/view.html"));
        // The test takes the client from the shadow so it can feed it URLs directly, in place of
        // calls from the page's script.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "nc2://api/article");
        // String.valueOf keeps the wait from failing while the last URL is null. The answer
        // arrives as a new load whose URL contains "viewData" and the article text.
        AppStart.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("viewData"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("First post"));
        // The activity title is taken from the fetched article.
        assertEquals("Hello", detail.getTitle().toString());

        client.shouldOverrideUrlLoading(page, "nc2://api/article/like");
        AppStart.waitFor(() -> shadowOf(page).getLastLoadedUrl().contains("likeResult"));
        // Reading the article again from the server shows the like counted once.
        assertEquals(1, Nc2Article.get(service, "free", id, false, null).result.goodCount);

        client.shouldOverrideUrlLoading(page, "nc2://api/comment/write");
        // The comment screen starts asynchronously, so the test peeks until an intent appears
        // before taking it.
        AppStart.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent comment = shadowOf(detail).getNextStartedActivity();
        assertEquals("comment", comment.getStringExtra("type"));
        assertEquals(id, comment.getLongExtra("articleId", 0));

        client.shouldOverrideUrlLoading(page, "nc2://api/article/report");
        // The report request starts ReportActivity at once, so no wait is needed here.
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id, report.getLongExtra("articleId", 0));

        // a tap on the article's second picture opens the image viewer there, in the article screen's orientation
        client.shouldOverrideUrlLoading(page, "nc2://api/imageViewer?position=1&imageUrl=" + AppStart.board.url() + "/a.png," + AppStart.board.url() + "/b.png");
        // AppStart.start turns the started intent into a running activity. position=1 selects the
        // second of the two comma-separated URLs.
        Nc2ImageViewerActivity viewer = (Nc2ImageViewerActivity) AppStart.start(shadowOf(detail).getNextStartedActivity());
        ViewPager pictures = viewer.findViewById(com.sybenex.nc2sdk.community.R.id.nc2_imageview_viewpager);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(1, pictures.getCurrentItem());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, viewer.getRequestedOrientation());
    }
}
