package com.sybenex.sdk.community.ui.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.sybenex.nc2sdk.api.Nc2Session;
import com.sybenex.sdk.community.CommunityCore;
import com.sybenex.sdk.community.board.BGameIdentity;
import com.sybenex.sdk.community.live.api.http.LimeHttpClient;

import java.util.UUID;

/**
 * The live spectator UI's connection: it signs in to the live API (LimeHttpClient) with the
 * signed-in session's token, the game and character of the game identity, and this device.
 */
public class LiveUI {
    private static boolean connected;

    public static synchronized void loginAndConnection(Context context, boolean force) {
        if (connected && !force) {
            return;
        }
        String token = Nc2Session.get().getSessionProvider() == null ? null : Nc2Session.get().getSessionProvider().getSession();
        String gameCode = BGameIdentity.gameId != null ? BGameIdentity.gameId : CommunityCore.getAppId();
        LimeHttpClient.get().loginWithNpToken(token, gameCode, deviceId(context), BGameIdentity.characterId,
                (response, error) -> {
                    synchronized (LiveUI.class) {
                        connected = error == null;
                    }
                });
    }

    /** The device's id, or one made for this install when the device has none. */
    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            SharedPreferences prefs = context.getSharedPreferences("live", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static synchronized boolean isConnected() {
        return connected;
    }

    public static synchronized void close() {
        connected = false;
    }
}
