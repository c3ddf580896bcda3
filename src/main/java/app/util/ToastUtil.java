/*
 * Posts each toast to the main looper so callers on worker threads can show text. The application
 * context is used, so no activity is held.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenteno.pengyouwan.app.PYWApplication;

/**
 * Shows a short toast from any thread.
 */
public class ToastUtil {

	/**
	 * Bound to the main looper when the class loads, not to the caller's thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void show(final String text) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PYWApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
