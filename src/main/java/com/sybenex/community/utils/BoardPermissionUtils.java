/*
 * Asks the board-permission API about one board of one service and hands the callback the granted
 * authorities as a list of scope names.
 */
package com.sybenex.community.utils;

import com.sybenex.nc2sdk.api.Nc2Api;
import com.sybenex.nc2sdk.api.Nc2ApiCallback;
import com.sybenex.nc2sdk.api.Nc2ApiResponse;
import com.sybenex.nc2sdk.api.Nc2Board;
import com.sybenex.nc2sdk.api.ne.Api;

import java.util.Arrays;
import java.util.List;

/** The scopes the board grants the signed-in user (ARTICLE_READ, ARTICLE_WRITE, COMMENT_WRITE); null when unknown. */
public class BoardPermissionUtils {
    public interface Callback {
        void onResult(List<String> apiScopes);
    }

    public static void check(String serviceAlias, String boardAlias, final Callback callback) {
        // The arguments after the callback are alternating parameter names and values.
        Nc2Api.execute(Api.BoardPermission, new Nc2ApiCallback<Nc2Board.Permission>() {
            @Override
            public void onResult(Nc2ApiResponse<Nc2Board.Permission> response) {
                // A failed call and a successful one without grantedAuthorities both give null.
                // The list from Arrays.asList is fixed-size and backed by the array, so callers
                // cannot add to or remove from it.
                callback.onResult(response.isSuccess() && response.result.grantedAuthorities != null
                        ? Arrays.asList(response.result.grantedAuthorities) : null);
            }
        }, "service_alias", serviceAlias, "board_alias", boardAlias);
    }
}
