/*
 * Wraps one private preferences file named at construction. Subclasses read through the protected
 * getters with their own defaults. Each put writes one key with commit, so the value is on disk
 * when the call returns, at the cost of blocking the calling thread.
 */
package com.zenteno.pengyouwan.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed get/put helpers over one SharedPreferences file.
 */
public class SharedPrefsBase {

	private final SharedPreferences prefs;

	public SharedPrefsBase(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	protected void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	protected long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	protected void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	protected String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	protected void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
