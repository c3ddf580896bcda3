/*
 * Exercises the commodity detail, the order form and the order detail screens against the test
 * backend, and each test starts signed out. The detail test picks a channel and a recharge value
 * from dialogs, is sent to login while signed out, and after signing up hands the chosen commodity
 * to the order form. The form tests fill fields, check the order the server stored and that the
 * fields are remembered, and walk the refusals: empty fields, an area without an id, and the
 * server's refusal after signing out. The last test pays through PayTask with a null result status
 * and ends in the order list.
 */
package com.zenteno.pengyouwan.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.CommodityApi;
import app.api.OrderDetailApi;
import app.api.OrderListApi;
import app.api.RechargeApi;
import appcore.UserHolder;
import com.zenteno.pengyouwan.activity.CommodityDetailActivity;
import com.zenteno.pengyouwan.activity.LoginActivity;
import com.zenteno.pengyouwan.activity.OrderDetailActivity;
import com.zenteno.pengyouwan.activity.OrderListActivity;
import com.zenteno.pengyouwan.activity.ShoppingAddressActivity;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.hqg.R;
import support.Backend;

import static com.zenteno.pengyouwan.shop.ShopBrowseTest.text;
import static support.Backend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-7: commodity detail, the order form and the order detail with payment; and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

	@Before
	public void setUp() {
		Backend.get();
		// Clearing the user makes every test start signed out, and the login prompt in the detail
		// test depends on that.
		UserHolder.getInstance().clearUserInfo();
	}

	@Test
	public void detailListsServerChoicesAndBuysAfterLogin() throws Exception {
		Activity detail = Robolectric.buildActivity(CommodityDetailActivity.class,
				CommodityDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 1002, 2)).setup().get();
		assertTrue(waitFor(() -> text(detail).contains("花千骨续充(安卓)"), 10000));
		assertTrue(text(detail).contains("最低9.0折起") && text(detail).contains("所属游戏：花千骨"));
		detail.findViewById(R.id.btn_plamform_value).performClick();
		assertEquals("[官方]", pick(0));
		detail.findViewById(R.id.btn_recharge_value).performClick();
		// pick returns the offered labels in display order, so "[50元, 100元]" means two values were
		// offered and index 1 taps the second.
		assertEquals("[50元, 100元]", pick(1));
		// The total is the tapped value times the discount: 100 at 9.0折 (90%) gives 90.0.
		assertTrue(text(detail).contains("支付总价：90.0元") && text(detail).contains("充值折扣：9.0折"));
		detail.findViewById(R.id.btn_submit).performClick();
		Backend.settle(100);
		// While signed out, submit only shows the toast and starts LoginActivity.
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		Backend.signUp(Backend.newPhone(), "secret1");
		detail.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
		// The parcel carries the choice: market price 100 as tapped, price 90 after the discount,
		// and channel id 1 for the single channel offered.
		Commodity chosen = shadowOf(detail).getNextStartedActivity().getParcelableExtra("commodity");
		assertEquals("100", chosen.getMarketPrice());
		assertEquals("90", chosen.getPrice());
		assertEquals("1", chosen.getChannel().getId());
	}

	@Test
	public void orderFormPlacesOrderAndIsRemembered() throws Exception {
		Backend.signUp(Backend.newPhone(), "secret1");
		Intent intent = ShoppingAddressActivity.createIntent(RuntimeEnvironment.getApplication(),
				new CommodityApi().fetchCommodity(1002).getCommodity());
		Activity form = Robolectric.buildActivity(ShoppingAddressActivity.class, intent).setup().get();
		fill(form, "acc-6", "psw-6", "13900000006", "60006");
		form.findViewById(R.id.tv_game_area).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list_right)).performItemClick(null, 1, 1);
		// Position 1 of the right-hand area list is the second area, which then shows as 长留二区.
		assertEquals("长留二区", ((TextView) form.findViewById(R.id.tv_game_area)).getText().toString());
		// The checkbox starts checked here. The second form built below from the same intent shows
		// the same four fields again.
		assertTrue(((CheckBox) form.findViewById(R.id.cb_check)).isChecked());
		form.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(() -> shadowOf(form).peekNextStartedActivity() != null, 10000));
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		com.zenteno.pengyouwan.entity.Order order = new OrderDetailApi()
				.getOrderDetail(UserHolder.getInstance().getSession(), next.getStringExtra("orderId")).getOrder();
		assertEquals("acc-6", order.getAccount());
		assertEquals("长留二区", order.getGameArea());
		assertEquals("45", order.getTotalPrice());
		// A second form built from the same intent shows the values typed into the first one, read
		// back through value.
		Activity again = Robolectric.buildActivity(ShoppingAddressActivity.class, intent).setup().get();
		assertEquals("acc-6", value(again, R.id.et_game_account));
		assertEquals("psw-6", value(again, R.id.et_game_psw));
		assertEquals("13900000006", value(again, R.id.et_phone_num));
		assertEquals("60006", value(again, R.id.et_qq_num));
	}

	@Test
	public void orderFormStopsOnEmptyFieldOrServerRefusal() throws Exception {
		Backend.signUp(Backend.newPhone(), "secret1");
		Intent intent = ShoppingAddressActivity.createIntent(RuntimeEnvironment.getApplication(),
				new CommodityApi().fetchCommodity(1001).getCommodity());
		Activity form = Robolectric.buildActivity(ShoppingAddressActivity.class, intent).setup().get();
		// Role and area are picked before any submit, so the toasts that follow come from the nick
		// and QQ fields cleared below.
		form.findViewById(R.id.tv_game_role).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
		form.findViewById(R.id.tv_game_area).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list_right)).performItemClick(null, 0, 0);
		((EditText) form.findViewById(R.id.et_game_nick)).setText("");
		form.findViewById(R.id.btn_submit).performClick();
		Backend.settle(300);
		// Each refusal is only a toast: no activity starts, and the order-list check shows that no
		// order reached the server.
		assertEquals("角色名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_game_nick)).setText("nick");
		((EditText) form.findViewById(R.id.et_qq_num)).setText("");
		form.findViewById(R.id.btn_submit).performClick();
		Backend.settle(300);
		assertEquals("请填写联系qq", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(0, new OrderListApi().getOrderList(UserHolder.getInstance().getSession(), 0, 1, 10).getOrders().size());
		// an area that comes without its id is refused before any order
		Commodity noId = new CommodityApi().fetchCommodity(1002).getCommodity();
		// setAreas replaces the fetched areas with one plain name, and the later submit is
		// expected to stop with the area error toast.
		noId.setAreas(new java.util.ArrayList<>(java.util.Arrays.asList("长留一区")));
		Activity other = Robolectric.buildActivity(ShoppingAddressActivity.class,
				ShoppingAddressActivity.createIntent(RuntimeEnvironment.getApplication(), noId)).setup().get();
		fill(other, "acc-5", "psw-5", "13900000005", "50005");
		other.findViewById(R.id.tv_game_area).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list_right)).performItemClick(null, 0, 0);
		other.findViewById(R.id.btn_submit).performClick();
		Backend.settle(1000);
		assertEquals("区服信息有误，请联系客服", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(other).getNextStartedActivity());
		// signed out meanwhile: the server refuses the order (cr 10) and its message is shown
		((EditText) form.findViewById(R.id.et_qq_num)).setText("1");
		// The first form is reused once its QQ is filled again, so the submit gets past the form's
		// own checks. Clearing the user makes the server the one to refuse.
		UserHolder.getInstance().clearUserInfo();
		form.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先登录"), 10000));
		// shown by the main thread, which runs its views
		assertEquals(form.getMainLooper(), ShadowDialog.getLatestDialog().getWindow().getDecorView().getHandler().getLooper());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void orderDetailShowsOrderAndUnpaidPaymentLeadsToOrderCentre() throws Exception {
		Backend.signUp(Backend.newPhone(), "secret1");
		// PayTask's result status is set to null before paying. The test then expects the failure
		// toast, the detail finishing, the order list opening and a pay status of 0 on the server.
		PayTask.setResultStatusForTest(null);
		String sess = UserHolder.getInstance().getSession();
		// The order is placed through the Api rather than the form, so the detail screen starts
		// from a known order id.
		String oid = new RechargeApi().submitRecharge(sess, 1002, 1, "1", "", "", "", "acc-7", "pw", "13900000007", "70007",
				"90", "100", "0", "1", 1, "长留一区").getOrderId();
		Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				OrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), oid)).setup().get();
		assertTrue(waitFor(() -> text(detail).contains("花千骨续充(安卓)"), 10000));
		String shown = text(detail);
		assertTrue(shown, shown.contains("￥90") && shown.contains("续充账号：acc-7") && shown.contains("联系QQ：70007")
				&& shown.contains("游戏内价值：100元") && shown.contains("所属游戏：花千骨"));
		detail.findViewById(R.id.btn_submit).performClick();
		Dialog payDialog = ShadowDialog.getLatestDialog();
		assertEquals("套餐总价:90", ((android.widget.TextView) payDialog.findViewById(R.id.tv_total_price)).getText().toString());
		payDialog.findViewById(R.id.tv_charge_alipay).performClick();
		assertTrue(waitFor(() -> detail.isFinishing(), 10000));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(OrderListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, new OrderDetailApi().getOrderDetail(sess, oid).getOrder().getPayStatus());
	}

	/** Returns what the latest dialog's list offers and taps the item at index. */
	private static String pick(int index) {
		// Settles 100 ms so the dialog's list has its rows before their text is read.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Backend.settle(100);
		ListView list = (ListView) dialog.findViewById(R.id.lv_list);
		// The list text has one line per item. trim drops the final newline, and each remaining
		// newline becomes ", ", e.g. "50元\n100元\n" gives "50元, 100元".
		String offered = text(list).trim().replace('\n', ',').replace(",", ", ");
		list.performItemClick(null, index, index);
		return "[" + offered + "]";
	}

	/**
	 * Sets the account, password, phone and QQ fields; role, area and nick stay as the form has
	 * them.
	 */
	private static void fill(Activity form, String account, String psw, String phone, String qq) {
		((EditText) form.findViewById(R.id.et_game_account)).setText(account);
		((EditText) form.findViewById(R.id.et_game_psw)).setText(psw);
		((EditText) form.findViewById(R.id.et_phone_num)).setText(phone);
		((EditText) form.findViewById(R.id.et_qq_num)).setText(qq);
	}

	private static String value(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}
}
