/*
 * Models a board article with its nested writer, list and vote shapes, and offers static calls
 * that build requests to list, search, read, write, modify, delete, report and like articles. Each
 * request family has overloads that fill in defaults and hand off to one full method. A full
 * method builds its work with Nc2NeApi.Builder or makeWork. Where no service alias is passed, it
 * takes service_alias from Nc2Sdk.getAppIdOrServiceAlias(). With no callback it runs the work
 * through Ne's execute and returns the wrapped response. With a callback it enqueues the work and
 * returns null, so the result reaches the caller only through that callback.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;
import com.sybenex.ne.api.NeWork;
import com.sybenex.ne.Ne;

import java.util.Arrays;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import tools.logging.debug.core.DebugLogger;

/**
 * The fields mirror the article JSON. Writing or modifying sends only title, contents, summary,
 * user_agent and reserved1 inside the article object, with ids and file data as separate
 * parameters.
 */
public class Nc2Article extends Nc2Api {

    /**
     * Used in getUri. Write or modify sends it as article_id only when it is above zero, so an id
     * of 0 sends no article_id.
     */
    public long articleId;

    /**
     * Becomes the first path segment of getUri.
     */
    public String boardAlias;

    public int badCount;

    public Nc2Category category;
    public String contents;

    public boolean visible;

    public int depth;

    public int goodCount;

    public boolean hasAttachment;

    public boolean hasThumbnail;

    public boolean hasPoll;

    public boolean hasVote;

    public int hitCount;

    public String postDate;

    public boolean reply;

    public int replyCount;

    public int reportCount;

    public int scrapCount;

    public String statusCode;

    public String summary;

    /**
     * When non-empty, articleToWork sends it as file.thumbnail on write and modify.
     */
    public String thumbnailUrl;

    public String title;

    public String updateDate;

    /**
     * Sent as user_agent inside the article JSON on write and modify.
     */
    public String userAgent;

    public String userPlatform;

    /**
     * isMyArticle reads writer.loginUser.uid, so writer and its loginUser must be set whenever a
     * session user id exists.
     */
    public Writer writer;

    public Nc2Board board;

    public int commentCount;

    public String url;

    public long _scrapId;

    /**
     * When non-empty, sent as file.token_id on write and modify.
     */
    public String _fileTokenId;

    /** Extra data of the writer sent with a write or modify (e.g. the AION race), as "reserved1". */
    public Map<String, Object> reserved1;

    public boolean isTopNotice;
    public int topNoticeCategoryId;

    /**
     * Leaves out reserved1 and topNoticeCategoryId.
     */
    @Override
    public String toString() {
        return "Nc2Article{" +
                "articleId=" + articleId +
                ", boardAlias='" + boardAlias + '\'' +
                ", badCount=" + badCount +
                ", category=" + category +
                ", commentCount=" + commentCount +
                ", contents='" + contents + '\'' +
                ", depth=" + depth +
                ", goodCount=" + goodCount +
                ", hasAttachment=" + hasAttachment +
                ", hasThumbnail=" + hasThumbnail +
                ", hasPoll=" + hasPoll +
                ", hasVote=" + hasVote +
                ", hitCount=" + hitCount +
                ", postDate='" + postDate + '\'' +
                ", reply=" + reply +
                ", replyCount=" + replyCount +
                ", reportCount=" + reportCount +
                ", scrapCount=" + scrapCount +
                ", statusCode='" + statusCode + '\'' +
                ", summary='" + summary + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", title='" + title + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", userPlatform='" + userPlatform + '\'' +
                ", visible=" + visible +
                ", writer=" + writer +
                ", board=" + board +
                ", url='" + url + '\'' +
                ", _fileTokenId='" + _fileTokenId + '\'' +
                ", _scrapId=" + _scrapId +
                ", isTopNotice=" + isTopNotice +
                '}';
    }

    /**
     * Wraps an array of article-and-board pairs. Arrays.toString prints a null array as "null"
     * instead of throwing.
     */
    public static class UserArticleLists extends Nc2Api {

