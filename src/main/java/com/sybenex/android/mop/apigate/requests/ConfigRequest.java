package com.sybenex.android.mop.apigate.requests;

import com.sybenex.android.mop.NcHttpRequest;
import com.sybenex.android.mop.api.BaseHttpRequest;

/**
 * The log policy server's requests ({host}/scv/...?api_key=): the symmetric key (RSA-encrypted),
 * the policy's last-updated stamp and the policy (both AES-encrypted), each answered in "value".
 */
public class ConfigRequest {

    private static NcHttpRequest get(String host, String path, String apiKey, BaseHttpRequest.Listener listener) {
        return new NcHttpRequest(0, host + path + "?api_key=" + apiKey, null, null, listener);
    }

    public static NcHttpRequest getSymmetricKeyWithScvApiKey(String host, String apiKey, BaseHttpRequest.Listener listener) {
        return get(host, "/scv/key", apiKey, listener);
    }

    public static NcHttpRequest getScvPolicyLastUpdated(String host, String apiKey, BaseHttpRequest.Listener listener) {
        return get(host, "/scv/policy/last_updated", apiKey, listener);
    }

    public static NcHttpRequest getScvPolicy(String host, String apiKey, BaseHttpRequest.Listener listener) {
        return get(host, "/scv/policy", apiKey, listener);
    }
}
