/*
 * Tests the "mine" tab of the main screen signed out and signed in, its entries, logout, and the
 * red points on the tab buttons. Each test builds the main screen and switches to that tab.
 * Entries are checked by clicking them and reading the class of the next queued activity. Red
 * points depend on stored last-visit times in GlobalInfo preferences and on the signed-in
 * account's orders, so the last test sets those times before the screen reads them.
 */
package com.zenteno.pengyouwan.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenteno.pengyouwan.activity.*;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.CustomRadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.RechargeApi;
import app.prefs.GlobalInfo;
import appcore.UserHolder;
import support.Backend;

/** Job 13: the user centre signed out and signed in, its entries, log out, and the red points. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	/**
	 * The main screen under test, set by openMine or built directly; opens and shown read from it.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		Backend.get();
		UserHolder.getInstance().clearUserInfo();
	}

	private void openMine() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_tab_mine).performClick();
	}

	/**
	 * Clicks the view, lets 100 ms of work run, then pops the next queued intent. It returns that
	 * intent's class name, or null if nothing started. Popping means each call sees only the
	 * launch from its own click.
	 */
	private String opens(int id) {
		main.findViewById(id).performClick();
		Backend.settle(100);
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private int shown(int id) {
		return main.findViewById(id).getVisibility();
	}

	@Test
	public void signedOutOffersLoginAndRegister() {
		openMine();
		assertEquals(View.VISIBLE, shown(R.id.layout_login));
		assertEquals(View.GONE, shown(R.id.layout_logined));
		assertEquals(View.GONE, shown(R.id.btn_logout));
		assertEquals(LoginActivity.class.getName(), opens(R.id.btn_usercenter_login));
		assertEquals(RegisterActivity.class.getName(), opens(R.id.tv_usercenter_reg));
		// Signed out, the order-list entry goes to login instead and shows a toast asking the user
		// to log in first.
		assertEquals(LoginActivity.class.getName(), opens(R.id.tv_oder_list_center));
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedInShowsUserEntriesAndLogsOut() throws Exception {
		String phone = Backend.newPhone();
		Backend.signUp(phone, "abcd1234");
		openMine();
		assertEquals("欢迎登陆," + phone, ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
		// A new account has two messages on the backend, so the badge shows "2"; opening the
		// message centre hides the badge.
		assertEquals("2", ((TextView) main.findViewById(R.id.tv_news_num)).getText().toString());
		assertEquals(View.VISIBLE, shown(R.id.tv_news_num));

		assertEquals(OrderListActivity.class.getName(), opens(R.id.tv_oder_list_center));
		assertEquals(NewsCenterActivity.class.getName(), opens(R.id.layout_news_center));
		assertEquals(View.GONE, shown(R.id.tv_news_num));
		assertEquals(HelpCenterActivity.class.getName(), opens(R.id.tv_help_center));
		assertEquals(AttentionToWechatActivity.class.getName(), opens(R.id.tv_attention_wechat));
		assertEquals(ModifyPasswordActivity.class.getName(), opens(R.id.tv_account_setting));
		// The main screen shows a dialog by itself on launch. That dialog is kept in "before" so
		// the check-update click can be told apart by a newer dialog.
		LoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog before = ShadowDialog.getLatestDialog();
		main.findViewById(R.id.layout_check_update).performClick();
		LoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != before && shown(R.id.tv_has_new) == View.VISIBLE);
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update != before && update.isShowing());
		assertEquals(View.VISIBLE, shown(R.id.tv_has_new));

		// Logout switches the tab straight back to its signed-out layout, with no wait.
		main.findViewById(R.id.btn_logout).performClick();
		assertEquals(View.VISIBLE, shown(R.id.layout_login));
		assertEquals(View.GONE, shown(R.id.layout_logined));
		assertEquals(View.GONE, shown(R.id.btn_logout));
	}

	@Test
	public void redPointsForVersionSpecialsAndOrdersAppearAndClear() throws Exception {
		// Sets the stored time of the last specials visit to 0 before the screen is built, so the
		// about tab's red point is due.
		GlobalInfo.getPreferences().setEnterSpecialTime(0L);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CustomRadioButton about = (CustomRadioButton) main.findViewById(R.id.rb_tab_about);
		CustomRadioButton mine = (CustomRadioButton) main.findViewById(R.id.rb_tab_mine);
		// The points and the launch dialog arrive after background work, so the test polls for all
		// three before asserting.
		LoginTest.waitFor(() -> about.isShowRedPoint() && mine.isShowRedPoint() && ShadowDialog.getLatestDialog() != null);
		assertTrue(about.isShowRedPoint());
		about.performClick();
		assertFalse(about.isShowRedPoint());

		// Clicking the about tab clears its point but leaves the launch dialog open.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(mine.isShowRedPoint());
		mine.performClick();
		assertFalse(mine.isShowRedPoint());

		// Leaves the mine tab so that a later login can show its point again.
		main.findViewById(R.id.rb_tab_main).performClick();
		// the order centre never opened: signing in to an account with no orders shows no point
		String empty = Backend.newPhone();
		Backend.signUp(empty, "abcd1234");
		// signUp signs the new account in, so the user is cleared before logging in through the
		// login screen.
		UserHolder.getInstance().clearUserInfo();
		LoginTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), empty, "abcd1234");
		assertFalse(mine.isShowRedPoint());
		// Marks the order centre as visited a minute ago, so an order placed after that counts as
		// new for the next account.
		GlobalInfo.getPreferences().setEnterOrdercenter(System.currentTimeMillis() - 60000);
		String phone = Backend.newPhone();
		String sess = Backend.signUp(phone, "abcd1234").getSession();
		// Places one order for this account through the recharge API, with fixed filler arguments.
		new RechargeApi().submitRecharge(sess, 1001, 1, "1", "", "", "", "player", "", phone, "10001", "", "", "0", "", 0, "");
		UserHolder.getInstance().clearUserInfo();
		LoginTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "abcd1234");
		assertTrue(mine.isShowRedPoint());
		assertEquals(View.VISIBLE, shown(R.id.iv_red_point));
		mine.performClick();
		assertFalse(mine.isShowRedPoint());
		// Opening the order centre records the visit, which hides the red point inside the tab.
		assertEquals(OrderListActivity.class.getName(), opens(R.id.tv_oder_list_center));
		assertEquals(View.GONE, shown(R.id.iv_red_point));
	}
}