        public UserArticleList[] userArticleList;

        @Override
        public String toString() {
            return "ArticleList{" +
                    "userArticleList=" + Arrays.toString(userArticleList) +
                    '}';
        }
    }

    public static class UserArticleList extends Nc2Api  {

        public Nc2Article article;
        public Nc2Board board;

    }

    public static class ArticleList extends Nc2Api {

        public Nc2Article[] articleList;

        public Nc2Article[] userArticleList;

        /**
         * Success depends only on articleList being present. An empty array still counts as
         * success, while a response that carries only userArticleList does not.
         */
        @Override
        public boolean isSuccess() {
            return articleList != null;
        }

        @Override
        public String toString() {
            return "ArticleList{" +
                    "articleList=" + Arrays.toString(articleList) +
                    ", userArticleList=" + Arrays.toString(userArticleList) +
                    '}';
        }
    }

    public static class Writer {

        public boolean adminUser;

        public String emoticonUrl;

        public GameUser gameUser;

        public String ip;

        public LoginUser loginUser;

        /**
         * Prefers the game character name. If gameUser is null or its name is empty, it falls back
         * to loginUser.name, which then needs loginUser to be non-null. For example, a gameUser
         * whose name is "" returns loginUser.name.
         */
        public String getDisplayName() {
            if (this.gameUser != null) {
                if (!TextUtils.isEmpty(this.gameUser.gameCharacterName)) {
                    return this.gameUser.gameCharacterName;
                }
            }
            return this.loginUser.name;
        }

        /**
         * False without a gameUser; otherwise the answer comes from GameUser.checkValidation.
         */
        public boolean isGameAccount() {
            if (this.gameUser == null) {
                return false;
            } else {
                return this.gameUser.checkValidation();
            }
        }

        @Override
        public String toString() {
            return "Writer{" +
                    "adminUser='" + adminUser + '\'' +
                    ", emoticonUrl='" + emoticonUrl + '\'' +
                    ", gameUser=" + gameUser +
                    ", ip='" + ip + '\'' +
                    ", loginUser=" + loginUser +
                    '}';
        }
    }

    public static class GameUser {

        public String gameCharacterId;

        public String gameCharacterName;

        public int gameCode;

        public String gameGroupId;

        public int gameServerId;

        public String gameUserUid;

        /**
         * Needs a non-empty gameUserUid plus at least one of character id or character name. For
         * example, uid "u", id "" and name "n" gives true, while uid "" gives false whatever the
         * other two hold.
         */
        public boolean checkValidation() {
            return !TextUtils.isEmpty(gameUserUid)
                    && (!TextUtils.isEmpty(gameCharacterId)
                    || !TextUtils.isEmpty(gameCharacterName));
        }

        @Override
        public String toString() {
            return "GameUser{" +
                    "gameCharacterId='" + gameCharacterId + '\'' +
                    ", gameCharacterName='" + gameCharacterName + '\'' +
                    ", gameCode=" + gameCode +
                    ", gameGroupId='" + gameGroupId + '\'' +
                    ", gameServerId=" + gameServerId +
                    ", gameUserUid='" + gameUserUid + '\'' +
                    '}';
        }
    }

    public static class LoginUser {

        public String name;

        public int serviceCode;

        public String uid;

        @Override
        public String toString() {
            return "LoginUser{" +
                    "name='" + name + '\'' +
                    ", serviceCode=" + serviceCode +
                    ", uid='" + uid + '\'' +
                    '}';
        }
    }

    public static class Vote extends Nc2Api {

        public String contentsType;

        public long contentsId;

        public Writer user;

        public String voteType;

        public int point;

        public long voteDate;

        @Override
        public String toString() {
            return "Vote{" +
                    "contentsType='" + contentsType + '\'' +
                    ", contentsId=" + contentsId +
                    ", user=" + user +
                    ", voteType='" + voteType + '\'' +
                    ", point=" + point +
                    ", voteDate=" + voteDate +
                    '}';
        }
    }

