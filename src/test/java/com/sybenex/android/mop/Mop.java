package com.sybenex.android.mop;

import com.sybenex.community.CommunityApp;

import java.util.concurrent.atomic.AtomicReference;

import stubs.host.AppStart;
import stubs.mop.MopServer;

/** The app started as the start command does (LocalConfig pointed at the stand-in servers), signed in to the platform. */
final class Mop {
    static final String APP = "COMMUNITY";

    static MopServer start() throws Exception {
        AppStart.prepare();
        CommunityApp.getInstance().getUiController();
        NcAuth.setSession(AppStart.mop.addSession("ada"));
        return AppStart.mop;
    }

    static NcResult await(AtomicReference<NcResult> result) throws InterruptedException {
        AppStart.waitFor(() -> result.get() != null);
        return result.get();
    }
}
