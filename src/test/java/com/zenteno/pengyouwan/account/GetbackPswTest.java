/*
 * Robolectric tests of the password reset screen. Each test starts with a fresh phone number
 * signed up with an old password and no logged-in user. The tests use LoginTest's helpers to type,
 * tap and wait on the main looper, and they read the code that the backend issued for the phone.
 */
package com.zenteno.pengyouwan.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenteno.pengyouwan.activity.GetbackPswActivity;
import com.zenteno.pengyouwan.activity.LoginActivity;
import com.zenteno.pengyouwan.hqg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appcore.UserHolder;
import support.Backend;

/** Job 11: get back a password by SMS code from the login screen; the checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GetbackPswTest {

	private String phone;

	@Before
	public void setUp() throws Exception {
		Backend.get();
		phone = Backend.newPhone();
		Backend.signUp(phone, "oldpass11");
		UserHolder.getInstance().clearUserInfo();
	}

	/**
	 * Fills in the phone, code and new password, taps submit, and waits until the screen finishes
	 * or shows a new toast.
	 */
	private static void submit(GetbackPswActivity a, String phone, String code, String psw) {
		LoginTest.type(a, R.id.et_register_input_phone_num, phone);
		LoginTest.type(a, R.id.et_register_input_validate_code, code);
		LoginTest.type(a, R.id.et_new_psw, psw);
		a.findViewById(R.id.btn_register_submit).performClick();
		LoginTest.waitForAnswer(a);
	}

	/**
	 * Returns the code issued for phone. The worker is held while the request button is tapped, so
	 * the assertion sees the button's state before any answer comes back.
	 */
	private static String requestCode(GetbackPswActivity a, String phone) {
		LoginTest.type(a, R.id.et_register_input_phone_num, phone);
		// taken once: the button stops taking taps at once, even while the worker is busy
		java.util.concurrent.CountDownLatch worker = LoginTest.holdWorker(a);
		a.findViewById(R.id.btn_request_validate_code).performClick();
		assertFalse(a.findViewById(R.id.btn_request_validate_code).isClickable());
		worker.countDown();
		// Waits for the backend to record a code, then settles 200 ms more before reading it.
		LoginTest.waitFor(() -> Backend.get().getSmsCode(phone) != null);
		Backend.settle(200);
		return Backend.get().getSmsCode(phone);
	}

	@Test
	public void codeAndNewPasswordResetIt() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_login_forgot_password).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		GetbackPswActivity getback = Robolectric.buildActivity(GetbackPswActivity.class, next).setup().get();
		String code = requestCode(getback, phone);
		// The button now shows a waiting text with a number of seconds.
		assertTrue(((TextView) getback.findViewById(R.id.btn_request_validate_code)).getText().toString().matches("等候\\d+秒"));
		submit(getback, phone, code, "newpass22");
		assertEquals("修改成功，请重新登陆", ShadowToast.getTextOfLatestToast());
		assertTrue(getback.isFinishing());

		// The old password has to fail and the new one has to succeed.
		LoginTest.logIn(login, phone, "oldpass11");
		assertNull(UserHolder.getInstance().getUserInfo());
		LoginTest.logIn(login, phone, "newpass22");
		assertEquals(phone, UserHolder.getInstance().getUserInfo().getPhone());
	}

	@Test
	public void badPhoneEmptyCodeShortPasswordAndWrongCodeAreRefused() {
		GetbackPswActivity getback = Robolectric.buildActivity(GetbackPswActivity.class).setup().get();
		// An 11-digit number that the screen refuses: no code is recorded, and the tip view shows
		// the phone error.
		LoginTest.type(getback, R.id.et_register_input_phone_num, "12345678901");
		getback.findViewById(R.id.btn_request_validate_code).performClick();
		Backend.settle(300);
		assertNull(Backend.get().getSmsCode("12345678901"));
		assertEquals("请输入正确的手机号码！", ((TextView) getback.findViewById(R.id.register_account_tips)).getText().toString());
		String code = requestCode(getback, phone);
		// Checked in order: an empty code, a 5-character password, and then a wrong code that
		// reaches the server.
		submit(getback, phone, "", "newpass22");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		submit(getback, phone, code, "short");
		assertEquals("密码长度不能少于8位", ShadowToast.getTextOfLatestToast());
		// Any code other than the issued one: 000000, or 111111 if the issued code happens to be
		// 000000.
		submit(getback, phone, code.equals("000000") ? "111111" : "000000", "newpass22");
		assertEquals("修改失败，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(getback.isFinishing());
	}
}