    /**
     * Blocking list of one board with no category name, summary off and no query or search type. A
     * categoryId or previousArticleId of 0 or less is left out of the request.
     */
    public static Nc2ApiResponse<Nc2Article[]> getAll(String boardAlias, int categoryId, int moreSize, long previousArticleId) {
        return getAll(boardAlias, categoryId, null, false, previousArticleId, moreSize, null, null, null);
    }

    /**
     * Callback form of the same list; the null that the full method returns in callback mode is
     * discarded.
     */
    public static void getAll(String boardAlias, int categoryId, int moreSize, long previousArticleId, final Nc2ApiCallback<Nc2Article[]> callback) {
        getAll(boardAlias, categoryId, null, false, previousArticleId, moreSize, null, null, callback);
    }


    /**
     * Passing a null callback makes the full method execute the work instead of enqueuing it.
     */
    public static Nc2ApiResponse<Nc2Article[]> getAllBoard(int moreSize, long previousArticleId, boolean summary) {
        return getAllBoard(moreSize, previousArticleId, summary, null);
    }

    /**
     * Sends no board_alias. It sends only service_alias, more_size and summary, plus
     * previous_article_id for paging.
     */
    public static Nc2ApiResponse<Nc2Article[]> getAllBoard(int moreSize, long previousArticleId, boolean summary, final Nc2ApiCallback<Nc2Article[]> callback) {
        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleAllBoard);

        // Only a caller-supplied callback is wired in. With none, the work carries no callback and
        // is executed synchronously below.
        if (callback != null) {
            builder.setCallBack(new NeNetworkCallBack() {
                @Override
                public void onResult(@NotNull NeNetworkResponse response) {
                    if (callback != null) {
                        callback.onResult(Nc2ApiResponse.createFrom(response));
                    }
                }
            });
        }
        builder.addParams("service_alias", Nc2Sdk.getAppIdOrServiceAlias());
        builder.addParams("more_size", String.valueOf(moreSize));
        builder.addParams("summary", String.valueOf(summary));

