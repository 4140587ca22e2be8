/*
 * Models board categories and fetches them for the SDK's default service alias. getAll returns the
 * categories of one board as an array, Depth.getAll returns a single Nc2Category for one board,
 * and MultipleBoardCategories.getAll fetches categories for several boards in one request. That
 * last request is what Nc2Board.WritableBoard uses to pair each writable board with its
 * categories. Each query runs on the calling thread when no callback is given and goes through
 * Nc2Api.execute with a flag saying whether a callback was given.
 */
package com.sybenex.nc2sdk.api;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.ne.api.NeWork;

import java.util.Arrays;
import java.util.List;

/**
 * 게시판별 카테고리 정보
 *
 * <p>게시판별 쓰기/수정 시 필요한 카테고리 정보</p>
 */
public class Nc2Category extends Nc2Api {

    public int categoryId;
    public String categoryName;
    public String aliasName;
    public int weight;
    public boolean activated;
    public String urlPath;
    public int parentCategoryId;

    public String categoryPath;
    /**
     * Typed as Nc2Category itself, so categories can hold further categories.
     */
    public Nc2Category[] categories;
    public String _boardName;


    @Override
    public String toString() {
        return "Nc2Category{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", aliasName='" + aliasName + '\'' +
                ", weight=" + weight +
                ", activated=" + activated +
                ", urlPath='" + urlPath + '\'' +
                ", categories=" + Arrays.toString(categories) +
                ", parentCategoryId=" + parentCategoryId +
                ", categoryPath='" + categoryPath + '\'' +
                ", _boardName='" + _boardName + '\'' +
                '}';
    }

    /**
     * Unlike the outer getAll, the result type here is one Nc2Category rather than an array.
     */
    public static class Depth {
        public static Nc2ApiResponse<Nc2Category> getAll(String boardAlias, Nc2ApiCallback<Nc2Category> callback) {
            NeWork work = makeWork(Api.CategoryDepth, callback, "service_alias", Nc2Sdk.getAppIdOrServiceAlias(), "board_alias", boardAlias);
            return execute(work, callback != null);
        }

        public static Nc2ApiResponse<Nc2Category> getAll(String boardAlias) {
           return getAll(boardAlias, null);
        }
    }

    /**
     * One entry per board, which Nc2Board.WritableBoard.getAllSync matches back to its board by
     * boardAlias.
     */
    public static class MultipleBoardCategories {
        public String boardAlias;
        public Nc2Category categories[];

        @Override
        public String toString() {
            return "MultipleBoardCategories{" +
                    "boardAlais='" + boardAlias + '\'' +
                    ", categories=" + Arrays.toString(categories) +
                    '}';
        }

        public static Nc2ApiResponse<MultipleBoardCategories[]> getAll(List<String> writableBoardAliases, Nc2ApiCallback<MultipleBoardCategories[]> callback) {
            // Joins the aliases with commas in list order, so ["a", "b"] becomes "a,b" and is sent
            // as board_aliases in a single request.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < writableBoardAliases.size(); i++) {
                if (i > 0) sb.append(",");
                sb.append(writableBoardAliases.get(i));
            }
            NeWork work = makeWork(Api.CategoryMultipleBoards, callback, "service_alias", Nc2Sdk.getAppIdOrServiceAlias(), "board_aliases", sb.toString());
            return Nc2Api.<MultipleBoardCategories[]>execute(work, callback != null);
        }

        public static Nc2ApiResponse<MultipleBoardCategories[]> getAll(List<String> writableBoardAliases) {
            return getAll(writableBoardAliases, null);
        }

    }

    /**
     * 현재 앱(ANDROID)이 등록된 (Service Alias에 따른) 지정한 게시판의 카테고리 정보를 조회 한다.
     *
     * @return response.isSuccess()시 Nc2Category 배열 사용.
     */
    public static Nc2ApiResponse<Nc2Category[]> getAll(String boardAlias, Nc2ApiCallback<Nc2Category[]> callback) {
        NeWork work = makeWork(Api.CategoryAll, callback, "service_alias", Nc2Sdk.getAppIdOrServiceAlias(), "board_alias", boardAlias);
        return execute(work, callback != null);
    }

    /**
     * Blocks on the calling thread, since it passes no callback.
     */
    public static Nc2ApiResponse<Nc2Category[]> getAll(String boardAlias) {
        return getAll(boardAlias, null);
    }
}
