package support;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.api.PhoneCheckApi;
import app.api.SmsVerifyApi;
import app.api.UserLoginApi;
import app.util.Md5Util;
import appcore.UserHolder;
import backend.BackendServer;
import com.zenteno.pengyouwan.entity.UserInfo;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the backend stand-in, started once, with the app's server address pointed at it. */
public final class Backend {

	private static BackendServer server;

	private Backend() {
	}

	/** Call first in every test (before the app's first request); external storage is mounted for images. */
	public static synchronized BackendServer get() {
		if (server == null) {
			// Port 0 picks a free port; one server is shared by every test in the JVM and is never
			// stopped.
			server = BackendServer.start(0);
			// Set only on the first start, so it must happen before the app reads its server
			// address.
			System.setProperty("pyw.api.url", server.getBaseUrl());
		}
		// Done on every call, because Robolectric resets shadow state between tests.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/** Runs the main looper for about the given time, letting worker threads and the server answer. */
	public static void settle(long millis) {
		// Each step moves the looper 50 ms but sleeps 10 ms, so worker threads get real time to
		// answer.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Settles until the condition holds or the time is up; answers the condition. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
			settle(100);
		}
		return condition.getAsBoolean();
	}

	/** A phone number no account has yet. */
	public static String newPhone() {
		// "139" plus eight zero-padded digits gives 11 digits, e.g. 13900001234.
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** A fresh account made (020 + 003) and logged in (002) through the app's Api classes, signed in as LoginActivity does. */
	public static UserInfo signUp(String phone, String psw) throws Exception {
		assertTrue(new PhoneCheckApi().checkPhone(phone).isSuccess());
		String sec = Md5Util.md5(psw).toLowerCase();
		assertTrue(new SmsVerifyApi().requestSmsVerify(phone, sec, phone, get().getSmsCode(phone), "10001").isSuccess());
		UserLoginApi.UserLoginResult login = new UserLoginApi().login(phone, sec);
		assertTrue(login.isSuccess());
		UserHolder.getInstance().setUserInfo(login.getUser());
		return login.getUser();
	}
}
