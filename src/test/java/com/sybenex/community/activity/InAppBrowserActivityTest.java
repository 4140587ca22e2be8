package com.sybenex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sybenex.board.ui.BCoreWebView;
import com.sybenex.community.R;
import com.sybenex.nc2sdk.api.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppStart;

/** A community page opens signed in through the SSO link with the server's token; the page's nc2:// commands work. */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserActivityTest {
    @Test
    public void signsInThroughSsoAndServesThePageCommands() throws Exception {
        Activity main = AppStart.signIn("fay");
        String page = RuntimeEnvironment.WEB_CONTENTS_HOST + "notice.html";
        com.sybenex.community.utils.ArticleNavigator.openWebView(main, page, true, true);
        InAppBrowserActivity browser = (InAppBrowserActivity) Robolectric.buildActivity(InAppBrowserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        BCoreWebView web = browser.findViewById(R.id.web_view);
        AppStart.waitFor(() -> web.getUrl() != null && web.getUrl().contains("authn_token="));
        Uri sso = Uri.parse(web.getUrl());
        assertTrue(web.getUrl().startsWith(RuntimeEnvironment.LOGIN_URL + "/login/sso"));
        assertEquals(page, sso.getQueryParameter("return_url"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nc2://toast?message=Saved%2520it");
        assertEquals("Saved it", ShadowToast.getTextOfLatestToast());

        Intent plain = new Intent().putExtra("url", page).putExtra("showTitle", false);
        WebActivity web2 = Robolectric.buildActivity(WebActivity.class, plain).setup().get();
        assertEquals(page, ((android.webkit.WebView) web2.findViewById(R.id.web_view)).getUrl());
    }
}
