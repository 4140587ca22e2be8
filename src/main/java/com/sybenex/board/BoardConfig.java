package com.sybenex.board;

import com.sybenex.sdk.community.ui.CommunityUI;

/**
 * Board settings the board views read: the service alias a link without one falls back to.
 */
public class BoardConfig {
    public static String serviceAlias() {
        return CommunityUI.serviceAlias();
    }
}
