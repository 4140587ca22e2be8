/*
 * Models community boards returned by the API gateway and keeps them in a static cache keyed by
 * board alias, shared by every caller in the process. getAll fetches every board for a service
 * alias, blocking when no callback is given and queuing the request otherwise. Its network
 * callback stores the boards in boardCache and records the boards of type 10 and 11 in static
 * fields before handing the response on. get, getCache and the guild accessors read that cache; on
 * a miss they start a background getAll and return at once, so callers can see null or an empty
 * list until a later call. Permission fetches boards with their granted authorities, and
 * WritableBoard joins the boards that isWriteEnable accepts with one category request for the same
 * aliases.
 */
package com.sybenex.nc2sdk.api;

import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2Sdk;
import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.nc2sdk.api.ne.Nc2NeApiWork;
import com.sybenex.nc2sdk.api.ne.Nc2NeRequest;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;
import com.sybenex.ne.api.NeWork;
import com.sybenex.ne.Ne;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 게시판별 정보 클래스
 *
 * <p>게시판별 조회 및 설정 정보</p>
 * <p>게시판별 글/댓글 쓰기 등 권한</p>
 */
public class Nc2Board extends Nc2Api {
    public int boardId;
    public int boardType;
    public String boardName;
    public String aliasName;
    public String dataSourceName;
    public Nc2Category rootCategory;
    public int rootCategoryId;

    public boolean boardActivated;
    public boolean replyActivated;
    public boolean commentActivated;
    public boolean articleActivated;
    public boolean goodBadActivated;
    public boolean reportActivated;

    public boolean rssActivated;
    public int rssFeedSize;
    public String urlPath;

    public String statusCode;
    /**
     * Scanned by isWriteEnable for an entry containing ARTICLE_WRITE; when this is null the board
     * never counts as writable.
     */
    public String[] grantedAuthorities;

    public BoardProperties boardProperties;

    /**
     * Keyed by aliasName and filled only by keepCache, or replaced whole by setCache; entries are
     * never removed, so a board missing from a later response keeps its old entry.
     */
    static Map<String, Nc2Board> boardCache = new HashMap<>();
    
    /**
     * A non-static inner class, so each instance is tied to an enclosing Nc2Board.
     */
    public class BoardProperties {
        public String articleWritableGroupRank;
        public String commentWritableGroupRank;
        public String bannedWordsActivated;
        public String xssDefendActivated;
        public boolean articleListActivated;
        public boolean allBoardExposure;
        public boolean isVote;
        public String socialProvider;
        public boolean scrapActivated;
    }

    /**
     * Builds a gateway request whose path is community, then v1.0, then path, then each extra
     * argument appended in order.
     */
    public static <T> Nc2NeApiWork<T> request(Class clz, NeNetworkCallBack<T> callback, String path, String... arg) {
        return new Nc2NeApiWork<>(new Nc2NeRequest.JBuilder(clz).baseUrl(RuntimeEnvironment.APIGATE_URL)
                .paths("community", "v1.0", path).addPath(arg).callBack(callback).build());
    }

    /**
     * 현재 앱(ANDROID)이 등록된 (Service Alias에 따른) 모든 게시판 정보와 각 게시판에 대한 권한을 조회 한다.
     *
     * @return response.isSuccess()시 Nc2Board 배열 사용.
     */
    public static Nc2ApiResponse<Nc2Board[]> getAll() {
        return getAll(null);
    }

    public static Nc2ApiResponse<Nc2Board[]> getAll(Nc2ApiCallback<Nc2Board[]> callback) {
        return getAll(null, callback);
    }
    
    /**
     * A null or empty serviceAlias falls back to Nc2Sdk.getAppIdOrServiceAlias(); the one-argument
     * and no-argument overloads always take that fallback.
     */
    public static Nc2ApiResponse<Nc2Board[]> getAll(String serviceAlias, Nc2ApiCallback<Nc2Board[]> callback) {
        NeWork apiWork = new Nc2NeApi.Builder(Api.BoardAll)
                .addParams("service_alias", TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias)
                .setCallBack(new NeNetworkCallBack() {
                    @Override
                    public void onResult(@NotNull NeNetworkResponse apiResponse) {
                        // Caching runs before the caller's callback, so code inside that callback
                        // can already read the new boards through get or getCache.
                        keepCache(apiResponse);
                        if (callback != null) {
                            callback.onResult(Nc2ApiResponse.createFrom(apiResponse));
                        }
                    }
                }).toWork();
        // Without a callback the request runs on the calling thread and its wrapped response is
        // returned; with one it is queued and null is returned, so the result reaches the caller
        // only through the callback.
        if (callback == null) {
            return Nc2ApiResponse.createFrom(Ne.Companion.get().execute(apiWork));
        } else {
            Ne.Companion.get().enqueue(apiWork);
            return null;
        }
    }

