/*
 * Shows one board article in the SDK's article web view and turns the viewer's callbacks into the
 * next screen. onCreate reads the article id and the two aliases from the intent, registers itself
 * as the callback, stores a passed character in BoardUtils, and loads the article only after
 * Nc2Sdk.prepare answers. The editor and report helpers build intents that carry the same aliases
 * and id, so the write and report screens act on this article. Closing and deleting both finish
 * the screen.
 */
package com.sybenex.community.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.sybenex.community.R;
import com.sybenex.community.data.Character;
import com.sybenex.community.utils.BoardUtils;
import com.sybenex.community.utils.ViewId;
import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.Nc2SdkUI;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2Article;
import com.sybenex.nc2sdk.api.Nc2Comment;
import com.sybenex.nc2sdk.common.article.ArticleCoreWebView;
import com.sybenex.nc2sdk.common.article.ArticleUriBuilder;
import com.sybenex.nc2sdk.common.article.ArticleViewCallback;
import com.sybenex.nc2sdk.common.profile.ProfileUriBuilder;
import com.sybenex.sdk.community.ui.CommunityUI;

import java.util.List;

/**
 * One article of a board (extras articleId, boardAlias, serviceAlias) in the article viewer. The
 * viewer's requests go on from here: comment and modify to the editor, report to the report
 * screen, a writer's profile to the community view, share to the device's share sheet, a picture
 * to the image viewer. The character it is opened with (charInfo) is the board character.
 */
public class ArticleDetailActivity extends BaseActivity implements ArticleViewCallback {
    /**
     * Set by BaseActivity's injection inside setContentView, so it can be used from the
     * setCallback call on.
     */
    @ViewId(id = R.id.article_web_view)
    ArticleCoreWebView articleView;
    long articleId;
    String boardAlias;
    String serviceAlias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // 0 when the extra is absent.
        articleId = getIntent().getLongExtra("articleId", 0);
        boardAlias = getIntent().getStringExtra("boardAlias");
        serviceAlias = getIntent().getStringExtra("serviceAlias");
        // Registered before the load starts, so the viewer's first events already reach this
        // screen.
        articleView.setCallback(this);
        // Without the extra, BoardUtils is not touched.
        if (getIntent().getSerializableExtra("charInfo") != null) {
            BoardUtils.setCharacter((Character) getIntent().getSerializableExtra("charInfo"));
        }
        // the board session is verified first (as the widget does before a write): it tells the
        // viewer's permission checks whether the user may write
        Nc2Sdk.prepare(response -> articleView.load(new ArticleUriBuilder(boardAlias, articleId)
                .setArticleBoardAlias(boardAlias).setServiceAlias(serviceAlias).build()));
    }

    /**
     * Editor intent shared by comment and modify requests: type is "comment" or "article", and the
     * charInfo extra is copied on as given, null included. Example: onCallModifyComment(42) yields
     * type "comment", commentId 42 and isModify true.
     */
    private Intent editor(String type) {
        return new Intent(this, ArticleWriteActivity.class).putExtra("type", type)
                .putExtra("boardAlias", boardAlias).putExtra("serviceAlias", serviceAlias).putExtra("articleId", articleId)
                .putExtra("charInfo", getIntent().getSerializableExtra("charInfo"));
    }

    /**
     * The target is the localized label from resources; callers add the id of the reported article
     * or comment.
     */
    private Intent report(String target) {
        return new Intent(this, ReportActivity.class).putExtra("target", target).putExtra("serviceAlias", serviceAlias);
    }

    @Override
    public void onLoadedArticle(Nc2Article article) {
        setTitle(article.title);
    }

    @Override
    public void onCallClose() {
        finish();
    }

    @Override
    public void onReceivedUnknownError() {
        Nc2UiUtils.showToast(this, R.string.nc2_unable_load_article);
    }

    @Override
    public void onCallOpenProfile(String uid, String loginName, Nc2Article.GameUser profile) {
        CommunityUI.Uri.execute(this, new ProfileUriBuilder(uid, loginName).build().toString());
    }

    @Override
    public void onCallWriteComment(long commentId) {
        startActivity(editor("comment").putExtra("commentId", commentId));
    }

    @Override
    public void onCallModify(long articleId) {
        // The article id sent is the screen's field, set from the intent in onCreate.
        startActivity(editor("article").putExtra("isModify", true));
    }

    @Override
    public void onCallReportArticle(Nc2Article article) {
        // Here the id comes from the reported Nc2Article, not from the screen's field.
        startActivity(report(getString(R.string.report_target_article)).putExtra("articleId", article.articleId));
    }

    @Override
    public void onDeletedArticle() {
        finish();
    }

    @Override
    public void onCallModifyComment(long commentId) {
        startActivity(editor("comment").putExtra("commentId", commentId).putExtra("isModify", true));
    }

    @Override
    public void onCallReportComment(Nc2Comment comment) {
        startActivity(report(getString(R.string.report_target_comment)).putExtra("commentId", comment.commentId));
    }

    @Override
    public void onCallShare(String url) {
        // A null title gives the chooser its default heading.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), null));
    }

    @Override
    public void onCallImageViewer(int position, List<String> imageUrls) {
        // position selects which of imageUrls opens first.
        Nc2SdkUI.openImageViewer(this, position, imageUrls);
    }
}
