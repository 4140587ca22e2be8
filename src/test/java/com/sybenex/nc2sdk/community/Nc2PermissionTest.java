/*
 * Checks the answer Nc2Permission.checkPermission gives for writing an article as the session
 * changes: guest, writing disabled, normal, then banned on the board server. check() runs one
 * request and returns its first answer as "allow type". The test flips session flags between
 * calls, so each case builds on the state the one before it left.
 */
package com.sybenex.nc2sdk.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sybenex.android.mop.NcAuth;
import com.sybenex.community.CommunityApp;
import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.nc2sdk.session.Nc2NcMobileSdkSessionProvider;
import com.sybenex.sdk.community.board.CommunityBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class Nc2PermissionTest {
    /**
     * Holds the callback's answers. It is cleared at the start of each check, so get(0) is the
     * first answer to the current request.
     */
    private final List<String> answers = new ArrayList<>();

    private String check(Activity activity) throws Exception {
        answers.clear();
        Nc2Permission.checkPermission(activity, Nc2Permission.ActionType.WRITE_ARTICLE, (allow, type) -> answers.add(allow + " " + type));
        // The answer can arrive off the test thread, so check waits until at least one is
        // recorded.
        AppStart.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void gateAnswersGuestNoWriteRightBanAndNormal() throws Exception {
        CommunityApp app = (CommunityApp) AppStart.prepare();
        app.getUiController();
        // Registers the user on AppStart.board and sets its token as the NcAuth session before the
        // board is initialized with the session provider, so the checks run as that user.
        AppStart.board.addUser("gate-token", "gate", "Gate");
        NcAuth.setSession("gate-token");
        CommunityBoard.initialize(new Nc2NcMobileSdkSessionProvider());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Nc2Session.get().setGuestAccount(true);
        assertEquals("false GUEST", check(activity));
        Nc2Session.get().setGuestAccount(false);
        Nc2Session.get().setEnableWrite(false);
        assertEquals("false UNABLE_TO_WRITE", check(activity));
        Nc2Session.get().setEnableWrite(true);
        assertEquals("true NORMAL", check(activity));
        // Writing is re-enabled and the account is no guest, so the ban set on the server is the
        // only reason left for the last refusal.
        AppStart.board.setBanned("gate-token", true);
        assertEquals("false BAN", check(activity));
    }
}
