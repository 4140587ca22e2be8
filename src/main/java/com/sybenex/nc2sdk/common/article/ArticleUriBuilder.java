/*
 * Builds the nc2 link that opens one article. The constructor fixes the board alias and article
 * id, optional values come through chained setters, and build() writes them into a path and query
 * in a fixed order. Parameter names come from ExternalLinkOpener.ParamName, and the host comes
 * from the Article link type.
 */
package com.sybenex.nc2sdk.common.article;

import android.net.Uri;
import android.text.TextUtils;

import com.sybenex.board.ui.ExternalLinkOpener;

public class ArticleUriBuilder {
    String boardAlias;
    long articleId;
    String serviceAlias;
    String topNoticeCategoryName;
    int categoryId;
    boolean isTopNotice;
    int topNoticeCategoryId;
    boolean focusedComment;
    String title;
    String articleBoardAlias;

    /**
     * Both values go into the path as given, with no encoding or null check, so a null alias is
     * written as the text null.
     */
    public ArticleUriBuilder(String boardAlias, long articleId) {
        this.boardAlias = boardAlias;
        this.articleId = articleId;
    }

    public ArticleUriBuilder setServiceAlias(String serviceAlias) {
        this.serviceAlias = serviceAlias;
        return this;
    }

    public ArticleUriBuilder setTopNotice(boolean topNotice) {
        isTopNotice = topNotice;
        return this;
    }

    public ArticleUriBuilder setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public ArticleUriBuilder setFocusedComment(boolean focusedComment) {
        this.focusedComment = focusedComment;
        return this;
    }

    public ArticleUriBuilder setTopNoticeCategoryName(String topNoticeCategoryName) {
        this.topNoticeCategoryName = topNoticeCategoryName;
        return this;
    }

    public ArticleUriBuilder setTopNoticeCategoryId(int topNoticeCategoryId) {
        this.topNoticeCategoryId = topNoticeCategoryId;
        return this;
    }

    public ArticleUriBuilder setArticleBoardAlias(String articleBoardAlias) {
        this.articleBoardAlias = articleBoardAlias;
        return this;
    }

    public ArticleUriBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * E.g. board free, id 1234 and categoryId 5 with nothing else set gives the path free/1234,
     * then the top-notice flag false, then categoryId 5. Unset strings, zero ids and a false
     * comment flag add nothing.
     */
    public android.net.Uri build() {
        StringBuilder sb = new StringBuilder();
        sb.append("nc2://");
        sb.append(ExternalLinkOpener.LinkType.Article.toString().toLowerCase());
        sb.append("/");
        sb.append(boardAlias);
        sb.append("/");
        sb.append(articleId);
        // isTopNotice is written on every link, true or false, so the query always exists and each
        // later parameter can start with &.
        sb.append("?");
        sb.append(ExternalLinkOpener.ParamName.isTopNotice);
        sb.append("=");
        sb.append(isTopNotice);

        // The aliases are appended raw. The category name and title go through Uri.encode, so
        // spaces, & or = in them cannot split the query.
        if (!TextUtils.isEmpty(articleBoardAlias)) {
            sb.append("&");
            sb.append(ExternalLinkOpener.ParamName.articleBoardAlias);
            sb.append("=");
            sb.append(articleBoardAlias);
        }

        if (!TextUtils.isEmpty(serviceAlias)) {
            sb.append("&");
            sb.append(ExternalLinkOpener.ParamName.serviceAlias);
            sb.append("=");
            sb.append(serviceAlias);
        }

        if (!TextUtils.isEmpty(topNoticeCategoryName)) {
            sb.append("&");
            sb.append(ExternalLinkOpener.ParamName.topNoticeCategoryName);
            sb.append("=");
            sb.append(Uri.encode(topNoticeCategoryName));
        }

        // Ids of 0 or below count as unset and are left out.
        if (categoryId > 0) {
            sb.append("&");
            sb.append(ExternalLinkOpener.ParamName.categoryId);
            sb.append("=");
            sb.append(categoryId);
        }

        if (topNoticeCategoryId > 0) {
            sb.append("&");
            sb.append(ExternalLinkOpener.ParamName.topNoticeCategoryId);
            sb.append("=");
            sb.append(topNoticeCategoryId);
        }

        if (!TextUtils.isEmpty(title)) {
            sb.append("&");
            sb.append(ExternalLinkOpener.ParamName.title);
            sb.append("=");
            sb.append(Uri.encode(title));
        }

        // The flag is written only when true, so the value in a link is always true.
        if (focusedComment) {
            sb.append("&");
            sb.append(ExternalLinkOpener.ParamName.focusedComment);
            sb.append("=");
            sb.append(focusedComment);
        }

        return Uri.parse(sb.toString());
    }
}
