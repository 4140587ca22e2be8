/*
 * Sends request objects from the api.requests classes directly to the MopServer and checks the
 * HttpResponse each one yields. The send helper feeds both listener callbacks into one reference.
 * A test can then read getData on a success or getError on a failure from the same call.
 */
package com.sybenex.android.mop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.api.requests.AuthRequest;
import com.sybenex.android.mop.api.requests.ExtraRequest;
import com.sybenex.android.mop.api.requests.PaymentRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import stubs.host.AppStart;
import stubs.mop.MopServer;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /**
     * The function receives the listener and builds the request. The request is executed, and the
     * method blocks until either callback has stored a response, so a failing request still
     * returns instead of waiting forever.
     */
    private static HttpResponse send(Function<BaseHttpRequest.Listener, NcHttpRequest> request) throws InterruptedException {
        AtomicReference<HttpResponse> answer = new AtomicReference<>();
        request.apply(new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                answer.set(response);
            }

            @Override
            public void onError(HttpResponse response) {
                answer.set(response);
            }
        }).execute();
        AppStart.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void sessionRequestsLogInRefreshAndLogOut() throws Exception {
        MopServer server = Mop.start();
        String session = NcPreference.getSession();
        // An authn token taken from the current session is exchanged through login for a new
        // session.
        String authn = send(l -> AuthRequest.getAuthnToken("community", session, l)).getData().getString("authn_token");
        String next = send(l -> AuthRequest.login(authn, NcAuthProvider.Google, l)).getData().getString("session");
        // A login with no provider is rejected with status 401.
        assertEquals(401, send(l -> AuthRequest.login(authn, null, l)).getError().getInt("status"));

        // A refresh signed with the session's own server-side secret returns the same session
        // string; a wrong secret gets 403 below.
        assertEquals(next, send(l -> AuthRequest.refreshSession(next, server.secret(next), l)).getData().getString("session"));
        assertEquals(403, send(l -> AuthRequest.refreshSession(next, "wrong", l)).getError().getInt("status"));
        // The logout response is ignored; the effect is checked on the server instead.
        send(l -> AuthRequest.logout(next, l));
        assertFalse(server.hasSession(next));
    }

    @Test
    public void reportAndWarehouseRequestsReachTheServer() throws Exception {
        MopServer server = Mop.start();
        String session = NcPreference.getSession();
        send(l -> ExtraRequest.report(new NcJSONObject().put("reason", "spam"), session, l));
        assertEquals("spam", server.reports.get(0).get("reason").getAsString());

        // Two items of different types are stored, so filtering on "weapon" with page 1 and size
        // 10 must give a total_count of 1, and that item is "sword".
        server.addWarehouseItem("ada", "sword", "weapon");
        server.addWarehouseItem("ada", "potion", "consumable");
        JSONObject filter = new NcJSONObject().put("item_type", "weapon");
        HttpResponse items = send(l -> PaymentRequest.getMyWareHouseItems(filter, 1, 10, session, l));
        assertEquals(1, items.getData().getInt("total_count"));
        assertEquals("sword", items.getData().getJSONArray("items").getJSONObject(0).getString("item_key"));
    }
}
