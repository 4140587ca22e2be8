/*
 * Wraps the comment endpoints: reading the best or all comments of an article, fetching one
 * comment, and writing, modifying, deleting, reporting, liking and unliking comments. The same
 * class also holds the fields of one comment as the responses fill them. Each operation has
 * shorter overloads that pass a null service alias and a null callback down to the fullest form.
 * That form uses Nc2Sdk.getAppIdOrServiceAlias() when the alias is empty. It builds a work item,
 * either through makeWork with parameter names followed by their values or through
 * Nc2NeApi.Builder, and hands it to execute together with whether a callback was given.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import tools.logging.debug.core.DebugLogger;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class Nc2Comment extends Nc2Api implements Cloneable {
    /**
     * One page of comments. isSuccess treats any non-null commentList as success, including an
     * empty array, and does not look at hasMore or the id arrays. toString prints only the list.
     */
    public static class CommentList  extends Nc2Api {
        public Nc2Comment[] commentList;
        public boolean hasMore;
        public Long[] likeCommentIds;
        public Long[] dislikeCommentIds;

        @Override
        public boolean isSuccess() {
            return commentList != null;
        }

        @Override
        public String toString() {
            return "CommentList{" +
                    "commentList=" + Arrays.toString(commentList) +
                    '}';
        }
    }

    public long commentId;
    public long articleId;
    public long parentCommentId;
    public Nc2Category category;
    public Nc2Article.Writer writer;
    public int replyCount;
    public int goodCount;
    public int badCount;
    /**
     * The underscore-prefixed flags are left out of toString below.
     */
    public boolean _isLiked;
    public boolean _isDisliked;
    public String postDate;
    public String updateDate;
    public String contents;
    public String statusCode;
    public boolean visible;
    public boolean _isNew;
    public int depth;
    public String userPlatform;
    public String userAgent;
    public boolean _isBest;
    public boolean _isDeleted;


    /**
     * Blocking-style overload: passing a null callback makes execute receive false.
     */
    public static Nc2ApiResponse<Nc2Comment.CommentList> getBest(String boardAlias, long articleId) {
        return getBest(boardAlias, articleId, null);
    }

    /**
     * There is no service-alias overload here, so the SDK's own alias is always sent. Every call
     * also carries min_good_point 1 and fields=vote.
     */
    public static Nc2ApiResponse<Nc2Comment.CommentList> getBest(String boardAlias, long articleId, Nc2ApiCallback<Nc2Comment.CommentList> callback) {
        return execute(makeWork(Api.CommentBestAll, callback, "service_alias", Nc2Sdk.getAppIdOrServiceAlias(), "board_alias", boardAlias, "article_id", articleId, "min_good_point", 1, "fields", "vote"),
                       callback != null);
    }


    public static Nc2ApiResponse<Nc2Comment> get(String boardAlias, long commentId) {
        return get(boardAlias, commentId, null);
    }

    public static Nc2ApiResponse<Nc2Comment> get(String boardAlias, long commentId, Nc2ApiCallback<Nc2Comment> callback) {
        return get(null, boardAlias, commentId, callback);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one falls back to the SDK's alias.
     */
    public static Nc2ApiResponse<Nc2Comment> get(String serviceAlias, String boardAlias, long commentId, Nc2ApiCallback<Nc2Comment> callback) {
        return execute(makeWork(Api.Comment, callback, "service_alias", (TextUtils.isEmpty(serviceAlias)) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "board_alias", boardAlias, "comment_id", commentId),
                callback != null);
    }

    public static Nc2ApiResponse<Nc2Comment.CommentList> getAll(String boardAlias, long articleId, long previousCommentId, int moreSize) {
        return getAll(boardAlias, articleId, previousCommentId, moreSize, null);
    }

    public static Nc2ApiResponse<Nc2Comment.CommentList> getAll(String boardAlias, long articleId, long previousCommentId, int moreSize, Nc2ApiCallback<Nc2Comment.CommentList> callback) {
        return getAll(null, boardAlias, articleId, previousCommentId, moreSize, callback);
    }

    /**
     * Pages through an article's comments. moreSize is sent as more_size on both branches.
     */
    public static Nc2ApiResponse<Nc2Comment.CommentList> getAll(String serviceAlias, String boardAlias, long articleId, long previousCommentId, int moreSize, Nc2ApiCallback<Nc2Comment.CommentList> callback) {
        Nc2ApiResponse<CommentList> response;

        // Only a positive previousCommentId is sent as a cursor. With 0 or a negative value the
        // key is omitted entirely. For example, previousCommentId 0 and moreSize 20 send just
        // article_id, more_size=20 and fields=vote.
        if (previousCommentId > 0) {
            response = execute(makeWork(Api.CommentAll,
                    callback,
                    "service_alias", (TextUtils.isEmpty(serviceAlias)) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias,
                    "board_alias", boardAlias,
                    "article_id", articleId,
                    "previous_comment_id", previousCommentId,
                    "more_size", moreSize,
                    "fields", "vote"
            ), callback != null);
        } else {
            response = execute(makeWork(Api.CommentAll,
                    callback,
                    "service_alias", (TextUtils.isEmpty(serviceAlias)) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias,
                    "board_alias", boardAlias,
                    "article_id", articleId,
                    "more_size", moreSize,
                    "fields", "vote"
            ), callback != null);
        }
        return response;
    }

    public static Nc2ApiResponse<Long> write(String boardAlias, long articleId, long parentCommentId, final Nc2Comment comment) {
        return write(boardAlias, articleId, parentCommentId, comment, null);
    }

    public static Nc2ApiResponse<Long> write(String boardAlias, long articleId, long parentCommentId, final Nc2Comment comment, final Nc2ApiCallback<Long> callback) {
        return write(null, boardAlias, articleId, parentCommentId, comment, callback);
    }

    /**
     * Uses the builder rather than makeWork because the comment body goes out as a nested JSON
     * object. comment must be non-null, since its fields are read directly.
     */
    public static Nc2ApiResponse<Long> write(String serviceAlias, String boardAlias, long articleId, long parentCommentId, final Nc2Comment comment, final Nc2ApiCallback<Long> callback) {
        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentWrite);
        builder.addParams("service_alias", (TextUtils.isEmpty(serviceAlias))?Nc2Sdk.getAppIdOrServiceAlias():serviceAlias);
        builder.addParams("board_alias", boardAlias);
        builder.addParams("article_id", articleId);

        // A parentCommentId of 0 or less sends no parent_comment_id.
        if(parentCommentId > 0)
            builder.addParams("parent_comment_id", parentCommentId);

        // Under org.json, putting a null value removes the key, so a null contents or userAgent is
        // simply absent from the object. If a JSONException occurs, it is only logged, and the
        // request still goes out without the comment parameter.
        try {
            JSONObject json = new JSONObject();
            json.put("contents", comment.contents);
            json.put("user_agent", comment.userAgent);
            builder.addParams("comment", json);
        } catch (JSONException e) {
            DebugLogger.error(e);
        }

        // Converts the raw network response into a typed Nc2ApiResponse<Long> only when a callback
        // exists. With no callback, the result is ignored here.
        builder.setCallBack(new NeNetworkCallBack() {
            @Override
            public void onResult(@NotNull NeNetworkResponse apiResponse) {
                if (callback != null) callback.onResult(Nc2ApiResponse.<Long>createFrom(apiResponse));
            }
        });

        return execute(builder.toWork(), callback != null);
    }

    public static Nc2ApiResponse<String> modify(String boardAlias, long commentId, final String contents, final Nc2ApiCallback<String> callback) {
        return modify(null, boardAlias, commentId, contents, callback);
    }

    /**
     * Unlike write, contents is sent as a plain top-level parameter, not inside a JSON object.
     */
    public static Nc2ApiResponse<String> modify(String serviceAlias,String boardAlias, long commentId,final String contents, final Nc2ApiCallback<String> callback) {
        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.CommentModify);
        builder.setCallBack(new NeNetworkCallBack() {
            @Override
            public void onResult(@NotNull NeNetworkResponse apiResponse) {
                if (callback != null) callback
                        .onResult(Nc2ApiResponse.<String>createFrom(apiResponse));
            }
        });

        builder.addParams("service_alias", (TextUtils.isEmpty(serviceAlias))?Nc2Sdk.getAppIdOrServiceAlias():serviceAlias);
        builder.addParams("board_alias", boardAlias);
        builder.addParams("comment_id", commentId);
        builder.addParams("contents", contents);

        return execute(builder.toWork(),callback != null);
    }

    public static Nc2ApiResponse<String> modify(String boardAlias, long commentId,final String contents) {
        return modify(boardAlias, commentId, contents, null);
    }

    public static Nc2ApiResponse<Boolean> delete(String boardAlias, long commentId) {
        return delete(boardAlias, commentId, null);
    }

    public static Nc2ApiResponse<Boolean> delete(String boardAlias, long commentId, Nc2ApiCallback<Boolean> callback) {
        return delete(null,boardAlias, commentId, callback);
    }

    /**
     * Identifies the comment by board alias and comment id. A null callback makes execute receive
     * false, as in the other requests.
     */
    public static Nc2ApiResponse<Boolean> delete(String serviceAlias, String boardAlias, long commentId, Nc2ApiCallback<Boolean> callback) {
        return execute(makeWork(Api.CommentDelete, callback, "service_alias", (TextUtils.isEmpty(serviceAlias))?Nc2Sdk.getAppIdOrServiceAlias():serviceAlias, "board_alias", boardAlias, "comment_id", commentId),
                callback != null);
    }

    public static Nc2ApiResponse<Long> report(long commentId, String reason) {
        return report(commentId, reason, null);
    }

    public static Nc2ApiResponse<Long> report(long commentId, String reason, Nc2ApiCallback<Long> callback) {
        return report(null,commentId, reason, callback);
    }

    /**
     * Report, like and unlike take no board alias. The comment id and the service alias alone
     * identify the target.
     */
    public static Nc2ApiResponse<Long> report(String serviceAlias, long commentId, String reason, Nc2ApiCallback<Long> callback) {
        return execute(makeWork(Api.CommentReport, callback, "service_alias", (TextUtils.isEmpty(serviceAlias)) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "comment_id", commentId, "reason", reason),
                callback != null);
    }

    public static Nc2ApiResponse<Long> like(long commentId) {
        return like(commentId, null);
    }

    public static Nc2ApiResponse<Long> like(long commentId, Nc2ApiCallback<Long> callback) {
        return like(null,commentId, callback);
    }

    /**
     * Sends point 1 to the like endpoint.
     */
    public static Nc2ApiResponse<Long> like(String serviceAlias, long commentId, Nc2ApiCallback<Long> callback) {
        return execute(makeWork(Api.CommentLike, callback, "service_alias", (TextUtils.isEmpty(serviceAlias)) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "comment_id", commentId, "point", 1),
                callback != null);
    }

    public static Nc2ApiResponse<Long> unlike(long commentId) {
        return unlike(commentId, null);
    }

    public static Nc2ApiResponse<Long> unlike(long commentId, Nc2ApiCallback<Long> callback) {
        return unlike(null, commentId, callback);
    }

    /**
     * Also sends point 1, just like like(); only the endpoint differs.
     */
    public static Nc2ApiResponse<Long> unlike(String serviceAlias, long commentId, Nc2ApiCallback<Long> callback) {
        return execute(makeWork(Api.CommentUnLike, callback, "service_alias", (TextUtils.isEmpty(serviceAlias)) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "comment_id", commentId, "point", 1),
                callback != null);
    }

    @Override
    public String toString() {
        return "Nc2Comment{" +
                "commentId=" + commentId +
                ", articleId=" + articleId +
                ", parentCommentId=" + parentCommentId +
                ", category=" + category +
                ", writer=" + writer +
                ", replyCount=" + replyCount +
                ", goodCount=" + goodCount +
                ", badCount=" + badCount +
                ", postDate='" + postDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", contents='" + contents + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", visible=" + visible +
                ", depth=" + depth +
                ", userPlatform='" + userPlatform + '\'' +
                ", userAgent='" + userAgent + '\'' +
                '}';
    }

    /**
     * Reads statusCode rather than the _isDeleted flag, and treats any status beginning with
     * "DELETE" as deleted. statusCode must be non-null, because startsWith is called on it
     * directly.
     */
    public boolean isDeleted() {
        return this.statusCode.startsWith("DELETE");
    }
}
