/*
 * Keeps SDK settings in one private SharedPreferences file named "nc2sdk", which is looked up
 * again on each call. Every setter commits synchronously, and the getters return null or 0 for
 * keys that are absent.
 */
package com.sybenex.nc2sdk.community;

import android.content.SharedPreferences;

import com.sybenex.nc2sdk.Nc2Sdk;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class Nc2Preference {

	public static final String KEY_HOME_BADGE_CODE = "KEY_HOME_BADGE_CODE";

	public static final String KEY_LINEAGEM_SIEGE_TOOLTIP = "KEY_LINEAGEM_SIEGE_TOOLTIP";

	private static SharedPreferences pref() {
		// Mode 0 is Context.MODE_PRIVATE.
		return Nc2Sdk.getApp().getSharedPreferences("nc2sdk", 0);
	}

	private static SharedPreferences.Editor edit() {
		return pref().edit();
	}

	public static void setStringSet(String key, SortedSet<String> items) {
		SharedPreferences.Editor editor = edit();
		editor.putStringSet(key, items);
		editor.commit();
	}

	public static SortedSet<String> getStringSet(String key) {
		Set<String> stored = pref().getStringSet(key, null);
		// Copied into a TreeSet so that callers get a sorted set they can change without touching
		// the set SharedPreferences returned.
		return stored == null ? null : new TreeSet<String>(stored);
	}

	public static void setString(String key, String value) {
		SharedPreferences.Editor editor = edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(String key) {
		return pref().getString(key, null);
	}

	public static void setInt(String key, int value) {
		SharedPreferences.Editor editor = edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(String key) {
		// An absent key and a stored 0 both read as 0.
		return pref().getInt(key, 0);
	}

	public static void clear() {
		// Removes every key in the "nc2sdk" file, not only the constants declared above.
		edit().clear().commit();
	}
}
