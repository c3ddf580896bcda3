/*
 * Robolectric tests of logging in, plus helpers that GetbackPswTest also uses. waitFor drives the
 * main looper through Backend until a condition holds, and waitForAnswer waits for the screen to
 * finish or show a toast. holdWorker blocks a screen's worker thread so a test can look at the
 * screen before any reply. logIn types the credentials and waits only when a request goes out.
 */
package com.zenteno.pengyouwan.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenteno.pengyouwan.activity.LoginActivity;
import com.zenteno.pengyouwan.activity.MainActivity;
import com.zenteno.pengyouwan.hqg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.GlobalInfo;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import appcore.UserHolder;
import support.Backend;

/** Job 9: log in from the user centre; the remembered account and password; the checks login rests on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		Backend.get();
		UserHolder.getInstance().clearUserInfo();
	}

	/** Runs the main looper until done (at most 10 s); a cold first request can take seconds. */
	static boolean waitFor(BooleanSupplier done) {
		return Backend.waitFor(done, 10000);
	}

	/** Waits until the screen closes or a new toast shows. */
	static void waitForAnswer(Activity screen) {
		// The count is taken before waiting, so only a toast shown after this call ends the wait.
		int toasts = ShadowToast.shownToastCount();
		waitFor(() -> screen.isFinishing() || ShadowToast.shownToastCount() > toasts);
	}

	/** Keeps the screen's worker thread busy until the answered latch is counted down. */
	static CountDownLatch holdWorker(Activity screen) {
		// Finds the live thread named after the screen's class and posts a task that blocks on the
		// latch, so work posted to that thread afterwards waits in its queue. With no such thread,
		// nothing is held.
		CountDownLatch release = new CountDownLatch(1);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getName().equals("activity worker:" + screen.getClass().getSimpleName())) {
				new Handler(((HandlerThread) t).getLooper()).post(() -> {
					try {
						release.await();
					} catch (InterruptedException e) {
						// Restores the interrupt flag, which await cleared by throwing.
						Thread.currentThread().interrupt();
					}
				});
			}
		}
		return release;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Types into the login screen and taps login; waits for the answer when the checks let it go. */
	static void logIn(LoginActivity login, String user, String psw) {
		type(login, R.id.et_login_username, user);
		type(login, R.id.et_login_password, psw);
		login.findViewById(R.id.btn_start_login).performClick();
		// A visible wrong-tips view means a local check refused the input and no request went out,
		// so there is nothing to wait for.
		if (login.findViewById(R.id.tv_login_wrong_tips).getVisibility() != View.VISIBLE) {
			waitForAnswer(login);
		}
	}

	@Test
	public void demoUserLogsInFromUserCentreAndIsRememberedNextTime() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_tab_mine).performClick();
		main.findViewById(R.id.btn_usercenter_login).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The user centre's login button has to start LoginActivity.
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		logIn(login, "13800000000", "12345678");

		assertTrue(login.isFinishing());
		assertEquals("13800000000", UserHolder.getInstance().getUserInfo().getUserName());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_logined).getVisibility());
		assertEquals("欢迎登陆,13800000000", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
		// The stored preference must not hold the password as typed.
		assertNotEquals("12345678", GlobalInfo.getPreferences().getPengyouwan());

		// A new login screen, started with no intent extras, comes up with the remembered account
		// and password filled in.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_login_username)).getText().toString());
		assertEquals("12345678", ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
	}

	@Test
	public void emptyFieldsAreRefusedAndWrongPasswordShowsServerMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView tips = (TextView) login.findViewById(R.id.tv_login_wrong_tips);
		// Empty fields are refused locally: the tip view shows why, and no user is logged in.
		logIn(login, "", "12345678");
		assertEquals("用户名不能为空", tips.getText().toString());
		logIn(login, "13800000000", "");
		assertEquals("密码不能为空", tips.getText().toString());
		assertNull(UserHolder.getInstance().getUserInfo());

		// A wrong password reaches the server; its message shows as a toast and the screen stays
		// open.
		logIn(login, "13800000000", "87654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(UserHolder.getInstance().getUserInfo());
	}
}
