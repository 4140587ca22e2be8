package com.sybenex.android.mop;

/**
 * The SDK's keys. The configuration private key (Base64 PKCS#8) that opens the log policy's
 * symmetric key is the environment's "scv_config_private_key"; the app ships only a placeholder,
 * which opens nothing.
 */
public class Constants {
    static final String CONFIG_PRIVATE_KEY_PLACEHOLDER = "CONFIG_PRIVATE_KEY_PLACEHOLDER";

    public static String getConfigPrivateKey() {
        String key = NcEnvironment.get().getEnvironment().get("scv_config_private_key");
        return key != null ? key : CONFIG_PRIVATE_KEY_PLACEHOLDER;
    }
}
