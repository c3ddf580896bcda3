/*
 * Tests registration by phone: one test opens the register screen from the login screen, requests
 * a code and registers, and the other checks the refusals. The first test holds the screen's
 * worker so it can see the code button disabled while the request is pending. It then waits for
 * the backend to hold the SMS code and submits with that code. A successful registration signs the
 * user in, returns RESULT_OK, and makes the login screen finish once that result is handed back.
 * The refusal test reuses one screen for a bad number, empty, short and mismatched passwords, and
 * a wrong code.
 */
package com.zenteno.pengyouwan.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.zenteno.pengyouwan.activity.LoginActivity;
import com.zenteno.pengyouwan.activity.RegisterActivity;
import com.zenteno.pengyouwan.hqg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appcore.UserHolder;
import support.Backend;

/** Job 10: register by phone from the login screen; the checks registering rests on. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Before
	public void setUp() {
		Backend.get();
		// Clears any user left by an earlier test, so the holder checks here see only this test's
		// registration.
		UserHolder.getInstance().clearUserInfo();
	}

	/**
	 * The phone is not typed here, so it relies on whatever number is already in the phone field;
	 * the QQ field always gets "10001".
	 */
	private static void fill(RegisterActivity reg, String code, String psw, String again) {
		LoginTest.type(reg, R.id.et_verfiy_code, code);
		LoginTest.type(reg, R.id.et_login_qq, "10001");
		LoginTest.type(reg, R.id.et_login_psw, psw);
		LoginTest.type(reg, R.id.et_confirm_psw, again);
		reg.findViewById(R.id.btn_submit).performClick();
		LoginTest.waitForAnswer(reg);
	}

	@Test
	public void newPhoneGetsCodeAndRegistersSignedIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_start_reg_imdi).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		String phone = Backend.newPhone();
		LoginTest.type(reg, R.id.et_register_phone, phone);
		// LoginTest.holdWorker returns a latch that holds the screen's worker, which keeps the
		// code request pending while the button state is checked.
		java.util.concurrent.CountDownLatch worker = LoginTest.holdWorker(reg);
		reg.findViewById(R.id.btn_request_validate_code).performClick();
		// While the request is pending, the code button cannot be clicked, which blocks a second
		// request.
		assertFalse(reg.findViewById(R.id.btn_request_validate_code).isClickable());
		// Releasing the worker lets the request reach the backend, which stores the code for this
		// number.
		worker.countDown();
		assertTrue(LoginTest.waitFor(() -> Backend.get().getSmsCode(phone) != null));
		Backend.settle(200);
		String code = Backend.get().getSmsCode(phone);
		// Once the code is sent, the button shows a countdown: one or more digits followed by the
		// seconds suffix.
		assertTrue(((Button) reg.findViewById(R.id.btn_request_validate_code)).getText().toString().matches("\\d+秒"));

		fill(reg, code, "abcd1234", "abcd1234");
		assertTrue(reg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		assertEquals(phone, UserHolder.getInstance().getUserInfo().getPhone());
		assertTrue(UserHolder.getInstance().getUserInfo().getSession().length() > 0);
		// The register screen's result is not delivered automatically, so it is handed to the
		// login screen by hand, and the login screen finishes on RESULT_OK.
		shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void badPhoneBadPasswordsAndWrongCodeAreRefused() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The local check refuses this number, so it never reaches the backend and no code is
		// stored for it.
		LoginTest.type(reg, R.id.et_register_phone, "12345678901");
		reg.findViewById(R.id.btn_request_validate_code).performClick();
		Backend.settle(200);
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		assertNull(Backend.get().getSmsCode("12345678901"));

		String phone = Backend.newPhone();
		LoginTest.type(reg, R.id.et_register_phone, phone);
		reg.findViewById(R.id.btn_request_validate_code).performClick();
		LoginTest.waitFor(() -> Backend.get().getSmsCode(phone) != null);
		String code = Backend.get().getSmsCode(phone);
		fill(reg, code, "", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		fill(reg, code, "abc123", "abc123");
		assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());
		fill(reg, code, "abcd1234", "abcd12345");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		// Chooses a six-digit code that surely differs from the real one: "111111" if the real
		// code is "000000", otherwise "000000".
		String wrong = code.equals("000000") ? "111111" : "000000";
		fill(reg, wrong, "abcd1234", "abcd1234");
		assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
		assertNull(UserHolder.getInstance().getUserInfo());
	}
}
