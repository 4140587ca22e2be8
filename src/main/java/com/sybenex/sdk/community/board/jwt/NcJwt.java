package com.sybenex.sdk.community.board.jwt;

/**
 * Holds the app id and the app's private key (PEM body) that the board SDK signs its tokens with.
 */
public class NcJwt {
    private static String appId;
    private static String privateKey;

    public static void initialize(String appId, String privateKey) {
        NcJwt.appId = appId;
        NcJwt.privateKey = privateKey;
    }
}
