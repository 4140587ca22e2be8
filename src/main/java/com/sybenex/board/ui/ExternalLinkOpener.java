package com.sybenex.board.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads and opens nc2:// links: nc2://&lt;page&gt;/&lt;boardAlias&gt;/&lt;articleId&gt;/&lt;commentId&gt;?&lt;name&gt;=&lt;value&gt;...
 * The builders write the names of params/ParamName, the readers read the same names through
 * Param/Key. A link the web views don't serve goes to the community view, an outside URL to the
 * device's browser.
 */
public class ExternalLinkOpener {
    /** The host of an nc2:// link: api calls of the page, web pages, or a page of the community. */
    public enum LinkType {
        Api, Web, Article, Board, Profile, WriteForm, Home, Unknown
    }

    /** The pages a link can open. */
    public enum pages {
        Home, Board, Article, Profile, WriteForm
    }

    /** Query names the editor and profile links are built with. */
    public enum params {
        categoryId, serviceAlias, isModify, imagePaths, userId, userName, gameAccountId, characterId,
        characterName, groupId, groupName, serverName, serverId, level, tab
    }

    /** Query names the article links are built with. */
    public enum ParamName {
        isTopNotice, articleBoardAlias, serviceAlias, topNoticeCategoryName, categoryId, topNoticeCategoryId,
        title, focusedComment, url
    }

    /** Query names the article viewer reads. */
    public enum Param {
        isTopNotice, articleBoardAlias, serviceAlias, topNoticeCategoryName, categoryId, topNoticeCategoryId,
        title, focusedComment
    }

    /** Query names the editor reads. */
    public enum Key {
        categoryId, serviceAlias, isModify, imagePaths
    }

    public static LinkType getLinkType(Uri uri) {
        if (uri == null || !"nc2".equals(uri.getScheme())) {
            return null;
        }
        for (LinkType type : LinkType.values()) {
            if (type.name().equalsIgnoreCase(uri.getHost())) {
                return type;
            }
        }
        return LinkType.Unknown;
    }

    public static String getBoardAlias(Uri uri) {
        return segment(uri, 0);
    }

    public static long getArticleId(Uri uri) {
        return number(segment(uri, 1));
    }

    public static long getCommentId(Uri uri) {
        return number(segment(uri, 2));
    }

    public static String getParam(Uri uri, Param param) {
        return uri.getQueryParameter(param.name());
    }

    public static boolean getBooleanParam(Uri uri, Param param) {
        return Boolean.parseBoolean(getParam(uri, param));
    }

    public static String getQueryValue(Uri uri, ParamName name) {
        return uri.getQueryParameter(name.name());
    }

    public static String getString(Uri uri, Key key) {
        return uri.getQueryParameter(key.name());
    }

    public static boolean getBoolean(Uri uri, Key key) {
        return Boolean.parseBoolean(getString(uri, key));
    }

    public static int getInt(Uri uri, Key key) {
        return (int) number(getString(uri, key));
    }

    /** An nc2:// link that no web view serves: the open community view goes there. */
    public static void open(String url) {
        if (BoardCommunityView.isRunning()) {
            BoardCommunityView.get().load(url);
        }
    }

    public static void openUrl(String url) {
        open(url);
    }

    /** An outside page: the device's browser opens it. */
    public static void openInContext(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static String segment(Uri uri, int index) {
        return uri.getPathSegments().size() > index ? uri.getPathSegments().get(index) : null;
    }

    private static long number(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
