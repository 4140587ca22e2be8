package com.sybenex.android.mop.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's in-app billing (Google Play, not available here). Set-up succeeds; a
 * purchase goes to the checkout, which answers unpaid (RESULT_ERROR) unless a test puts another in
 * its place. A paid purchase stays owned until it is consumed. Answers come on the main thread.
 */
public class IabHelper {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 6;

    /** The store's checkout: the purchase made for a sku and payload, or null when unpaid. */
    public interface Checkout {
        Purchase pay(String sku, String developerPayload);
    }

    public static Checkout checkout = (sku, payload) -> null;
    private static final List<Purchase> owned = new ArrayList<>();

    public static class Result {
        public final int response;
        public final String message;

        public Result(int response, String message) {
            this.response = response;
            this.message = message;
        }

        public boolean isSuccess() {
            return response == RESULT_OK;
        }
    }

    public static class Purchase {
        public final String sku;
        public final String token;
        public final String developerPayload;

        public Purchase(String sku, String token, String developerPayload) {
            this.sku = sku;
            this.token = token;
            this.developerPayload = developerPayload;
        }
    }

    public interface OnSetupFinishedListener {
        void onSetupFinished(Result result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(Result result, Purchase purchase);
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public IabHelper(Context context) {
    }

    public void startSetup(OnSetupFinishedListener listener) {
        main.post(() -> listener.onSetupFinished(new Result(RESULT_OK, "Setup successful.")));
    }

    /** The purchases paid and not yet consumed. */
    public List<Purchase> queryOwned() {
        synchronized (owned) {
            return new ArrayList<>(owned);
        }
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String developerPayload) {
        Purchase purchase = checkout.pay(sku, developerPayload);
        if (purchase != null) {
            synchronized (owned) {
                owned.add(purchase);
            }
        }
        main.post(() -> listener.onPurchaseFinished(purchase != null
                ? new Result(RESULT_OK, "Purchase successful.") : new Result(RESULT_ERROR, "Payment not completed."), purchase));
    }

    public void consume(Purchase purchase) {
        synchronized (owned) {
            owned.remove(purchase);
        }
    }

    /** The purchase answers come without a store screen, so no activity result is the store's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
