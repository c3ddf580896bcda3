package support;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in, started once, with the app's server address pointed at it. */
public final class Backend {

	private static BackendServer server;

	private Backend() {
	}

	/** Call first in every test (before the app's first request); external storage is mounted for images. */
	public static synchronized BackendServer get() {
		if (server == null) {
			server = BackendServer.start(0);
			System.setProperty("pyw.api.url", server.getBaseUrl());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/** Runs the main looper for about the given time, letting worker threads and the server answer. */
	public static void settle(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
