/*
 * Loads client configuration from the board server and checks the static RuntimeEnvironment fields
 * it sets. This covers the stored config object, maintenance windows together with the white list,
 * the app group code, and an RSA-encrypted config read with a private key placed in
 * RuntimeEnvironment. Each load is asynchronous, so the tests run the main looper with Board.await
 * or AppStart.waitFor before they read the fields.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import com.sybenex.sdk.community.board.api.BConfig;
import com.sybenex.sdk.community.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import stubs.board.BoardServer;
import stubs.host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * One hour in milliseconds, used to place maintenance windows around the current time.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void serverConfigMaintenanceAndWhiteListAreHonoured() throws Exception {
        BoardServer s = Board.start();
        // Config object stored under "community.Android" with version "1.0"; after BConfig.load,
        // its plaync_app_id and custom on_reviewing flag are expected in RuntimeEnvironment.
        s.putObject("community.Android", "1.0", "{\"config\":{\"plaync_app_id\":\"pid-7\",\"community_custom_data\":{\"on_reviewing\":\"true\"}}}");
        AtomicReference<Nc2ApiResponse<BConfig>> config = new AtomicReference<>();
        BConfig.load("1.0", config::set);
        assertTrue(Board.await(config).isSuccess());
        assertEquals("pid-7", RuntimeEnvironment.PLAYNC_APP_ID);
        assertTrue(RuntimeEnvironment.ON_REVIEWING);

        long now = System.currentTimeMillis();
        // Community maintenance window that is running now, from one hour ago until one hour from
        // now.
        s.setMaintenance(Board.APP, true, new Date(now - HOUR), new Date(now + HOUR));
        // This window, with the flag set to false, starts an hour from now, and the test expects
        // isInMaintenance to return null while isInCommunityMaintenance does not.
        s.setMaintenance(Board.APP, false, new Date(now + HOUR), new Date(now + 2 * HOUR));
        // The device address may be null under Robolectric; in that case an unrelated address is
        // white-listed and isInWhiteList is expected to be false.
        String ip = DeviceUtils.getLocalIpAddress(1);
        s.addWhiteList(Board.APP, ip == null ? "10.0.0.1" : ip);
        AtomicReference<Nc2ApiResponse<BConfig.Nc2Maintenance>> maintenance = new AtomicReference<>();
        BConfig.Nc2Maintenance.load(maintenance::set);
        assertTrue(Board.await(maintenance).isSuccess());
        assertNotNull(BConfig.Nc2Maintenance.isInCommunityMaintenance());
        assertNull(BConfig.Nc2Maintenance.isInMaintenance());
        assertEquals(ip != null, BConfig.Nc2Maintenance.isInWhiteList(org.robolectric.RuntimeEnvironment.getApplication()));

        s.setAppGroupCode(Board.APP, "group-9");
        BConfig.loadAppGroupCode();
        // loadAppGroupCode takes no callback, so the test runs the looper until the static field
        // changes.
        AppStart.waitFor(() -> "group-9".equals(RuntimeEnvironment.APP_GROUP_CODE));
        assertEquals("group-9", RuntimeEnvironment.APP_GROUP_CODE);
    }

    @Test
    public void aMaintenanceDateOutOfThePatternMeansNoMaintenance() throws Exception {
        BoardServer s = Board.start();
        // The current time falls between these dates, yet the test expects null, because the SDK
        // does not accept their format as a maintenance date.
        s.putObject(Board.APP + ".Android", "common", "{\"community_maintenance\":{\"start_date\":\"2020-01-01T00:00:00+0000\","
                + "\"end_date\":\"2999-01-01T00:00:00+0000\",\"time_zone\":\"UTC\"}}");
        AtomicReference<Nc2ApiResponse<BConfig.Nc2Maintenance>> maintenance = new AtomicReference<>();
        BConfig.Nc2Maintenance.load(maintenance::set);
        assertTrue(Board.await(maintenance).isSuccess());
        assertNull(BConfig.Nc2Maintenance.isInCommunityMaintenance());
    }

    @Test
    public void configV2IsDecryptedWithTheKeyFromTheSettings() throws Exception {
        BoardServer s = Board.start();
        // A new RSA key pair for each run; the server is given the public key and the client the
        // private one.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        s.setConfigPublicKey(Board.APP, pair.getPublic());
        s.setPolicy(Board.APP, "{\"community_custom_data\":{\"show_siege_ranking\":\"true\"}}");
        // The private key is Base64 of its encoded form, which for a Java RSA private key is
        // PKCS#8.
        RuntimeEnvironment.CONFIG_PRIVATE_KEY = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        AtomicReference<Nc2Response<Boolean>> loaded = new AtomicReference<>();
        BConfig.load2("1.0", loaded::set);
        // load2 reports true once the config is decrypted and applied; the show_siege_ranking
        // policy value then sets SHOW_SIEGE_RANKING.
        assertTrue(Board.await(loaded).result);
        assertTrue(RuntimeEnvironment.SHOW_SIEGE_RANKING);
    }
}
