/*
 * Tests ScvConfigManager fetching an encrypted logging policy and deciding per API call whether
 * logging is on. Each test makes an RSA key pair and registers the public key with the server
 * under a console api key. The host and private key go through NcMobileSdk.setEnvironment, whose
 * current values the manager uses on each fetch. The helpers fetch the policy for API domain 7,
 * count activations over ten draws, and read KEY_POLICY_CHANGED from getLastUpdatedTime.
 */
package com.sybenex.android.mop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.host.AppStart;
import stubs.mop.MopServer;

@RunWith(RobolectricTestRunner.class)
public class ScvConfigManagerTest {
    /**
     * The policy sets a rate of 20 for all APIs and 100 for domain 7, and it names a logging
     * target by game account id.
     */
    private static final String POLICY = "{\"scv_logging_monitoring\": {\"rate\": 20, \"special_apis\": {\"7\": 100}},"
            + " \"scv_logging_target\": [{\"GAME_ACCOUNT_ID\": \"gamer1\"}]}";

    private static NcResult policy(ScvConfigManager manager) throws InterruptedException {
        AtomicReference<NcResult> result = new AtomicReference<>();
        manager.getPolicy(result::set, new MetaData(7));
        return Mop.await(result);
    }

    private static int activated(ScvConfigManager manager, int apiDomain) {
        int count = 0;
        // Ten draws turn a rate into a count: 100 gives 10 and 0 gives 0, and at rate 20 the test
        // expects exactly 2.
        for (int i = 0; i < 10; i++) {
            count += manager.isActivatedByPolicy(new MetaData(apiDomain)) ? 1 : 0;
        }
        return count;
    }

    private static boolean changed(ScvConfigManager manager) throws Exception {
        AtomicReference<NcResult> result = new AtomicReference<>();
        manager.getLastUpdatedTime(result::set, new MetaData());
        return Mop.await(result).getData().getBoolean(ScvConfigManager.KEY_POLICY_CHANGED);
    }

    @Test
    public void policyIsFetchedWithTheConfiguredKeyAndDecidesPerApi() throws Exception {
        MopServer server = Mop.start();
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        server.setScvPolicy("console-1", keys.getPublic(), true, 30, POLICY);
        Map<String, String> env = new HashMap<>();
        env.put("scv_console_api_key", "console-1");
        env.put("scv_config_server_host", server.url());
        NcMobileSdk.setEnvironment(env);
        ScvConfigManager manager = ScvConfigManager.get();

        // the shipped placeholder opens no key
        assertEquals(NcError.Error.DECRYPTION_FAIL.getCode(), policy(manager).getError().getInt("error"));
        // After a failed decryption, no API is activated, not even domain 7.
        assertFalse(manager.isActivatedByPolicy(new MetaData(7)));

        // For an RSA private key, getEncoded gives the PKCS#8 bytes; they are passed in Base64
        // with no line breaks.
        env.put("scv_config_private_key", Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP));
        NcMobileSdk.setEnvironment(env);
        assertTrue(policy(manager).isSucceed());
        assertEquals(10, activated(manager, 7));
        assertEquals(2, activated(manager, 0));
        // With a refresh interval of 30, no refresh is due right after a successful fetch.
        assertFalse(manager.needToRefreshPolicy());

        // The policy on the server equals the one just fetched, so no change is reported.
        assertFalse(changed(manager));

        // The target lists "gamer1", so setting "GAMER1" fully activates domain 0; the match
        // ignores case.
        NcPreference.putGameAccountId("GAMER1");
        assertEquals(10, activated(manager, 0));

        // a zero rate samples no call
        server.setScvPolicy("console-1", keys.getPublic(), true, 30, "{\"scv_logging_monitoring\": {\"rate\": 0, \"special_apis\": {\"7\": 0}}}");
        assertTrue(policy(manager).isSucceed());
        // With both rates at 0, none of the twenty draws is activated.
        assertEquals(0, activated(manager, 0) + activated(manager, 7));
    }

    @Test
    public void aRefreshThatFails() throws Exception {
        MopServer server = Mop.start();
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // logging off and a refresh due at every check
        server.setScvPolicy("console-2", keys.getPublic(), false, 0, POLICY);
        Map<String, String> env = new HashMap<>();
        env.put("scv_console_api_key", "console-2");
        env.put("scv_config_server_host", server.url());
        env.put("scv_config_private_key", Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP));
        NcMobileSdk.setEnvironment(env);
        ScvConfigManager manager = ScvConfigManager.get();
        assertTrue(policy(manager).isSucceed());

        // the policy changes, and the server is out of reach when it is fetched
        server.setScvPolicy("console-2", keys.getPublic(), false, 0, POLICY);
        // With an interval of 0, a refresh becomes due right away; the test waits until the
        // manager says so.
        AppStart.waitFor(manager::needToRefreshPolicy);
        assertTrue(changed(manager));
        // The environment is replaced by a host where nothing listens, so the next fetch fails.
        NcMobileSdk.setEnvironment(Collections.singletonMap("scv_config_server_host", "http://127.0.0.1:1"));
        assertFalse(policy(manager).isSucceed());
        NcMobileSdk.setEnvironment(env);
        // After the failed fetch and the restored environment, no refresh is in progress, and the
        // change is still reported as pending.
        assertFalse(manager.checkDuringRefreshPolicy());
        assertTrue(changed(manager));
    }
}
