package com.sybenex.community.api;

import android.content.Context;

import com.sybenex.community.AccountManager;

import java.util.Map;
import java.util.concurrent.Callable;

/** The account server's game data requests. */
public class ApiClientFactory {
    public interface ApiService {
        /** The servers of the game ("gameCode") as a JSON array of {serverId, serverName}. */
        Callable<String> getGameServerList(Map<String, String> params);
    }

    public static ApiService getApiService(Context context) {
        return params -> () -> AccountManager.getInstance().getServers(params.get("gameCode"));
    }
}
