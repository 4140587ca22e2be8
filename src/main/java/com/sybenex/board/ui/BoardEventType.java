package com.sybenex.board.ui;

/**
 * Names of the SimpleEvent events the board editor sends after a write or a modify.
 */
public enum BoardEventType {
    NewArticle, ModifiedArticle, NewComment, ModifiedComment
}
