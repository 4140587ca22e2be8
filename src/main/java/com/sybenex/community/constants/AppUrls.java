/*
 * Fixed web addresses; the terms page is the policy base with a path appended.
 */
package com.sybenex.community.constants;

public class AppUrls {
    public static class DefaultUrls {
        public static final String POLICY_URL = "http://policy.example/";
        public static final String TERMS_URL = POLICY_URL + "policy/api/view/service/game";
    }
}
