/*
 * Builds a URL query string from the current time and the device advertising ID, and can
 * RSA-encrypt it with the embedded public key. getQuery asks Nc2NcMobileSdkBridge for the ID,
 * formats a timestamp and picks one of two templates depending on whether an ID came back.
 * getEncryptedQuery wraps getQuery, encrypts its text and URL-encodes the Base64 result. Both
 * report only through the callback and skip it when it is null.
 */
package com.sybenex.nc2sdk;

import android.text.TextUtils;

import com.sybenex.nc2sdk.api.Nc2Callback;
import com.sybenex.nc2sdk.api.Nc2Response;

import tools.logging.debug.core.DebugLogger;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdidEncryption {

  public static final String privateKeyString = "";

  public static final String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDl10D5x2KYanX5UtWHIzc+GrYqv1HggMTnzQykH3d3bVOZQrzS6nKgPl2F5z0yinrQo11UziucwqTob/bvz+GX7e0PoLDXLKxsosNNR1zXf0b+FSfzEX0fvhHlDeAJHU1nINjNaxbygsHHwkhqx6562E3l/7JSVkir3zf+vDmr9wIDAQAB";

  /**
   * The zone abbreviation follows the seconds with no separator; the colons and the zone are
   * percent-encoded when the value goes into the query.
   */
  public static final String CRYPTO_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssz";
  public static final String QUERY_HAS_ADID = "created=%s&adidResult=%s&adid=%s";
  public static final String QUERY = "created=%s&adidResult=%s";

  public static void getQuery(final Nc2Callback<String> callback) {
    Nc2NcMobileSdkBridge.getAdid(new Nc2Callback<String>() {
      @Override
      public void onResult(Nc2Response<String> result) {
        // A failed lookup is passed through unchanged; a successful one with a null or empty ID
        // still yields a query, with adidResult=false and no adid field.
        if (result.isSuccess()) {
          Date today = new Date();
          // A new formatter is made per call, using the default locale and time zone.
          SimpleDateFormat format = new SimpleDateFormat(CRYPTO_TIME_FORMAT);
          String nowDate = format.format(today);
          String adid = result.result;
          boolean adidResult = !TextUtils.isEmpty(adid);
          if (adidResult) {
            if (callback != null) {
              callback.onResult(
                  new Nc2Response<String>(
                  String.format(QUERY_HAS_ADID, URLEncoder.encode(nowDate),
                      URLEncoder.encode(String.valueOf(adidResult)), URLEncoder.encode(adid))));
            }
          } else {
            if (callback != null) {
              callback.onResult(new Nc2Response<String>(
                  String.format(QUERY, URLEncoder.encode(nowDate),
                      URLEncoder.encode(String.valueOf(adidResult)))));
            }
          }
        } else if (callback != null) {
          callback.onResult(result);
        }
      }
    });
  }

  public static void getEncryptedQuery(final Nc2Callback<String> callback) {
    getQuery(new Nc2Callback<String>() {
      @Override
      public void onResult(Nc2Response<String> result) {
        if (result.isSuccess()) {
          DebugLogger.debug((Object) ("Adid: " + result.result));

          if (callback != null) {
            // The Base64 ciphertext can contain +, / and =, which URLEncoder escapes so the text
            // survives inside a query.
            callback.onResult(new Nc2Response<String>(URLEncoder
                .encode(Crypto.encryptRSA(result.result, Crypto.publicKey(publicKeyString)))));
          }
        } else {
          if (callback != null) {
            // Unlike getQuery, a failure here is replaced by a response wrapping null instead of
            // passing the original response on.
            callback.onResult(new Nc2Response<String>(null));
          }
        }
      }
    });
  }
}
