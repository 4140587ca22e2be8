/*
 * Lazily created singleton that wraps the server calls for payment, coupon and quota endpoints.
 * Each call builds an NcHttpRequest carrying a session access token from makeNcAccessToken and
 * executes it at once. Payment and quota calls pass success replies straight to the caller's
 * listener; on error they first run checkSessionError and forward the response handed to its
 * onCompleted. Coupon calls take an NcCallback instead and turn replies into NcResult objects.
 * Every listener and callback may be null, in which case the result is dropped.
 */
package com.sybenex.android.mop;

import android.text.TextUtils;

import com.sybenex.android.mop.api.BaseHttpRequest;
import com.sybenex.android.mop.api.HttpResponse;
import com.sybenex.android.mop.api.NcJSONObject;
import com.sybenex.android.mop.utils.LogUtils;
import com.sybenex.android.mop.utils.NcResultBuilder;

class BillingApiManager extends BaseManager {
    private static final String TAG = BillingApiManager.class.getSimpleName();

    /**
     * Created on first get() call and kept for the life of the process.
     */
    private static BillingApiManager mInstance;

    private BillingApiManager() {}

    /**
     * Checks once without the lock and again inside it, so only the first callers contend for the
     * lock.
     */
    static BillingApiManager get() {
        if (mInstance == null) {
            synchronized (BillingApiManager.class) {
                if (mInstance == null) {
                    mInstance = new BillingApiManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when no session is stored; callers still build and send their request with that
     * null token.
     */
    NcAccessToken makeNcAccessToken() {
        String sessionKey = NcPreference.getSession();
        if (TextUtils.isEmpty(sessionKey)) {
            return null;
        }
        return new NcAccessToken(NcAccessToken.Type.SESSION, sessionKey);
    }

    /**
     * Creates a payment on the server; the reply is parsed by BaseBillingFragment.requestPayTry.
     */
    void requestPayTry(NcJSONObject params, final BaseHttpRequest.Listener listener) {
        NcHttpRequest httpRequest = new NcHttpRequest(1, "/mpay/v1.0/payment", params, makeNcAccessToken(),
                new BaseHttpRequest.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if(listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(HttpResponse response) {
                        // Errors go through checkSessionError before the caller sees them; the
                        // caller receives the response passed to onCompleted.
                        checkSessionError(response, new CheckSessionCallback() {
                            @Override
                            public void onCompleted(HttpResponse response) {
                                if(listener != null) {
                                    listener.onError(response);
                                }
                            }
                        });
                    }
                });
        httpRequest.execute();
    }

    /**
     * Reports a completed purchase; both complete variants set retry to 2, unlike the other
     * requests here.
     */
    void requestPayComplete(NcJSONObject params, final BaseHttpRequest.Listener listener) {
        NcHttpRequest httpRequest = new NcHttpRequest(1, "/mpay/v1.0/payment/complete", params, makeNcAccessToken(),
                new BaseHttpRequest.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if(listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(HttpResponse response) {
                        checkSessionError(response, new CheckSessionCallback() {
                            @Override
                            public void onCompleted(HttpResponse response) {
                                if(listener != null) {
                                    listener.onError(response);
                                }
                            }
                        });
                    }
                });
        httpRequest.setRetry(2);
        try {
            // When the force flag is set, the request is never sent: an UNAVAILABLE_SERVER error
            // goes straight to listener.onError, bypassing checkSessionError, and the method
            // returns even if the listener is null.
            if (NcMobileSdk.isForceErrorPayComplete()) {
                if(listener != null) {
                    NcJSONObject errorParams = NcError.buildErrorJsonObject(NcError.Error.UNAVAILABLE_SERVER, "Force error PayComplete.");
                    listener.onError(new HttpResponse(httpRequest, null, errorParams));
                }
                return;
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "ForceErrorPayComplete error.");
        }
        httpRequest.execute();
    }

    /**
     * Same endpoint and retry setting as requestPayComplete, but without the forced-error branch.
     */
    void requestRetryPayComplete(NcJSONObject params, final BaseHttpRequest.Listener listener) {
        NcHttpRequest httpRequest = new NcHttpRequest(1, "/mpay/v1.0/payment/complete", params, makeNcAccessToken(),
                new BaseHttpRequest.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if(listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(HttpResponse response) {
                        checkSessionError(response, new CheckSessionCallback() {
                            @Override
                            public void onCompleted(HttpResponse response) {
                                if(listener != null) {
                                    listener.onError(response);
                                }
                            }
                        });
                    }
                });
        httpRequest.setRetry(2);
        httpRequest.execute();
    }

    void requestPayFail(String paymentId, NcJSONObject params, final BaseHttpRequest.Listener listener) {
        // The payment id is inserted into the path as given, e.g. "abc" gives
        // /mpay/v1.0/payment/abc/fail.
        String requestUrl = String.format("/mpay/v1.0/payment/%s/fail", paymentId);
        NcHttpRequest httpRequest = new NcHttpRequest(1, requestUrl, params, makeNcAccessToken(),
                new BaseHttpRequest.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(HttpResponse response) {
                        checkSessionError(response, new CheckSessionCallback() {
                            @Override
                            public void onCompleted(HttpResponse response) {
                                if (listener != null) {
                                    listener.onError(response);
                                }
                            }
                        });
                    }
                });
        httpRequest.execute();
    }

    /**
     * Completes a promo-code purchase; same listener wrapping as the other payment calls, with no
     * retry setting.
     */
    void requestPayPromoComplete(NcJSONObject params, final BaseHttpRequest.Listener listener) {
        NcHttpRequest httpRequest = new NcHttpRequest(1, "/mpay/v1.0/google/promocode/complete", params, makeNcAccessToken(),
                new BaseHttpRequest.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if(listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(HttpResponse response) {
                        checkSessionError(response, new CheckSessionCallback() {
                            @Override
                            public void onCompleted(HttpResponse response) {
                                if(listener != null) {
                                    listener.onError(response);
                                }
                            }
                        });
                    }
                });
        httpRequest.execute();
    }

    /**
     * Redeems a coupon for the current account; gameServerId is a boxed Short so null can mean
     * "not sent".
     */
    void consumeCoupon(String couponCode, Short gameServerId, String charKey, String charName, final NcCallback callback) {

        // Without a stored session the user is logged out through the callback and no request is
        // made.
        if(TextUtils.isEmpty(NcPreference.getSession())) {
            logoutInternalWithCallback(NcError.Domain.CONSUME_COUPON, callback);
            return;
        }

        NcJSONObject params = new NcJSONObject();
        // Optional fields are sent only when present: null server id and empty character strings
        // are left out of the body.
        if (gameServerId != null) {
            params.put("game_server_id", gameServerId);
        }
        if (!TextUtils.isEmpty(charKey)) {
            params.put("char_key", charKey);
        }
        if (!TextUtils.isEmpty(charName)) {
            params.put("char_name", charName);
        }


        // The coupon code is URL-encoded before it becomes a path segment, so characters such as
        // '/' cannot change the path.
        final String urlPath = String.format("/mobile_coupon/v1.0/coupon/%s/redeem", Utils.UrlEncode(couponCode));
        NcHttpRequest httpRequest = new NcHttpRequest(1, urlPath, params, makeNcAccessToken(), new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                // The raw reply data becomes the success result unchanged.
                NcJSONObject ncJSONObject = response.getData();
                if (callback != null) {
                    callback.onCompleted(NcResultBuilder.buildSuccess(ncJSONObject));
                }
            }

            @Override
            public void onError(HttpResponse response) {
                checkSessionError(response, new CheckSessionCallback() {
                    @Override
                    public void onCompleted(HttpResponse response) {
                        if (callback != null) {
                            // Errors are tagged with the CONSUME_COUPON domain after the session
                            // check.
                            callback.onCompleted(NcResultBuilder.buildError(NcError.Domain.CONSUME_COUPON, response));
                        }
                    }
                });
            }
        });
        httpRequest.execute();
    }

    /**
     * Lists coupons already redeemed by the account, one page at a time.
     */
    void getConsumedCoupons(int pageIndex, int pageSize, final NcCallback callback) {
        if(TextUtils.isEmpty(NcPreference.getSession())) {
            logoutInternalWithCallback(NcError.Domain.CONSUME_COUPON, callback);
            return;
        }

        // Paging goes in the query string, e.g. pageIndex 2 and pageSize 20 give
        // ?page_index=2&page_size=20.
        String urlPath = String.format("/mobile_coupon/v1.0/user_coupons?page_index=%s&page_size=%s", pageIndex, pageSize);
        // Unlike the other requests here, this passes 0 as the first argument and no body.
        NcHttpRequest httpRequest = new NcHttpRequest(0, urlPath, null, makeNcAccessToken(), new BaseHttpRequest.Listener() {
            @Override
            public void onResponse(HttpResponse response) {
                NcJSONObject ncJSONObject = response.getData();
                if (callback != null) {
                    callback.onCompleted(NcResultBuilder.buildSuccess(ncJSONObject));
                }
            }

            @Override
            public void onError(HttpResponse response) {
                checkSessionError(response, new CheckSessionCallback() {
                    @Override
                    public void onCompleted(HttpResponse response) {
                        if (callback != null) {
                            // Errors from this listing are tagged with the GET_CONSUMED_COUPONS
                            // domain.
                            callback.onCompleted(NcResultBuilder.buildError(NcError.Domain.GET_CONSUMED_COUPONS, response));
                        }
                    }
                });
            }
        });
        httpRequest.execute();
    }

    /**
     * Looks up purchase quotas for goods; called by CommonPaymentManager.getItemQuotas with the
     * body it builds.
     */
    void getQuota(NcJSONObject params, final BaseHttpRequest.Listener listener) {
        NcHttpRequest httpRequest = new NcHttpRequest(1, "/mpay/v1.0/payments/quota", params, makeNcAccessToken(),
                new BaseHttpRequest.Listener() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        if(listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(HttpResponse response) {
                        checkSessionError(response, new CheckSessionCallback() {
                            @Override
                            public void onCompleted(HttpResponse response) {
                                if(listener != null) {
                                    listener.onError(response);
                                }
                            }
                        });
                    }
                });
        httpRequest.execute();
    }
}
