package app.util;

import android.app.Activity;

/**
 * Window translucency for the swipe-back screens: a screen is opaque while it is shown and turns
 * translucent while it is swiped away, so the screen below shows through.
 */
public class ActivityFinisher {

	/** Makes the activity's window opaque again; the activity stays open. */
	public static void makeOpaque(Activity activity) {
		setTranslucent(activity, false);
	}

	/** Makes the activity's window translucent before it slides away. */
	public static void makeTranslucent(Activity activity) {
		setTranslucent(activity, true);
	}

	/**
	 * Any RuntimeException from the platform call is swallowed, so callers never learn whether the
	 * window changed.
	 */
	private static void setTranslucent(Activity activity, boolean translucent) {
		try {
			activity.setTranslucent(translucent);
		} catch (RuntimeException e) {
			// the window manager refused; the window keeps its current look
		}
	}
}
