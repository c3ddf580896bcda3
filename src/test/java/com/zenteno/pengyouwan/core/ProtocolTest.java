/*
 * Calls the Api classes directly against the test backend. register() walks the phone check, reads
 * the SMS code the backend recorded and verifies it, returning the session that later calls use.
 * The tests cover a login with the same password hash, an order that then shows up in the order
 * list, and a refused login and order that report failure with the server's message.
 */
package com.zenteno.pengyouwan.core;

import com.zenteno.pengyouwan.entity.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.OrderListApi;
import app.api.PhoneCheckApi;
import app.api.RechargeApi;
import app.api.SmsVerifyApi;
import app.api.UserLoginApi;
import app.util.Md5Util;
import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Api classes, called as the app calls them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

	@Before
	public void setUp() {
		Backend.get();
	}

	/** PhoneCheckApi 020 -> SMS code -> SmsVerifyApi 003; returns the session. */
	private static String register(String phone, String password) throws Exception {
		assertTrue(new PhoneCheckApi().checkPhone(phone).isSuccess());
		String code = Backend.get().getSmsCode(phone);
		assertNotNull(code);
		// The password goes over as the lower-case MD5 hex of the plain text, the same form that
		// login uses below. The phone is passed twice.
		SmsVerifyApi.SmsVerifyResult reg = new SmsVerifyApi().requestSmsVerify(phone,
				Md5Util.md5(password).toLowerCase(), phone, code, "12345");
		assertTrue(reg.isSuccess());
		assertNotNull(reg.getSession());
		return reg.getSession();
	}

	@Test
	public void registerThenLogin() throws Exception {
		String phone = Backend.newPhone();
		register(phone, "secret1");

		UserLoginApi.UserLoginResult login = new UserLoginApi().login(phone, Md5Util.md5("secret1").toLowerCase());
		assertTrue(login.isSuccess());
		assertEquals(phone, login.getUser().getUserName());
		assertFalse(login.getUser().getSession().isEmpty());
	}

	@Test
	public void placedOrderAppearsInOrderList() throws Exception {
		String sess = register(Backend.newPhone(), "secret2");

		RechargeApi.RechargeResult order = new RechargeApi().submitRecharge(sess, 1001, 1, "1", "剑客", "", "",
				"player1", "", "13900000000", "12345", "85", "100", "0", "1", 0, "长留一区");
		assertTrue(order.isSuccess());
		// The total comes back as a decimal string, so the price "85" sent in the request reads as
		// "85.0".
		assertEquals("85.0", order.getTotalPrice());

		OrderListApi.OrderListResult list = new OrderListApi().getOrderList(sess, 1, 1, 10);
		assertTrue(list.isSuccess());
		// Every test registers a new phone, so this user's list holds only the order just placed.
		assertEquals(1, list.getOrders().size());
		Order listed = list.getOrders().get(0);
		assertEquals(order.getOrderId(), listed.getOrderId());
		assertEquals("花千骨首充号(安卓)", listed.getCommodityName());
	}

	@Test
	public void nonZeroCrIsNoSuccess() throws Exception {
		UserLoginApi.UserLoginResult login = new UserLoginApi().login(Backend.newPhone(), Md5Util.md5("nobody").toLowerCase());
		assertFalse(login.isSuccess());
		assertEquals("用户名或密码错误", login.getErrorMessage());

		RechargeApi.RechargeResult order = new RechargeApi().submitRecharge("no-such-session", 1001, 1, "", "", "", "",
				"", "", "", "", "85", "100", "0", "1", 0, "");
		assertFalse(order.isSuccess());
		assertEquals("请先登录", order.getMessage());
	}
}
