/*
 * Builds a URL query string describing the device advertising id, and optionally an RSA-encrypted
 * form of it. getQuery asks the Nc2NcMobileSdkBridge of the nc2sdk package for the id, stamps the
 * current time and fills QUERY or QUERY_HAS_ADID; getEncryptedQuery wraps getQuery and encrypts
 * its whole result with the embedded public key. Both answer through a callback, which may be
 * null.
 */
package com.sybenex.sdk.community.board;

import android.content.Context;
import android.text.TextUtils;

import com.sybenex.nc2sdk.Crypto;
import com.sybenex.nc2sdk.Nc2NcMobileSdkBridge;
import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.api.Nc2Response;
import com.sybenex.sdk.community.utils.CLog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdidEncryption {

    /**
     * The adidResult flag is always present; the adid pair is added only when an id was found.
     */
    public final static String QUERY = "created=%s&adidResult=%s";
    public final static String QUERY_HAS_ADID = "created=%s&adidResult=%s&adid=%s";

    /**
     * Date, a literal T, time and a short zone name such as GMT; the formatted value is
     * URL-encoded before it goes into the query.
     */
    public final static String CRYPTO_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssz";

    public final static String privateKeyString = "";
    public final static String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDl10D5x2KYanX5UtWHIzc+GrYqv1HggMTnzQykH3d3bVOZQrzS6nKgPl2F5z0yinrQo11UziucwqTob/bvz+GX7e0PoLDXLKxsosNNR1zXf0b+FSfzEX0fvhHlDeAJHU1nINjNaxbygsHHwkhqx6562E3l/7JSVkir3zf+vDmr9wIDAQAB";

    public static void getEncryptedQuery(Context context, Nc2Callback<String> callback) {
        getQuery(context, new Nc2Callback<String>() {
            @Override
            public void onResult(Nc2Response<String> response) {
                if (response.isSuccess()) {
                    CLog.x("Adid: " + response.result);
                    if (callback != null) {
                        // The full plain query, not just the id, is RSA-encrypted with
                        // publicKeyString and then URL-encoded so it can travel as one value; a
                        // failed lookup yields a response holding null.
                        callback.onResult(new Nc2Response<>(URLEncoder.encode(Crypto.encryptRSA(response.result, Crypto.publicKey(publicKeyString)))));
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(new Nc2Response<String>(null));
                    }
                }
            }
        });
    }


    public static void getQuery(Context context, Nc2Callback<String> callback) {
        Nc2NcMobileSdkBridge.getAdid(context, new Nc2Callback<String>() {
            @Override
            public void onResult(Nc2Response<String> response) {
                if (response.isSuccess()) {
                    Date now = new Date();
                    // A new formatter on each call, using the device's default locale and time
                    // zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(CRYPTO_TIME_FORMAT);
                    String createTime = simpleDateFormat.format(now);
                    String adid = response.result;
                    // A null or empty id gives adidResult false, so the shorter QUERY is used,
                    // e.g. created=...&adidResult=false.
                    boolean adidResult = !TextUtils.isEmpty(adid);
                    if(adidResult) {
                        if (callback != null) {
                            callback.onResult(new Nc2Response<String>(String.format(QUERY_HAS_ADID, URLEncoder.encode(createTime), URLEncoder.encode(String.valueOf(adidResult)), URLEncoder.encode(adid))));
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(new Nc2Response<String>(String.format(QUERY, URLEncoder.encode(createTime), URLEncoder.encode(String.valueOf(adidResult)))));
                        }
                    }
                } else {
                    if (callback != null) {
                        // A failed id lookup is passed through to the caller unchanged.
                        callback.onResult(response);
                    }
                }
            }
        });
    }
}
