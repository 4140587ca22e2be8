/*
 * Supplies a session string taken from the bridge, keeping a cached copy that is reloaded whenever
 * it is empty or no longer equals the bridge's current value; refreshing is handed to the bridge's
 * verifySession with the caller's listener.
 */
package com.sybenex.nc2sdk.session;

import android.text.TextUtils;

import com.sybenex.nc2sdk.Nc2NcMobileSdkBridge;

public class Nc2NcMobileSdkSessionProvider extends Nc2SessionProvider {
	private String cachedSession;
	
	@Override
	public String getSession() {
		if (TextUtils.isEmpty(cachedSession)) {
			reloadSessionFromNcMobileSdk();
		} else if (!cachedSession.equals(Nc2NcMobileSdkBridge.session())) {
			reloadSessionFromNcMobileSdk();
		}
		
		return cachedSession;
	}

	@Override
	public void refreshSession(OnRefreshedSession listener) {
		Nc2NcMobileSdkBridge.verifySession(listener);
	}
	
	private void reloadSessionFromNcMobileSdk() {
		cachedSession = Nc2NcMobileSdkBridge.session();
	}
}
