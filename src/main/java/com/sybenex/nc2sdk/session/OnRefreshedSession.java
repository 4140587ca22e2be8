/*
 * Listener told whether a session refresh succeeded or failed.
 */
package com.sybenex.nc2sdk.session;

public interface OnRefreshedSession {
	void onSuccess();
	void onFail();
}
