/*
 * Abstract session source: get the current session, or refresh it with a result listener.
 */
package com.sybenex.nc2sdk.session;

public abstract class Nc2SessionProvider {
	public abstract String getSession();
	public abstract void refreshSession(OnRefreshedSession listener);
}
