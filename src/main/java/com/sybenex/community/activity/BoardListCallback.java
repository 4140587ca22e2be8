/*
 * Reads the "menu" list from a successful response and appends one BoardInfo to the search
 * screen's boardList for each entry that has a board_alias.
 */
package com.sybenex.community.activity;

import com.sybenex.community.data.BoardInfo;
import com.sybenex.ne.api.NeNetworkCallBack;
import com.sybenex.ne.api.NeNetworkResponse;

import java.util.List;
import java.util.Map;

/** The boards of the service's community menu (its bucket) join the boards the search covers. */
class BoardListCallback implements NeNetworkCallBack<Map> {
    private final SearchActivity activity;

    BoardListCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NeNetworkResponse<Map> response) {
        // A failure, or a missing or non-list menu, leaves boardList unchanged.
        if (!response.isSuccess() || !(response.getResult().get("menu") instanceof List)) {
            return;
        }
        for (Object item : (List<?>) response.getResult().get("menu")) {
            if (item instanceof Map && ((Map<?, ?>) item).get("board_alias") != null) {
                Map<?, ?> menu = (Map<?, ?>) item;
                BoardInfo board = new BoardInfo();
                // String.valueOf turns a missing title into the text "null".
                board.setName(String.valueOf(menu.get("title")));
                board.setBoardAlias(String.valueOf(menu.get("board_alias")));
                // Example: an entry without service_alias takes the search screen's own
                // serviceAlias.
                board.setServiceAlias(menu.get("service_alias") != null ? String.valueOf(menu.get("service_alias")) : activity.serviceAlias);
                activity.boardList.add(board);
            }
        }
    }
}
