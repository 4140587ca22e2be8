package com.sybenex.nc2sdk.api;

import android.app.Application;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.nc2sdk.session.Nc2NcMobileSdkSessionProvider;
import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.sdk.community.board.CommunityBoard;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubs.board.BoardServer;
import stubs.host.AppStart;

/** Starts the stand-in board server once and the SDK the way the app does, from the shipped LocalConfig pointed at it. */
final class Board {
    static final String APP = "community", TOKEN = "alice-session";
    static BoardServer server;

    static synchronized BoardServer start() throws Exception {
        if (server != null) return server;
        server = new BoardServer();
        server.addUser(TOKEN, "alice", "Alice");
        server.addBoard(APP, "free", "Free", 0);
        server.addCategory(APP, "free", 1, "Talk");
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String json;
        try (InputStream in = app.getAssets().open("community/local_config.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("http://127.0.0.1:18400", server.url());
        }
        File config = File.createTempFile("local_config", ".json");
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
        CommunityCore.initialize(app, APP, null, "1.0", config.getPath());
        NcAuth.setSession(TOKEN);
        CommunityBoard.initialize(new Nc2NcMobileSdkSessionProvider());
        return server;
    }

    static long write(String title, String contents) {
        Nc2Article a = new Nc2Article();
        a.title = title;
        a.contents = contents;
        return Nc2Article.write("free", a, 0, 0).result;
    }

    /** Signs the app in as this session (the platform sign-in stand-in); null signs out. */
    static void signIn(String token) {
        NcAuth.setSession(token);
    }

    /** Runs the main looper until the callback has a value. */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        AppStart.waitFor(() -> ref.get() != null);
        return ref.get();
    }
}
