package com.sybenex.board.ui;

/**
 * In-memory store of objects the board views share, one per slot (BOARD: the boards by alias).
 */
public class ObjectStore {
    public enum Slot {
        BOARD;

        private Object value;

        public <T> T get(Class<T> type) {
            return type.isInstance(value) ? type.cast(value) : null;
        }

        public void set(Object value) {
            this.value = value;
        }
    }
}
