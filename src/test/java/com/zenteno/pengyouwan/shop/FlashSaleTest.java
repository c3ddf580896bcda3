package com.zenteno.pengyouwan.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.RechargeApi;
import appcore.UserHolder;
import com.zenteno.pengyouwan.activity.MainActivity;
import com.zenteno.pengyouwan.activity.ShoppingAddressActivity;
import com.zenteno.pengyouwan.activity.SpecialDetailActivity;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.hqg.R;
import support.Backend;

import static com.zenteno.pengyouwan.shop.ShopBrowseTest.text;
import static support.Backend.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the flash-sale tab, its pull-to-refresh, and a sale's detail leading to the order form. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

	/**
	 * Captured at construction, before setUp changes the default, so tearDown can put the
	 * machine's zone back for other tests.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		Backend.get();
		// a phone eight hours east of UTC
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void saleListRefreshesAndSaleDetailLeadsToOrderForm() throws Exception {
		Backend.signUp(Backend.newPhone(), "secret1");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_tab_about).performClick();
		assertTrue(waitFor(() -> text(main).contains("花千骨首充号(安卓)") && text(main).contains("梦幻西游首充号(安卓)"), 10000));
		// the head (今日特卖) is the first sale the server answers, the running 1001: it counts down the
		// under 3 hours to its end
		TextView time = (TextView) main.findViewById(R.id.tv_sale_time);
		// The hours field must read 02 for a sale ending in under three hours. The shown countdown
		// depends on the zone set in setUp.
		assertTrue(waitFor(() -> time.getText().toString().matches(" 结束:02时\\d\\d分\\d\\d秒"), 3000));
		String before = time.getText().toString();
		// A change in the text within 3 s shows the countdown is ticking, not printed once.
		assertTrue(waitFor(() -> !time.getText().toString().equals(before), 3000));
		// The stock is read before the purchase. -1 here would mean no stock text was shown.
		int stock = stock(text(main));
		// someone buys the running sale of 1001 (channel 1 at 50): the server's stock goes down by one
		assertNotNull(new RechargeApi().submitRecharge(UserHolder.getInstance().getSession(), 1001, 1, "", "", "", "", "",
				"", "13900000008", "1", "50", "100", "0", "1", 1, "").getOrderId());
		// The order above only changes the server's stock; the screen shows the drop only after
		// this refresh reloads the list.
		pullDown(main.findViewById(R.id.refresh));
		assertTrue(waitFor(() -> stock(text(main)) == stock - 1, 10000));

		ListView list = ShopBrowseTest.shownList(main.getWindow().getDecorView());
		// under the header, rows in the server's order: the running 1001, the coming 1004, the ended 1003
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SpecialDetailActivity.class.getName(), intent.getComponent().getClassName());
		Activity special = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup().get();
		// include and class name come only with the sale's detail (027)
		assertTrue(waitFor(() -> text(special).contains("648元档首充") && text(special).contains("所属游戏:花千骨"), 10000));
		assertTrue(text(special).contains("花千骨首充号(安卓)") && text(special).contains("￥50【原价100】"));
		special.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(() -> shadowOf(special).peekNextStartedActivity() != null, 5000));
		Intent next = shadowOf(special).getNextStartedActivity();
		assertEquals(ShoppingAddressActivity.class.getName(), next.getComponent().getClassName());
		// The order form receives the sale's price, not the commodity's usual one.
		assertEquals("50", ((Commodity) next.getParcelableExtra("commodity")).getPrice());
	}

	/**
	 * Returns the first "还剩N件" count in the shown text, or -1 when none is shown.
	 */
	private static int stock(String shown) {
		Matcher m = Pattern.compile("还剩(\\d+)件").matcher(shown);
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}

	/**
	 * One vertical drag at x = 100: down at y 100, moves to 140 and 300, up at 500, for 400 px in
	 * total. Events are 20 ms apart and each is recycled after dispatch.
	 */
	private static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		float[] ys = {100, 140, 300, 500};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
