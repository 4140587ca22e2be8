package com.sybenex.board.ui;

import com.sybenex.nc2sdk.api.Nc2Board;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects the board views share, by slot: BOARD is the SDK's board cache (Nc2Board), by alias.
 */
public class ObjectStore {
    public enum Slot {
        BOARD;

        public <T> T get(Class<T> type) {
            Map<String, Nc2Board> boards = new HashMap<>();
            for (Nc2Board board : Nc2Board.getCache()) {
                boards.put(board.aliasName, board);
            }
            return type.isInstance(boards) ? type.cast(boards) : null;
        }
    }
}
