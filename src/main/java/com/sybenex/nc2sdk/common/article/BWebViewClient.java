/*
 * Routes navigations inside the board WebViews. Each URL is classified by ExternalLinkOpener, and
 * nc2 api links become calls on the article or editor function object instead of page loads.
 * Comment write and modify actions open a progress indicator, check posting permission
 * asynchronously and close it again in the permission callback. Image attachment first fetches a
 * file-server upload token, then opens a picker. Pages whose URL contains v1.0 may send old-style
 * nc2 links; these are rewritten into api form and routed again. Resource load errors are passed
 * to the article callback.
 */
package com.sybenex.nc2sdk.common.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sybenex.board.ui.BCoreWebView;
import com.sybenex.board.ui.UriUtils;
import com.sybenex.board.ui.ExternalLinkOpener;
import com.sybenex.nc2sdk.Nc2UiUtils;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Comment;
import com.sybenex.nc2sdk.api.Nc2FileServer;
import com.sybenex.nc2sdk.common.editor.EditorWebFunction;
import com.sybenex.nc2sdk.community.Nc2Permission;
import com.sybenex.nc2sdk.community.Nc2ThemeDialog;
import com.sybenex.nc2sdk.community.R;

import tools.logging.debug.core.DebugLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BWebViewClient extends WebViewClient {
    /**
     * Set only by the article constructor. It is null when the client is built for the editor or
     * with a context alone, and most branches below call it without a null check.
     */
    private ArticleWebFunction articleWebFunction;
    /**
     * Set only by the editor constructor, otherwise null. The article and comment fallbacks check
     * it before use.
     */
    private EditorWebFunction editorWebFunction;
    /**
     * Used for permission checks and, when it is an Activity, for the missing-board alert and the
     * upload progress dialog.
     */
    private Context context;

    public BWebViewClient(Context context) {
        this.context = context;
    }

    public BWebViewClient(Context context, ArticleWebFunction articleWebFunction) {
        this.articleWebFunction = articleWebFunction;
        this.context = context;
    }

    public BWebViewClient(Context context, EditorWebFunction editorWebFunction) {
        this.context = context;
        this.editorWebFunction = editorWebFunction;
    }

    /**
     * Returns true when the URL is handled here and the WebView must not load it, and false to let
     * the WebView load it itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        // The SSO check runs on every URL before any routing, but only for a BCoreWebView.
        if(view instanceof BCoreWebView){
            ((BCoreWebView)view).checkSSO(url);
        }

        DebugLogger.logInfo((Object) String.format("BWebViewClient: %s", url));
        Uri uri = Uri.parse(url);
        ExternalLinkOpener.LinkType linkType = ExternalLinkOpener.getLinkType(uri);
        // An unclassified link is loaded into the view explicitly, and the superclass result is
        // returned.
        if(linkType == null){
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        // commentId is read once for all branches. Article report and article profile calls also
        // receive this same query value.
        long commentId = UriUtils.getLongParam(uri, "commentId");
        if(linkType == ExternalLinkOpener.LinkType.Api) {
            UriUtils.UriCategory uriCategory = UriUtils.getUriType(uri);
            // Unsupported api URIs return false, so the WebView handles the navigation itself.
            if(uriCategory == UriUtils.UriCategory.NOT_SUPPORTED) {
                return false;
            }

            switch (uriCategory) {
                case ARTICLE:

                    // Paths are matched as case-sensitive substrings in this order. So /unLike
                    // does not contain like and reaches its own branch, and a path containing both
                    // delete and report runs only delete.
                    if (uri.getPath().contains("delete")) {
                        articleWebFunction.callDelete();
                    }else if (uri.getPath().contains("report")) {
                        articleWebFunction.callReport(commentId);
                    }else if (uri.getPath().contains("like")) {
                        articleWebFunction.doLike();
                    } else if (uri.getPath().contains("unLike")) {
                        articleWebFunction.doUnlike();
                    } else if (uri.getPath().contains("scrap")) {
                        articleWebFunction.doScrap();
                    } else if (uri.getPath().contains("unScrap")) {
                        articleWebFunction.doCancelScrap();
                    } else if (uri.getPath().contains("guild")) {
                        String groupId = uri.getQueryParameter("game_group_id");
                        int serverId = (int) UriUtils.getLongParam(uri, "game_server_id");
                        articleWebFunction.setGuild(serverId, groupId);
                    } else if (uri.getPath().contains("openMenu")) {
                        articleWebFunction.openMenu();
                    } else {
                        // Any other article path reloads the article while keeping its comments,
                        // or reloads the editor's article when the client was built for the
                        // editor.
                        if (articleWebFunction != null) {
                            articleWebFunction.loadArticle(false);
                        }
                        if (editorWebFunction != null) {
                            editorWebFunction.loadArticle(editorWebFunction.getBoardAlias(), editorWebFunction.getArticleId());
                        }
                    }

                    return true;
                case COMMENT:
                    String path = uri.getPath();
                    if (path.contains("report")) {
                        articleWebFunction.callReport(commentId);
                    } else if (path.contains("delete")) {
                        articleWebFunction.deleteComment(commentId);
                    } else if (path.contains("write")) {
                        articleWebFunction.openProgress();
                        // A positive commentId marks a reply. E.g. commentId 55 checks
                        // WRITE_COMMENT_REPLY, while 0 checks WRITE_COMMENT.
                        Nc2Permission.ActionType action = (commentId > 0) ? Nc2Permission.ActionType.WRITE_COMMENT_REPLY : Nc2Permission.ActionType.WRITE_COMMENT;

                        Nc2Permission.checkPermission(articleWebFunction.getServiceAlias(), context, action, new Nc2Permission.CheckPermissionCallback() {
                            @Override
                            public void onResult(boolean isAllowed, Nc2Permission.AuthType authType) {
                                if (isAllowed) {
                                    articleWebFunction.callWriteComment(Uri.parse(url));
                                }
                                // Progress closes whether or not permission was granted, which
                                // pairs it with openProgress above.
                                articleWebFunction.closeProgress();
                            }
                        });

                    } else if (path.contains("doWrite")) {
                        // doWrite goes to the editor's function object, with the comment text and
                        // type passed straight from the query.
                        String contents =  uri.getQueryParameter("contents");
                        String type = uri.getQueryParameter("type");
                        editorWebFunction.requestWriteComment(contents,type);
                    } else if (path.contains("modify")) {
                        final String depthString = uri.getQueryParameter("depth");
                        // depth stays 0 when it is missing or not a number; a parse failure is
                        // only logged. E.g. depth=2 checks reply permission, and depth=x checks
                        // plain comment permission.
                        int depth = 0;
                        if(!TextUtils.isEmpty(depthString)){
                            try {
                                depth = Integer.parseInt(depthString);
                            } catch (NumberFormatException e){
                                DebugLogger.logException(e);
                            }
                        }
                        articleWebFunction.openProgress();

                        boolean isReply = depth > 0;
                        Nc2Permission.checkPermission(articleWebFunction.getServiceAlias(), context, isReply ? Nc2Permission.ActionType.WRITE_COMMENT_REPLY : Nc2Permission.ActionType.WRITE_COMMENT, new Nc2Permission.CheckPermissionCallback() {
                            @Override
                            public void onResult(boolean isAllowed, Nc2Permission.AuthType authType) {
                                if (isAllowed) {
                                    articleWebFunction.callWriteComment(Uri.parse(url));
                                }
                                articleWebFunction.closeProgress();
                            }
                        });

                    } else if (path.contains("like")) {
                        articleWebFunction.doLikeComment(commentId);
                    } else if (path.contains("unLike")) {
                        articleWebFunction.doUnLikeComment(commentId);
                    } else if (path.contains("list")) {
                        long previousCommentId = UriUtils.getLongParam(uri, "previousCommentId");
                        articleWebFunction.loadComment(previousCommentId);
                    } else if (path.contains("reload")) {
                        // Unlike the article fallback, reload fetches the article again with true,
                        // which clears the comment list.
                        articleWebFunction.loadArticle(true);
                    } else if (path.contains("attach")) {
                        callAttachOption(url);
                    } else if (editorWebFunction != null && editorWebFunction.isModify()) {
                        editorWebFunction.loadComment(editorWebFunction.getBoardAlias(), editorWebFunction.getCommentId());
                    }

                    return true;
                case USERPROFILE:
                    // The full URL string is tested, article before comment, so a URL containing
                    // both words takes the article branch.
                    if (url.contains("article")) {
                        articleWebFunction.openProfile(commentId);
                    } else if (url.contains("comment")) {
                        // A comment author's profile needs a comment lookup first, so without a
                        // positive commentId nothing opens.
                        if (commentId > 0) {
                            articleWebFunction.openProgress();
                            Nc2Comment.get(
                                    articleWebFunction.getServiceAlias(),
                                    articleWebFunction.getArticleBoardAlias(),
                                    commentId, new Nc2ApiCallback<Nc2Comment>() {
                                        @Override
                                        public void onResult(Nc2ApiResponse<Nc2Comment> response) {
                                            // Progress is closed before the result is checked, so
                                            // it also closes on failure. The profile opens only on
                                            // success and when a callback is set.
                                            articleWebFunction.closeProgress();
                                            if (response.isSuccess() && articleWebFunction.getCallback() != null) {
                                                articleWebFunction.getCallback().onCallOpenProfile(
                                                        response.result.writer.loginUser.uid,
                                                        response.result.writer.loginUser.name,
                                                        response.result.writer.gameUser);
                                            }
                                        }
                                    });
                        }
                    }

                    return true;
                case SHAREURL:
                    articleWebFunction.callShare();
                    return true;
                case COPYURL:
                    articleWebFunction.callCopyUrl();
                    return true;
                case IMAGEVIEWER:
                    // position defaults to 0. A missing parameter also lands here, because
                    // Integer.parseInt(null) throws NumberFormatException.
                    int position = 0;
                    try {
                        position = Integer.parseInt(uri.getQueryParameter("position"));
                    } catch (NumberFormatException e) {
                        DebugLogger.logException(e);
                    }

                    List<String> imageUrls = new ArrayList<>();
                    // imageUrl holds a comma-separated list, e.g. a.jpg,b.jpg gives two entries.
                    // If it is missing or empty, the list stays empty and the viewer still opens.
                    String imageUrlsQuery = uri.getQueryParameter("imageUrl");
                    try {
                        if (!TextUtils.isEmpty(imageUrlsQuery)) {
                            for (String imageUrl : imageUrlsQuery.split(",")) {
                                imageUrls.add(imageUrl);
                            }
                        }
                    } catch (Exception e) {
                        DebugLogger.logException(e);
                    }

                    articleWebFunction.callImageViewer(position, imageUrls);
                    return true;
                case INITIALINFO:
                    articleWebFunction.initArticle();
                    return true;
                case EDITOR:
                    callAttachOption(url);
                    return true;
            }
        } else if(linkType == ExternalLinkOpener.LinkType.Web){
            // A Web link opens externally only in the EXTERNALURL category, with the target taken
            // from the url parameter. Every Web link is consumed either way.
            if(UriUtils.getUriType(uri) == UriUtils.UriCategory.EXTERNALURL) {
                String externalUrl = ExternalLinkOpener.getQueryValue(uri, ExternalLinkOpener.ParamName.url);
                ExternalLinkOpener.openInContext(view.getContext(), externalUrl);
            }
            return true;
        } else {
            // The legacy rewrite is tried only while the current page URL contains v1.0. Links not
            // rewritten fall through to the code below.
            if(view.getUrl().contains("v1.0")
                    && legacyCheck(view, uri)){
                return true;
            }
        }

        // Links that are not Unknown go to ExternalLinkOpener.openUrl. Unknown ones are swallowed,
        // since the method returns true in both cases.
        if(linkType != ExternalLinkOpener.LinkType.Unknown) {
            ExternalLinkOpener.openUrl(url);
            return true;
        }
        return true;
    }

    /**
     * youtube is tested before image, so a URL containing both opens the video picker. Both paths
     * rely on editorWebFunction.
     */
    private void callAttachOption(final String url) {
        if (url.contains("youtube")) {
            editorWebFunction.openVideoPicker();
        } else if (url.contains("image")) {
            Uri uri2 = Uri.parse(url);
            String imageCount = uri2.getQueryParameter("imageCount");
            // A missing or empty imageCount becomes 0. A non-numeric value makes Integer.parseInt
            // throw out of this method.
            openImagePicker(Integer.parseInt(TextUtils.isEmpty(imageCount) ? "0" : imageCount));

        }
    }

    /**
     * Returns true once the URI has been rewritten and dispatched; the return value of the nested
     * dispatch is not used.
     */
    private boolean legacyCheck(WebView view, Uri uri) {
        // 하위호환을 위해 v1.0 의 nc2 스키마 URI 를 api URI 로 Convert
        // nc2://article/aaa/1234 -> nc2://api/article/aaa/1234
        if(!TextUtils.equals(uri.getScheme(), "nc2")){
            return false;
        }

        // These are the hosts v1.0 pages use. An nc2 URI with any other host is not converted and
        // falls through in the caller.
        Set<String> v10ApiHost = new HashSet<>();
        v10ApiHost.add("initialInfo");
        v10ApiHost.add("article");
        v10ApiHost.add("comment");
        v10ApiHost.add("copyUrl");
        v10ApiHost.add("shareUrl");
        v10ApiHost.add("imageViewer");
        v10ApiHost.add("editor");
        v10ApiHost.add("userProfile");
        if(v10ApiHost.contains(uri.getHost())){
            String origin = uri.toString();
            String legacyUrl = origin.substring("nc2://".length() - 1);
            String newUrl = "nc2://api" + legacyUrl;
            DebugLogger.logInfo(String.format("Convert SCHEME [%s] to [%s]", origin, newUrl));
            shouldOverrideUrlLoading(view, newUrl);
            return true;
        }

        return false;
    }

    private void openImagePicker(final int imageCount) {
        // Uploads are tied to a board, so with no board alias the picker never opens. The alert
        // needs an Activity and is skipped for any other context.
        if (TextUtils.isEmpty(editorWebFunction.getBoardAlias())) {
            if (context instanceof Activity) {
                Nc2ThemeDialog.alert((Activity) context, R.string.nc2_write_missing_board);
            }
            return;
        }

        // The dialog exists only for an Activity context, which is why the callback checks it for
        // null.
        final Dialog progress = context instanceof Activity ? Nc2UiUtils.progressDialog((Activity) context) : null;

        Nc2FileServer.Token.Board.get(
                editorWebFunction.getServiceAlias(),
                editorWebFunction.getBoardAlias(),
                new Nc2ApiCallback<Nc2FileServer.Token>() {
                    @Override
                    public void onResult(Nc2ApiResponse<Nc2FileServer.Token> response) {
                        if(progress != null) {
                            progress.dismiss();
                        }

                        if (response.isSuccess()) {
                            String token = response.result.tokenId;
                            // The token is stored before it is validated, so even an empty token
                            // replaces an earlier one. A failed response leaves the stored token
                            // unchanged.
                            editorWebFunction.setFileToken(token);
                            String apiUrl = response.result.uploadUrl;

                            // The picker opens only when both the token and the upload URL are
                            // non-empty.
                            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(apiUrl)) {
                                return;
                            }

                            // An external callback, when set, takes over the picker and also
                            // receives the token. Otherwise the editor's own picker gets only the
                            // count and upload URL.
                            if (editorWebFunction.getCallback() != null) {
                                editorWebFunction.getCallback().onCallOpenPicker(imageCount, token, apiUrl);
                            } else {
                                editorWebFunction.openImagePicker(imageCount, apiUrl);
                            }
                        }
                    }
                });
    }


    /**
     * This overload runs for errors on any resource, subresources included, so the callback can
     * fire even when the main page loaded. Only article clients that have a callback are notified.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (articleWebFunction != null && articleWebFunction.getCallback() != null) {
            articleWebFunction.getCallback().onReceivedUnknownError();
        }
    }
}
