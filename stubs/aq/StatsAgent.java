/*
 * Stand-in for the analytics SDK's agent (aq.StatsAgent). It offers the calls the app makes and
 * records and sends nothing.
 */
package aq;

import android.content.Context;

public class StatsAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onAppExit(Context context) {
	}
}
