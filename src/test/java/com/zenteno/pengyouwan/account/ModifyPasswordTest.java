/*
 * Robolectric tests of the password-change screen, run against the Backend test helper, where each
 * test starts from a newly signed-up account whose password is "oldpass11". One test reaches the
 * screen through the main screen's account-setting entry and changes the password. It then logs
 * out and checks that only the new password logs in. The other test submits invalid inputs one at
 * a time and checks the refusal for each. The shared submit helper fills all three fields and
 * waits for an answer, so each assertion reads the toast from that submit.
 */
package com.zenteno.pengyouwan.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenteno.pengyouwan.activity.*;
import com.zenteno.pengyouwan.hqg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appcore.UserHolder;
import support.Backend;

/** Job 12: change the password from the user centre's account setting, then log in again; the checks. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

	/**
	 * Number signed up in setUp, used to log in again once the password has changed.
	 */
	private String phone;

	@Before
	public void setUp() throws Exception {
		Backend.get();
		phone = Backend.newPhone();
		// signUp leaves this account signed in, so the main screen's account-setting entry opens
		// the password screen rather than the login screen.
		Backend.signUp(phone, "oldpass11");
	}

	/**
	 * Types the old, new and confirm passwords, taps submit, then waits through
	 * LoginTest.waitForAnswer before the caller reads the latest toast.
	 */
	private static void submit(ModifyPasswordActivity a, String old, String psw, String again) {
		LoginTest.type(a, R.id.et_old_psw, old);
		LoginTest.type(a, R.id.et_new_psw, psw);
		LoginTest.type(a, R.id.et_new_repsw, again);
		a.findViewById(R.id.btn_submit).performClick();
		LoginTest.waitForAnswer(a);
	}

	@Test
	public void changedPasswordWorksAtNextLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_tab_mine).performClick();
		main.findViewById(R.id.tv_account_setting).performClick();
		// The account-setting tap only queues an intent; building the activity from that intent
		// reproduces the real launch.
		Intent next = shadowOf(main).getNextStartedActivity();
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
		submit(modify, "oldpass11", "newpass22", "newpass22");
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertTrue(modify.isFinishing());

		// After logout the user-centre login button starts LoginActivity, whose intent is taken
		// from the main screen's queue.
		main.findViewById(R.id.btn_logout).performClick();
		main.findViewById(R.id.btn_usercenter_login).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Once the password has changed, the old one no longer logs in, so the user holder stays
		// empty.
		LoginTest.logIn(login, phone, "oldpass11");
		assertNull(UserHolder.getInstance().getUserInfo());
		LoginTest.logIn(login, phone, "newpass22");
		assertEquals(phone, UserHolder.getInstance().getUserInfo().getPhone());
	}

	@Test
	public void emptyShortMismatchedAndWrongOldPasswordAreRefused() {
		ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		submit(modify, "", "newpass22", "newpass22");
		assertEquals("请填写原始密码", ShadowToast.getTextOfLatestToast());
		submit(modify, "oldpass11", "", "");
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		submit(modify, "oldpass11", "short", "short");
		assertEquals("新密码不得少于8位", ShadowToast.getTextOfLatestToast());
		submit(modify, "oldpass11", "newpass22", "newpass33");
		assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
		// The wrong-old-password case gets past local checks and so gives no toast; the toast
		// count is recorded here to prove that no new toast appears.
		int toasts = ShadowToast.shownToastCount();
		// Only the old and confirm fields are retyped, and the new field still holds "newpass22"
		// from the mismatch submit. That leaves new and confirm equal, so only the old password is
		// wrong.
		LoginTest.type(modify, R.id.et_old_psw, "wrongpass");
		LoginTest.type(modify, R.id.et_new_repsw, "newpass22");
		modify.findViewById(R.id.btn_submit).performClick();
		// With no toast to wait for, a fixed 1500 ms lets the server reply be handled before the
		// checks.
		Backend.settle(1500);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(modify.isFinishing());
	}
}
