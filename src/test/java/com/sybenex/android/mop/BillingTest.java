/*
 * Robolectric tests drive the billing manager against a stub server started for each test, and
 * read the server's payment records by status and goods key to check what each purchase path left
 * behind. Each test gets a fresh activity and goods description. tearDown restores a store
 * checkout that returns null, so a checkout that one test installs for a paid purchase does not
 * carry into the next.
 */
package com.sybenex.android.mop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.sybenex.android.mop.billing.BillingStatus;
import com.sybenex.android.mop.billing.IabHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import stubs.mop.MopServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private MopServer server;
    private Activity activity;
    private final JSONObject goods = new JSONObject();

    @Before
    public void setUp() throws Exception {
        server = Mop.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        goods.put("pg_goods_key", "gems_100").put("pg_goods_name", "100 gems").put("pg_goods_type", 1)
                .put("payment_amount", "1.99").put("currency_code", "USD");
    }

    @After
    public void tearDown() {
        IabHelper.checkout = (sku, payload) -> null;
    }

    /**
     * Starts a purchase and runs the activity it launched. It waits for the result and for that
     * screen to finish, then tears the screen down before returning the result.
     */
    private NcResult buy() throws Exception {
        AtomicReference<NcResult> result = new AtomicReference<>();
        BillingManager.get().purchase(activity, goods, result::set);
        ActivityController<NcActivity> screen = Robolectric.buildActivity(NcActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        NcResult answer = Mop.await(result);
        stubs.host.AppStart.waitFor(screen.get()::isFinishing);
        screen.pause().stop().destroy();
        return answer;
    }


    private long count(String status, String goodsKey) {
        return server.payments(status).stream().filter(p -> p.get("pg_goods_key").getAsString().equals(goodsKey)).count();
    }

    @Test
    public void unpaidPurchaseGoesThroughPayTryAndIsReportedFailed() throws Exception {
        // With the default checkout returning null, the purchase fails in the pay-try domain with
        // the store's error code, and exactly one fail record and no complete record are left for
        // the key.
        goods.put("pg_goods_key", "gems_unpaid");
        NcResult result = buy();
        assertEquals(NcError.Domain.PAY_TRY.getCode(), result.getError().getInt("domain"));
        assertEquals(IabHelper.RESULT_ERROR, result.getError().getInt("store_response"));
        stubs.host.AppStart.waitFor(() -> count("fail", "gems_unpaid") == 1);
        assertEquals(1, count("fail", "gems_unpaid"));
        assertEquals(0, count("complete", "gems_unpaid"));
    }

    @Test
    public void paidPurchaseIsCompletedAndCountsDownTheQuota() throws Exception {
        // A quota of 1 means one completed purchase leaves 0 remaining, and the second buy is
        // answered with HTTP 409.
        server.setQuota("gems_100", 1);
        IabHelper.checkout = (sku, payload) -> new IabHelper.Purchase(sku, "receipt-1", payload);
        NcResult result = buy();
        assertEquals("gems_100", result.getData().getString("pg_goods_key"));
        assertEquals("1.99", result.getData().getString("payment_amount"));
        assertEquals(1, count("complete", "gems_100"));

        AtomicReference<NcResult> quota = new AtomicReference<>();
        BillingManager.get().getItemQuotas(Arrays.asList("gems_100"), null, quota::set);
        assertEquals(0, Mop.await(quota).getData().getJSONArray("quotas").getJSONObject(0).getInt("remaining_count"));
        assertEquals(409, buy().getError().getInt("status"));
    }

    @Test
    public void ownedPurchasesAreCompletedBeforeTheNextOne() throws Exception {
        IabHelper.checkout = (sku, payload) -> new IabHelper.Purchase(sku, "receipt-2", payload);
        // A purchase of promo_pack is left owned in the store before the next buy. Afterwards both
        // keys have one complete record and the store reports nothing owned.
        new IabHelper(activity).launchPurchaseFlow(activity, "promo_pack", 0, (r, p) -> { }, "");
        goods.put("pg_goods_key", "gems_owned");
        buy();
        stubs.host.AppStart.waitFor(() -> count("complete", "promo_pack") == 1);
        assertEquals(1, count("complete", "gems_owned"));
        assertTrue(new IabHelper(activity).queryOwned().isEmpty());
    }

    @Test
    public void commonErrorsStopThePurchase() throws Exception {
        AtomicReference<NcResult> result = new AtomicReference<>();
        // While billing is marked running, a purchase gets no callback: the result is still null
        // straight after the call.
        BillingStatus.getInstance().setRunning(true);
        BillingManager.get().purchase(activity, goods, result::set);
        assertNull(result.get());
        BillingStatus.getInstance().setRunning(false);

        // With no platform session, the purchase is refused at once with NOT_LOGGED_IN and no
        // screen is started.
        NcAuth.setSession(null);
        BillingManager.get().purchase(activity, goods, result::set);
        assertEquals(NcError.Error.NOT_LOGGED_IN.getCode(), result.get().getError().getInt("error"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyProductKeyIsRefusedWithoutPayTry() throws Exception {
        // An empty goods key is refused with INVALID_PARAMETER in the pay-try domain, and the
        // server records no try for it.
        goods.put("pg_goods_key", "");
        NcResult result = buy();
        assertEquals(NcError.Domain.PAY_TRY.getCode(), result.getError().getInt("domain"));
        assertEquals(NcError.Error.INVALID_PARAMETER.getCode(), result.getError().getInt("error"));
        assertEquals(0, count("try", ""));
    }

    @Test
    public void couponIsRedeemedOnceAndAnUnknownOneRefused() throws Exception {
        server.addCoupon("WELCOME", "sword");
        AtomicReference<NcResult> result = new AtomicReference<>();
        // An unknown code is answered with 404 in the consume-coupon domain. A known code yields
        // its item once, and redeeming it again is answered with 409.
        BillingManager.get().consumeCoupon("NOPE", null, null, null, result::set);
        assertEquals(404, Mop.await(result).getError().getInt("status"));
        assertEquals(NcError.Domain.CONSUME_COUPON.getCode(), result.get().getError().getInt("domain"));

        result.set(null);
        BillingManager.get().consumeCoupon("WELCOME", (short) 3, "c1", "Ada", result::set);
        assertEquals("sword", Mop.await(result).getData().getJSONArray("items").getString(0));
        result.set(null);
        BillingManager.get().consumeCoupon("WELCOME", null, null, null, result::set);
        assertEquals(409, Mop.await(result).getError().getInt("status"));

        result.set(null);
        // Only the one successful redemption counts toward total_count; the refused attempts add
        // nothing.
        BillingManager.get().getConsumedCoupons(1, 10, result::set);
        assertEquals(1, Mop.await(result).getData().getInt("total_count"));
    }
}
