package com.sybenex.sdk.community.live;

import com.sybenex.sdk.community.CommunityCore;

/**
 * The live SDK's entry. Its environment (the API base URLs) comes from CommunityCore's LocalConfig
 * ("nemoApiUrl", "limeApiUrl"), read when first asked for.
 */
public class CommunityLive {
    public static class Environment {
        private String nemoApiUrl;
        private String limeApiUrl;

        public String getNemoApiUrl() {
            return nemoApiUrl;
        }

        public String getLimeApiUrl() {
            return limeApiUrl;
        }
    }

    private static Environment environment;

    public static synchronized Environment getEnvironment() {
        if (environment == null) {
            environment = CommunityCore.getEnvironment(Environment.class);
        }
        return environment;
    }
}