        // A previousArticleId of 0 or less omits the parameter; for example, 1200 sends
        // previous_article_id=1200, while 0 sends nothing.
        if (previousArticleId > 0) {
            builder.addParams("previous_article_id", String.valueOf(previousArticleId));
        }

        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(builder.toWork()));
        } else {
            Ne.Companion.get().enqueue(builder.toWork());
            return null;
        }

    }

    /**
     * Search reuses the list request with query and searchType added. Null or empty values for
     * either are left out, so a search with both empty sends the same request as getAll.
     */
    public static Nc2ApiResponse<Nc2Article[]> search(String boardAlias, int categoryId, int moreSize, long previousArticleId, String query, String searchType) {
        return getAll(boardAlias, categoryId, null, false, previousArticleId, moreSize, query, searchType, null);
    }

    public static void search(String boardAlias, int categoryId, int moreSize, long previousArticleId, String query, String searchType, final Nc2ApiCallback<Nc2Article[]> callback) {
        getAll(boardAlias, categoryId, null, false, previousArticleId, moreSize, query, searchType, callback);
    }

    /**
     * Optional parameters are added only when meaningful: categoryId and previousArticleId when
     * above zero, and categoryName, query and searchType when non-empty. board_alias, summary and
     * more_size are always sent, even if boardAlias is null.
     */
    public static Nc2ApiResponse<Nc2Article[]> getAll(String boardAlias, int categoryId, String categoryName, boolean summary, long previousArticleId, int moreSize, String query, String searchType, final Nc2ApiCallback<Nc2Article[]> callback) {
        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(Api.ArticleAll);

        if (callback != null) {
            builder.setCallBack(new NeNetworkCallBack() {
                @Override
                public void onResult(@NotNull NeNetworkResponse response) {
                    if (callback != null) {
                        callback.onResult(Nc2ApiResponse.createFrom(response));
                    }
                }
            });
        }
        builder.addParams("service_alias", Nc2Sdk.getAppIdOrServiceAlias());
        builder.addParams("board_alias", boardAlias);

        if (categoryId > 0) {
            builder.addParams("category_id", String.valueOf(categoryId));
        }

        if (!TextUtils.isEmpty(categoryName)) {
            builder.addParams("catagory_name", categoryName);
        }

        builder.addParams("summary", String.valueOf(summary));

        if (previousArticleId > 0) {
            builder.addParams("previous_article_id", String.valueOf(previousArticleId));
        }

        builder.addParams("more_size", String.valueOf(moreSize));

        if (!TextUtils.isEmpty(query)) {
            builder.addParams("query", String.valueOf(query));
        }
        if (!TextUtils.isEmpty(searchType)) {
            builder.addParams("search_type", searchType);
        }

        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(builder.toWork()));
        } else {
            Ne.Companion.get().enqueue(builder.toWork());
            return null;
        }
    }


    /**
     * Sends only board_alias and service_alias, and the service alias here always comes from
     * Nc2Sdk.
     */
    public static Nc2ApiResponse<Nc2Article> getLatestArticle(String boardAlias, final Nc2ApiCallback<Nc2Article> callback) {
        NeWork work = makeWork(Api.ArticleLatestArticle, callback, "board_alias", boardAlias, "service_alias", Nc2Sdk.getAppIdOrServiceAlias());
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    public static Nc2ApiResponse<Nc2Article> getLatestArticle(String boardAlias) {
        return getLatestArticle(boardAlias, null);
    }

    /**
     * Defaults increaseCount to true, so this overload always sends increase_count=true.
     */
    public static Nc2ApiResponse<Nc2Article> get(String boardAlias, long articleId, final Nc2ApiCallback<Nc2Article> callback) {
        return get(boardAlias, articleId, true, callback);
    }

    public static Nc2ApiResponse<Nc2Article> get(String boardAlias, long articleId, boolean increaseCount, final Nc2ApiCallback<Nc2Article> callback) {
        return get(null, boardAlias, articleId, increaseCount, callback);
    }

    /**
     * A null or empty serviceAlias falls back to Nc2Sdk.getAppIdOrServiceAlias().
     */
    public static Nc2ApiResponse<Nc2Article> get(String serviceAlias, String boardAlias, long articleId, boolean increaseCount, final Nc2ApiCallback<Nc2Article> callback) {

        // The first cached board with this alias decides is_vote; otherwise it stays true
        boolean isVote = true;
        // Without a board cache no lookup happens and is_vote is sent as true. A matching board
        // whose boardProperties is null also ends the search and keeps true.
        if (Nc2Board.hasCache()) {
            for (Nc2Board board : Nc2Board.getCache()) {
                if (TextUtils.equals(board.aliasName, boardAlias)) {
                    if (board.boardProperties != null) {
                        isVote = board.boardProperties.isVote;
                    }
                    break;
                }
            }
        }
        NeWork work = makeWork(Api.Article, callback
                , "service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias
                , "board_alias", boardAlias
                , "article_id", String.valueOf(articleId)
                , "increase_count", String.valueOf(increaseCount)
                , "is_vote", String.valueOf(isVote));
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    /**
     * The int articleId widens to long, increaseCount is true, and with no callback the call
     * blocks.
     */
    public static Nc2ApiResponse<Nc2Article> get(String boardAlias, int articleId) {
        return get(boardAlias, articleId, true, null);
    }

    public static Nc2ApiResponse<Nc2Article> get(String boardAlias, int articleId, boolean increaseCount) {
        return get(boardAlias, articleId, increaseCount, null);
    }

    public static Nc2ApiResponse<Long> write(String boardAlias, Nc2Article article, int categoryId, long parentArticleId) {
        return write(boardAlias, article, categoryId, parentArticleId, null);
    }

    public static Nc2ApiResponse<Long> write(String boardAlias, Nc2Article article, int categoryId, long parentArticleId, final Nc2ApiCallback<Long> callback) {
        return write(null, boardAlias, article, categoryId, parentArticleId, callback);
    }

    /**
     * Shares articleToWork with modify, so both send the same parameter set and differ only in
     * their Api constant.
     */
    public static Nc2ApiResponse<Long> write(String serviceAlias, String boardAlias, Nc2Article article, int categoryId, long parentArticleId, final Nc2ApiCallback<Long> callback) {
        NeWork work = articleToWork(Api.ArticleWrite, TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, boardAlias, article, categoryId, parentArticleId, callback);
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    public static Nc2ApiResponse<Long> modify(String boardAlias, Nc2Article article, int categoryId, long parentArticleId) {
        return modify(boardAlias, article, categoryId, parentArticleId, null);
    }

    public static Nc2ApiResponse<Long> modify(String boardAlias, Nc2Article article, int categoryId, long parentArticleId, final Nc2ApiCallback<Long> callback) {
        return modify(null, boardAlias, article, categoryId, parentArticleId, callback);
    }

    /**
     * article_id is sent only if article.articleId is above zero. Everything else matches write.
     */
    public static Nc2ApiResponse<Long> modify(String serviceAlias, String boardAlias, Nc2Article article, int categoryId, long parentArticleId, final Nc2ApiCallback<Long> callback) {
        NeWork work = articleToWork(Api.ArticleModify, TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, boardAlias, article, categoryId, parentArticleId, callback);
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    public static Nc2ApiResponse<Boolean> delete(String boardAlias, long articleId) {
        return delete(boardAlias, articleId, null);
    }

    public static Nc2ApiResponse<Boolean> delete(String boardAlias, long articleId, final Nc2ApiCallback<Boolean> callback) {
        return delete(null, boardAlias, articleId, callback);
    }

    /**
     * Sends article_id as a decimal string together with the service and board alias.
     */
    public static Nc2ApiResponse<Boolean> delete(String serviceAlias, String boardAlias, long articleId, final Nc2ApiCallback<Boolean> callback) {
        NeWork work = makeWork(Api.ArticleDelete, callback, "service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "board_alias", boardAlias, "article_id", String.valueOf(articleId));
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }


    public static Nc2ApiResponse<Integer> report(long articleId, String reason) {
        return report(articleId, reason, null);
    }

    public static Nc2ApiResponse<Integer> report(long articleId, String reason, final Nc2ApiCallback<Integer> callback) {
        return report(null, articleId, reason, callback);
    }

    /**
     * Sends article_id and reason without any board_alias.
     */
    public static Nc2ApiResponse<Integer> report(String serviceAlias, long articleId, String reason, final Nc2ApiCallback<Integer> callback) {
        NeWork work = makeWork(Api.ArticleReport, callback, "service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "article_id", articleId, "reason", reason);
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }


    public static Nc2ApiResponse<Boolean> isLikeEnable(long articleId, final Nc2ApiCallback<Boolean> callback) {
        return isLikeEnable(null, articleId, callback);
    }

    public static Nc2ApiResponse<Boolean> isLikeEnable(String serviceAlias, long articleId, final Nc2ApiCallback<Boolean> callback) {
        NeWork work = makeWork(Api.ArticleIsLikeEnable, callback, "service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "article_id", articleId);
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    public static Nc2ApiResponse<Boolean> isLikeEnable(long articleId) {
        return isLikeEnable(articleId, null);
    }

    public static Nc2ApiResponse<Long> like(long articleId) {
        return like(articleId, null);
    }

    public static Nc2ApiResponse<Long> like(long articleId, final Nc2ApiCallback<Long> callback) {
        return like(null, articleId, callback);
    }

    /**
     * like and unlike send the same service_alias and article_id and differ only in their Api
     * constant.
     */
    public static Nc2ApiResponse<Long> like(String serviceAlias, long articleId, final Nc2ApiCallback<Long> callback) {
        NeWork work = makeWork(Api.ArticleLike, callback, "service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "article_id", articleId);
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }

    public static Nc2ApiResponse<Long> unlike(long articleId) {
        return unlike(articleId, null);
    }


    public static Nc2ApiResponse<Long> unlike(long articleId, final Nc2ApiCallback<Long> callback) {
        return unlike(null, articleId, callback);
    }

    public static Nc2ApiResponse<Long> unlike(String serviceAlias, long articleId, final Nc2ApiCallback<Long> callback) {
        NeWork work = makeWork(Api.ArticleUnLike, callback, "service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "article_id", articleId);
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(work));
        } else {
            Ne.Companion.get().enqueue(work);
            return null;
        }
    }


    /**
     * Android's JSONObject.put removes the key when the value is null, so a null title, contents,
     * summary or userAgent is simply absent. reserved1 becomes a nested object only when set. On a
     * JSONException the error is logged and the partly filled object is returned.
     */
    private static JSONObject articleToJson(Nc2Article article) {
        JSONObject articleJson = new JSONObject();

        try {
            articleJson.put("title", article.title);
            articleJson.put("contents", article.contents);
            articleJson.put("summary", article.summary);
            articleJson.put("user_agent", article.userAgent);
            if (article.reserved1 != null) articleJson.put("reserved1", new JSONObject(article.reserved1));
        } catch (JSONException e) {
            DebugLogger.logError(e);
        }

        return articleJson;
    }

    /**
     * Builds the write or modify request from the service and board alias, the article JSON, the
     * optional ids and an optional file object.
     */
    private static NeWork articleToWork(Api api, String serviceAlias, String boardAlias, Nc2Article article, int categoryId, long parentArticleId, final Nc2ApiCallback<Long> callback) {

        Nc2NeApi.Builder builder = new Nc2NeApi.Builder(api);
        // The network callback is always set but forwards only when a caller callback exists, so
        // in blocking mode it does nothing.
        builder.setCallBack(new NeNetworkCallBack() {
            @Override
            public void onResult(@NotNull NeNetworkResponse response) {
                if (callback != null) {
                    callback.onResult(Nc2ApiResponse.createFrom(response));
                }
            }
        });

        builder.addParams("service_alias", serviceAlias);
        builder.addParams("board_alias", boardAlias);
        builder.addParams("article", articleToJson(article));

        // Ids of 0 or less are omitted. For example, articleId 0, categoryId 3 and parentArticleId
        // 0 send only category_id=3. These ids are added as numbers, not strings.
        if (article.articleId > 0) builder.addParams("article_id", article.articleId);
        if (categoryId > 0) builder.addParams("category_id", categoryId);
        if (parentArticleId > 0) builder.addParams("parent_article_id", parentArticleId);

        // Collects token_id and thumbnail; for example, a token "t" with no thumbnail gives
        // {"token_id":"t"}.
        JSONObject fileJson = new JSONObject();
        if(!TextUtils.isEmpty(article._fileTokenId)) {
            try {
                fileJson.put("token_id", article._fileTokenId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(article.thumbnailUrl)) {
            try {
                fileJson.put("thumbnail", article.thumbnailUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty file object is not sent at all.
        if (fileJson.length() > 0) {
            builder.addParams("file", fileJson);
        }

        return builder.toWork();
    }


    public String getUrl() {
        return url;
    }

    public String getUri() {
        return String.format("nc2://article/%s/%s", this.boardAlias, this.articleId);
    }

    /**
     * False when the session has no user id. Otherwise it compares that id with
     * writer.loginUser.uid, which then requires writer and loginUser to be non-null.
     */
    public boolean isMyArticle() {
        if (!TextUtils.isEmpty(Nc2Session.get().getUserId())) return Nc2Session.get().getUserId().equals(this.writer.loginUser.uid);
        else return false;
    }

    /** The article as the page reads it: the API's JSON (snake_case keys). */
    public String toJsonString() {
        return Nc2Parser.gson().toJson(this);
    }
}
