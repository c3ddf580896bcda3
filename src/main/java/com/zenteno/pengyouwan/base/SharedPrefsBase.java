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

	protected int getInt2(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	protected void putInt2(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	protected long getLong2(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	protected void putLong2(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	protected String getString2(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	protected void putString2(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
