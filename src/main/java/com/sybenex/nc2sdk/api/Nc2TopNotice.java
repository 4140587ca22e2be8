/*
 * Describes a notice for a board, made of a notice summary and its Nc2Article, and fetches such
 * notices from the service. Its static methods pass the request's key/value pairs to Nc2Api's
 * makeWork with Api.TopNoticeAll for the list or Api.TopNotice for one item. They hand the work to
 * execute together with a flag saying whether a callback was supplied. Overloads without a
 * callback pass null, so that flag is false.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;

public class Nc2TopNotice extends Nc2Api {

    public Notice notice;
    public Nc2Article article;

    @Override
    public String toString() {
        return "Nc2TopNotice{" +
                "notice=" + notice +
                ", article=" + article +
                '}';
    }

    /**
     * A non-static inner class, so each Notice instance belongs to an enclosing Nc2TopNotice.
     */
    public class Notice {
        public int articleId;
        public Nc2Category category;
        public boolean commentActivated;
        public String publishDate;

        @Override
        public String toString() {
            return "Notice{" +
                    "articleId=" + articleId +
                    ", category=" + category +
                    ", commentActivated=" + commentActivated +
                    ", publishDate=" + publishDate +
                    '}';
        }
    }

    /**
     * Arguments after the callback alternate key then value. The service alias always comes from
     * Nc2Sdk.getAppIdOrServiceAlias here, unlike the single-item get, which accepts its own.
     */
    public static Nc2ApiResponse<Nc2TopNotice[]> getAll(final String boardAlias, final int categoryId, final String categoryName, final Nc2ApiCallback<Nc2TopNotice[]> callback) {
        return execute(
                makeWork(Api.TopNoticeAll, callback,
                        "service_alias", Nc2Sdk.getAppIdOrServiceAlias(),
                        "board_alias", boardAlias,
                        "category_id", categoryId,
                        "catagory_name", categoryName),
                callback != null);
    }

    public static Nc2ApiResponse<Nc2TopNotice[]> getAll(final String boardAlias, final int categoryId, final String categoryName) {
        return getAll(boardAlias, categoryId, categoryName, null);
    }

    public static Nc2ApiResponse<Nc2TopNotice> get(final String boardAlias, final long articleId, final int categoryId, final String categoryName, final boolean increaseCount, final Nc2ApiCallback<Nc2TopNotice> callback) {
        // Passes a null service alias, so the SDK's own app id or alias is sent.
        return get(null, boardAlias, articleId, categoryId, categoryName, increaseCount, callback);
    }

    public static Nc2ApiResponse<Nc2TopNotice> get(final String serviceAlias, final String boardAlias, final long articleId, final int categoryId, final String categoryName, final boolean increaseCount, final Nc2ApiCallback<Nc2TopNotice> callback) {
        // A null or empty serviceAlias falls back to Nc2Sdk.getAppIdOrServiceAlias(). The other
        // values are sent as given, including the long article id and the increaseCount flag.
        return execute(
                makeWork(Api.TopNotice, callback,
                        "service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias,
                        "board_alias", boardAlias,
                        "article_id", articleId,
                        "increase_count", increaseCount,
                        "category_id", categoryId,
                        "catagory_name", categoryName),
                callback != null);
    }

    public static Nc2ApiResponse<Nc2TopNotice> get(final String boardAlias, final long articleId, final int categoryId, final String categoryName, final boolean increaseCount) {
        return get(boardAlias, articleId, categoryId, categoryName, increaseCount, null);
    }
}
