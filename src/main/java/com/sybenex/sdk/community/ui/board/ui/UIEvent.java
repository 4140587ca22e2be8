package com.sybenex.sdk.community.ui.board.ui;

/**
 * Names of the SimpleEvent events the community UI sends. Callback carries a "uri" for the
 * CommunityUI callbacks.
 */
public enum UIEvent {
    Callback
}
