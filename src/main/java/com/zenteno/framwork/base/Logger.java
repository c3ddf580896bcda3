/*
 * Static logging switch: every debug and error call writes to the Android log only while the
 * shared enabled flag is true, which is the default. The one-argument forms use the fixed tag.
 */
package com.zenteno.framwork.base;

import android.util.Log;

/**
 * <p>
 * 输出日志
 */
public class Logger {

	private static final String TAG = "Log";
	private static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void debug(String msg) {
		if (enabled)
			Log.d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		if (enabled)
			Log.d(tag, msg);
	}

	public static void error(String msg) {
		if (enabled)
			Log.e(TAG, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled)
			Log.e(tag, msg);
	}
}
