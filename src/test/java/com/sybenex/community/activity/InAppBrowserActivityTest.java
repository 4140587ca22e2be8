/*
 * Runs one scenario end to end. A signed-in user opens a page through ArticleNavigator, and the
 * browser's BCoreWebView is then driven by hand through its WebViewClient. Page commands are fed
 * to shouldOverrideUrlLoading in both its string form and its WebResourceRequest form, which
 * request builds. The picture step depends on order: the board is registered before its upload
 * token is fetched, the picker is built from the browser's started intent, and the answer reaches
 * the page as a javascript: url. WebActivity is then checked as a plain viewer of the same page.
 */
package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.sybenex.board.ui.BCoreWebView;
import com.sybenex.board.ui.Nc2ImagePickerActivity;
import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.Nc2FileServer;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;
import com.sybenex.sdk.community.ui.CommunityUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import stubs.host.AppStart;

/** A community page opens signed in through the SSO link with the server's token; the page's nc2:// commands work, its picture picker among them. */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserActivityTest {
    /**
     * request builds a minimal request for the overload that takes one: a main-frame GET with a
     * gesture, no redirect and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void signsInThroughSsoAndServesThePageCommands() throws Exception {
        // The signed-in main activity is the context from which the page is opened.
        Activity main = AppStart.signIn("fay");
        String page = RuntimeEnvironment.WEB_CONTENTS_HOST + "notice.html";
        com.sybenex.community.utils.ArticleNavigator.openWebView(main, page, true, true);
        InAppBrowserActivity browser = (InAppBrowserActivity) Robolectric.buildActivity(InAppBrowserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        BCoreWebView web = browser.findViewById(R.id.web_view);
        // The view first loads the SSO login url that carries authn_token=, and the page itself
        // travels in its return_url parameter.
        AppStart.waitFor(() -> web.getUrl() != null && web.getUrl().contains("authn_token="));
        Uri sso = Uri.parse(web.getUrl());
        assertTrue(web.getUrl().startsWith(RuntimeEnvironment.LOGIN_URL + "/login/sso"));
        assertEquals(page, sso.getQueryParameter("return_url"));

        // %2520 is an escaped %20, so the message is encoded twice, and the toast reading "Saved
        // it" shows that it is decoded twice on the way.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nc2://toast?message=Saved%2520it");
        assertEquals("Saved it", ShadowToast.getTextOfLatestToast());
        // the WebView of API 24 and later asks with the request: the page's command is served the same
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("nc2://toast?message=Sent%2520it"));
        assertEquals("Sent it", ShadowToast.getTextOfLatestToast());

        // the page's picture for a CS inquiry: picked, uploaded to the page's address, the answer handed to the page
        AppStart.board.addBoard(CommunityUI.serviceAlias(), "cs", "CS", 0);
        String upload = Nc2FileServer.Token.Board.get(CommunityUI.serviceAlias(), "cs", null).result.uploadUrl;
        // The upload url goes to the page command as a JSON service_parameter, which Uri.encode
        // escapes for the query.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nc2://open_finder?service_parameter="
                + Uri.encode("{\"uploadUrl\":\"" + upload + "\"}"));
        Nc2ImagePickerActivity picker = Robolectric.buildActivity(Nc2ImagePickerActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        // The bytes are written only so that the picked file exists when the picker hands it on.
        File picture = new File(browser.getCacheDir(), "inquiry.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker has started its own activity for result, and answering it with the file uri
        // is what starts the upload.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The upload answer is given to the page by loading a javascript: url that calls
        // setUploadedFileInfo, so the test waits for that url.
        AppStart.waitFor(() -> web.getUrl().startsWith("javascript:setUploadedFileInfo"));
        assertTrue(Uri.decode(web.getUrl()).contains("\"name\":\"cs_image.jpg\"") && Uri.decode(web.getUrl()).contains("download"));
        // only the app itself may hand the page an upload answer
        assertTrue(shadowOf(browser.getApplication()).getRegisteredReceivers().stream().anyMatch(r -> (r.flags & Context.RECEIVER_NOT_EXPORTED) != 0
                && r.intentFilter.hasAction("com.sybenex.nc2sdk.event.EVENT_POST_UPLOAD_CS_IMAGE")));

        // WebActivity is given the page through the "url" extra and loads it as it is, without the
        // SSO step, as the next assert shows.
        Intent plain = new Intent().putExtra("url", page).putExtra("showTitle", false);
        WebActivity web2 = Robolectric.buildActivity(WebActivity.class, plain).setup().get();
        android.webkit.WebView view2 = web2.findViewById(R.id.web_view);
        assertEquals(page, view2.getUrl());
        // a phone link goes to the app that dials; a web link (or its redirect) loads in the view, adding no history entry
        assertTrue(shadowOf(view2).getWebViewClient().shouldOverrideUrlLoading(view2, "tel:0123"));
        assertEquals("tel:0123", shadowOf(web2).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(view2).getWebViewClient().shouldOverrideUrlLoading(view2, page));
    }
}
