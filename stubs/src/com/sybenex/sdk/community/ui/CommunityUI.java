// Temporary start-path part of the project's own CommunityUI facade, NOT an outside SDK.
// src/main/java/com/sybenex/sdk/community/ui/CommunityUI.java stays out of the build until what it
// forwards to compiles: CommunityBoard and the board.* types (board SDK core issue) and the widget,
// live, theme and uri classes (community UI issue). Delete this file when that file is brought in.
// initialize(SessionProvider) there forwards to CommunityBoard.initialize(provider); this part keeps
// the provider for it.
package com.sybenex.sdk.community.ui;

import com.sybenex.nc2sdk.session.Nc2SessionProvider;

public class CommunityUI {
    private static Nc2SessionProvider sessionProvider;

    public static void initialize(Nc2SessionProvider provider) {
        sessionProvider = provider;
    }
}