    /* 길드 게시판 캐쉬 */
    private static void keepCache(NeNetworkResponse<Nc2Board[]> response) {
        // A failed response leaves the cache and both guild fields as they were.
        if (!response.isSuccess()) {
            return;
        }
        for (Nc2Board board : response.getResult()) {
            // A later board with the same alias replaces an earlier one, and among several boards
            // of type 10 or 11 the last one wins.
            boardCache.put(board.aliasName, board);
            if (board.boardType == 10) {
                guildBoard = board;
            } else if (board.boardType == 11) {
                guildNoticeBoard = board;
            }
        }
    }
    
    /**
     * Later keepCache calls write into the supplied map, and get, hasCache and getCache read from
     * it.
     */
    public static void setCache(Map<String, Nc2Board> cache) {
        Nc2Board.boardCache = cache;
    }
    
    /**
     * Returns a cached board immediately; on a miss it returns null and starts an asynchronous
     * getAll, so calling again after that request completes can find the board.
     */
    public static Nc2Board get(String boardAlias) {
        Nc2Board board = boardCache.get(boardAlias);
        if (board != null) {
            return board;
        }
        // 다시 호출을 시도하도록 한다.
        Nc2Board.getAll(new Nc2ApiCallback<Nc2Board[]>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2Board[]> response) {
                
            }
        });
        return null;
    }
    
    public static boolean hasCache() {
        return !boardCache.isEmpty();
    }

    public static Nc2Board guildBoard;
    public static Nc2Board guildNoticeBoard;

    /**
     * When the field is still null this triggers the same background fetch through get and returns
     * the current value, which is null on the first call.
     */
    public static Nc2Board getGuildBoard() {
        if (guildBoard == null) {
            Nc2Board.get("");
        }
        return guildBoard;
    }

    public static Nc2Board getGuildNoticeBoard() {
        if (guildNoticeBoard == null) {
            Nc2Board.get("");
        }
        return guildNoticeBoard;
    }
    
    /**
     * Returns a copy of the cached values, so changing the list does not touch the cache; an empty
     * cache starts a background fetch and the empty copy is returned.
     */
    public static List<Nc2Board> getCache() {
        if (boardCache.size() == 0) {
            Nc2Board.get("");
        }
        return new ArrayList<>(boardCache.values());
    }


    /**
     * byBoard stays null when the category response listed no categories for that board.
     */
    public static class WritableBoard {
        public Nc2Board nc2Board;
        public Nc2Category.MultipleBoardCategories byBoard;

        @Override
        public String toString() {
            return "WritableBoard{" +
                    "nc2Board=" + nc2Board +
                    ", byBoard=" + byBoard +
                    '}';
        }
        public WritableBoard(Nc2Board board) {
            this.nc2Board = board;
        }
        public WritableBoard(Nc2Board board, Nc2Category.MultipleBoardCategories forBoard) {
            this.nc2Board = board;
            this.byBoard = forBoard;
        }

        /**
         * getAllSync blocks, so it runs on a new thread, and the callback is invoked on that
         * thread, not the main thread. The wrapped list is null when the permission or category
         * request failed.
         */
        public static void getAll(final Nc2Callback<List<WritableBoard>> callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<WritableBoard> writableBoards = getAllSync();
                    if (callback != null) {
                        callback.onResult(new Nc2Response<>(writableBoards));
                    }
                }
            }).start();
        }

        /**
         * Blocks on two requests in a row and returns null when either request fails. The
         * list holds only boards whose isWriteEnable() is true, in the order of the category
         * response.
         */
        public static List<WritableBoard> getAllSync() {
            List<WritableBoard> ret = new ArrayList<>();
            Map<String, Nc2Board> boardMap = new HashMap<>();
            // Runs on the calling thread, which is why the asynchronous getAll moves this method
            // onto its own thread.
            Nc2ApiResponse<Nc2Board[]> boardResponse = Nc2Board.Permission.getAll();
            if (boardResponse.isSuccess()) {
                List<String> writableBoards = new ArrayList<>();
                for (Nc2Board board : boardResponse.result) {
                    // writableBoards keeps aliases in permission-response order and is sent as the
                    // alias list of the category request below.
                    if (board.isWriteEnable()) {
                        boardMap.put(board.aliasName, board);
                        writableBoards.add(board.aliasName);
                    }
                }

                Nc2ApiResponse<Nc2Category.MultipleBoardCategories[]> allByBoards = Nc2Category.MultipleBoardCategories.getAll(writableBoards);
                if (!allByBoards.isSuccess() || allByBoards.result == null) {
                    return null;
                }
                for (Nc2Category.MultipleBoardCategories byBoard : allByBoards.result) {
                    Nc2Board board = boardMap.get(byBoard.boardAlias);
                    // A null or empty categories array is stored as a null byBoard, so callers
                    // need to check only for null.
                    if (byBoard.categories != null && byBoard.categories.length > 0) {
                        ret.add(new WritableBoard(board, byBoard));
                    } else {
                        ret.add(new WritableBoard(board, null));
                    }
                }
                return ret;
            }
            return null;
        }

    }

    /**
     * 게시판별 권한
     */
    public static class Permission {
        public String[] grantedAuthorities;
        public boolean commentWritable;
        public boolean articleWritable;
        public Nc2Board boards[];

        /**
         * 게시판 권한 조회
         *
         * @param boardAlias Board Alias
         * @return response.isSuccess()시 Permission 사용.
         */
        public static Nc2ApiResponse<Permission> get(String boardAlias) {
            return get(boardAlias, null);
        }
        
        public static Nc2ApiResponse<Permission> get(String boardAlias, Nc2ApiCallback<Permission> callback) {
            return get(null, boardAlias, callback);   
        }

        /**
         * As in Nc2Board.getAll, a null or empty serviceAlias falls back to the SDK's default
         * alias; Nc2Api.execute is told whether a callback was given.
         */
        public static Nc2ApiResponse<Permission> get(String serviceAlias, String boardAlias, Nc2ApiCallback<Permission> callback) {
            NeWork work = makeWork(Api.BoardPermission, callback, "service_alias",  TextUtils.isEmpty(serviceAlias) ? Nc2Sdk.getAppIdOrServiceAlias() : serviceAlias, "board_alias", boardAlias);
            return Nc2Api.<Permission>execute(work, callback != null);
        }
        
        /**
         * 현재 앱(ANDROID)이 등록된 (Service Alias에 따른) 모든 게시판 목록, 정보 및 권한 조회
         *
         * @return response.isSuccess()시 Nc2Board 배열 사용.
         */
        public static Nc2ApiResponse<Nc2Board[]> getAll() {
            return getAll(null);
        }
        
        /**
         * Always uses the SDK's default service alias, as this overload takes no serviceAlias.
         */
        public static Nc2ApiResponse<Nc2Board[]> getAll(Nc2ApiCallback<Nc2Board[]> callback) {
            NeWork work = makeWork(Api.BoardPermissionAll, callback, "service_alias", Nc2Sdk.getAppIdOrServiceAlias());
            return Nc2Api.<Nc2Board[]>execute(work, callback != null);
        }

        @Override
        public String toString() {
            return "Permission{" +
                    "grantedAuthorities=" + Arrays.toString(grantedAuthorities) +
                    ", commentWritable=" + commentWritable +
                    ", articleWritable=" + articleWritable +
                    ", boards=" + Arrays.toString(boards) +
                    '}';
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Local Implementation
    //
    
    public boolean isWriteEnable() {
        // Matches by substring, not by equality, so any authority string containing ARTICLE_WRITE
        // counts; an inactive board is never writable, whatever its authorities.
        if (boardActivated && grantedAuthorities != null) {
            for (String s : grantedAuthorities) {
                if (s.contains("ARTICLE_WRITE")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Nc2Board{" +
                "boardId=" + boardId +
                ", boardType=" + boardType +
                ", boardName='" + boardName + '\'' +
                ", aliasName='" + aliasName + '\'' +
                ", dataSourceName='" + dataSourceName + '\'' +
                ", rootCategory=" + rootCategory +
                ", rootCategoryId=" + rootCategoryId +
                ", boardActivated=" + boardActivated +
                ", replyActivated=" + replyActivated +
                ", commentActivated=" + commentActivated +
                ", articleActivated=" + articleActivated +
                ", goodBadActivated=" + goodBadActivated +
                ", reportActivated=" + reportActivated +
                ", rssActivated=" + rssActivated +
                ", rssFeedSize=" + rssFeedSize +
                ", urlPath='" + urlPath + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", grantedAuthorities=" + Arrays.toString(grantedAuthorities) +
                '}';
    }
}
