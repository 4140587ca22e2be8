package com.sybenex.community.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sybenex.board.ui.ExternalLinkOpener;
import com.sybenex.community.activity.ArticleDetailActivity;
import com.sybenex.community.data.Character;
import com.sybenex.sdk.community.ui.CommunityUI;

/**
 * Follows a link of an alarm: an article link (nc2://article/&lt;board&gt;/&lt;id&gt;) opens the article
 * with the character, another nc2:// link the community view, a web page the in-app browser.
 */
public class LinkRouter {
    public static void route(Activity activity, Character character, String url) {
        Uri uri = Uri.parse(url);
        if (ExternalLinkOpener.getLinkType(uri) == ExternalLinkOpener.LinkType.Article) {
            activity.startActivity(new Intent(activity, ArticleDetailActivity.class)
                    .putExtra("boardAlias", ExternalLinkOpener.getBoardAlias(uri))
                    .putExtra("articleId", ExternalLinkOpener.getArticleId(uri))
                    .putExtra("serviceAlias", CommunityUI.serviceAlias())
                    .putExtra("charInfo", character));
        } else if ("nc2".equals(uri.getScheme())) {
            CommunityUI.Uri.execute(activity, url);
        } else {
            ArticleNavigator.openWebView(activity, url, true, NetworkUtils.isSsoUrl(url));
        }
    }
}
