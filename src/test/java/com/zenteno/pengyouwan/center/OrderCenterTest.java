/*
 * Tests the order centre and the row images. Orders are placed through RechargeApi for the
 * signed-in session, and their states are then set on the backend. The tests read rows through the
 * view pager's fragments and cover paging, tabs, opening details and edit-mode deletion. Image
 * tests check that an icon is downloaded to AppConfig.IMAGE_CACHE_DIR once and reused from disk
 * and memory. Two adapter-level tests build rows directly to check that recycled rows drop the new
 * tag and that a failed download keeps the default icon.
 */
package com.zenteno.pengyouwan.center;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenteno.pengyouwan.activity.OrderDetailActivity;
import com.zenteno.pengyouwan.activity.OrderListActivity;
import com.zenteno.pengyouwan.entity.Order;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.fragment.OrderListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import adapters.OrderListAdapter;
import adapters.OrderPagerAdapter;
import app.api.OrderListApi;
import app.api.RechargeApi;
import appcore.AppConfig;
import appcore.UserHolder;
import support.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 14, the order centre, and job 22, images, as its rows show them. */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {

	@Before
	public void setUp() {
		Backend.get();
	}

	/**
	 * Places one order for the current session for the given id with fixed filler fields, and
	 * returns the new order id.
	 */
	private static String order(long cid) throws Exception {
		return new RechargeApi().submitRecharge(UserHolder.getInstance().getSession(), cid, 1, "1区", "", "", "", "acc", "pw",
				"13900000000", "10000", "", "", "0", "", 0, "").getOrderId();
	}

	private static OrderListActivity open() {
		OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup().get();
		Backend.settle(1500);
		return a;
	}

	/**
	 * Reaches a tab's fragment through the pager adapter, which the tests treat as the shown
	 * fragment.
	 */
	private static OrderListFragment fragment(OrderListActivity a, int page) {
		return (OrderListFragment) ((OrderPagerAdapter) ((ViewPager) a.findViewById(R.id.view_page)).getAdapter()).getItem(page);
	}

	/**
	 * The fragment's view must already exist, which holds once open has built and settled the
	 * screen.
	 */
	private static ListView list(OrderListActivity a, int page) {
		return (ListView) fragment(a, page).getView().findViewById(R.id.lv_list);
	}

	private static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	private static String oid(ListView lv, int i) {
		return ((Order) lv.getAdapter().getItem(i)).getOrderId();
	}

	@Test
	public void tabsListPagesAndOpenDetail() throws Exception {
		Backend.signUp(Backend.newPhone(), "secret1");
		String done = order(1001);
		// Thirteen orders in all; one is moved to state 4, leaving 12 on the unfinished tab. The
		// first page shows 10 and the next page brings the remaining 2.
		for (int i = 0; i < 12; i++) {
			order(1001);
		}
		Backend.get().setOrderState(done, 4);
		OrderListActivity a = open();
		ListView unfinished = list(a, 0);
		assertEquals(10, rows(unfinished));
		// scrolled to the end, the next page loads
		unfinished.setSelection(unfinished.getCount() - 1);
		// The scroll listener is called directly with the idle state, as when the user stops
		// scrolling at the end.
		fragment(a, 0).onScrollStateChanged(unfinished, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.settle(1500);
		assertEquals(12, rows(unfinished));

		((ViewGroup) a.findViewById(R.id.wg_tabpageindicator)).getChildAt(1).performClick();
		ListView finished = list(a, 1);
		assertEquals(1, rows(finished));
		assertEquals(done, oid(finished, 0));
		finished.performItemClick(finished.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen receives the order through the "orderId" extra.
		assertEquals(done, next.getStringExtra("orderId"));
	}

	@Test
	public void editModeDeletesUnpaidAndRefusesPaid() throws Exception {
		Backend.signUp(Backend.newPhone(), "secret1");
		String unpaid = order(1001);
		String paid = order(1001);
		// State 1 is the state the delete refusal below treats as paid.
		Backend.get().setOrderState(paid, 1);
		OrderListActivity a = open();
		// The title bar's right button turns on edit mode, where a row tap asks to delete instead
		// of opening details.
		a.findViewById(R.id.tv_common_title_bar_right).performClick();
		ListView lv = list(a, 0);
		// The later order is listed first.
		assertEquals(paid, oid(lv, 0));

		lv.performItemClick(lv.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		Backend.settle(500);
		assertEquals("已付款的订单无法删除哦~", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows(lv));

		lv.performItemClick(lv.getChildAt(1), 1, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		Backend.settle(800);
		assertEquals(1, rows(lv));
		assertEquals(paid, oid(lv, 0));
		// Asks the server directly, so the check does not rest on the screen's own list.
		OrderListApi.OrderListResult server = new OrderListApi().getOrderList(UserHolder.getInstance().getSession(), 1, 1, 10);
		assertEquals(1, server.getOrders().size());
		assertEquals(paid, server.getOrders().get(0).getOrderId());
	}

	private static Drawable icon(View row) {
		return ((ImageView) row.findViewById(R.id.img_game_icon)).getDrawable();
	}

	private static boolean isDefault(Drawable d) {
		return shadowOf(d).getCreatedFromResId() == R.drawable.img_icon_default;
	}

	@Test
	public void imageDownloadedOnceCachedOnDiskAndInMemory() throws Exception {
		Backend.signUp(Backend.newPhone(), "secret1");
		order(1004);
		// Order id 1004's icon is cached under the image's file name.
		File cached = new File(AppConfig.IMAGE_CACHE_DIR + "game2.png");
		assertFalse(cached.exists());
		assertFalse(isDefault(icon(list(open(), 0).getChildAt(0))));
		assertTrue(cached.length() > 0);
		// the download's file is closed once written
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().startsWith(cached.getCanonicalPath()));
		}

		// a new screen reads the file rather than downloading it again
		cached.setLastModified(1000000L);
		ListView lv = list(open(), 0);
		assertFalse(isDefault(icon(lv.getChildAt(0))));
		assertEquals(1000000L, cached.lastModified());

		// and its memory cache answers a rebind without the file
		assertTrue(cached.delete());
		((ImageView) lv.getChildAt(0).findViewById(R.id.img_game_icon)).setImageDrawable(null);
		// With the file deleted and the drawable cleared, a rebind and layout can only get the
		// icon from memory.
		fragment((OrderListActivity) lv.getContext(), 0).adapter.notifyDataSetChanged();
		lv.layout(0, 0, 320, 400);
		assertNotNull(icon(lv.getChildAt(0)));
		assertFalse(isDefault(icon(lv.getChildAt(0))));
		Backend.settle(500);
		// Serving from memory does not write the file again.
		assertFalse(cached.exists());
	}

	@Test
	public void recycledRowDropsTheNewTag() {
		OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup().get();
		FrameLayout container = new FrameLayout(a);
		OrderListAdapter adapter = new OrderListAdapter(a, container);
		Order done = new Order();
		done.setPayStatus(4);
		done.setNewFlag(1);
		adapter.addItem(done);
		adapter.addItem(new Order());
		View row = adapter.getView(0, null, container);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_isnew).getVisibility());
		// Reusing the new-flagged row for a plain order must hide the tag again.
		assertEquals(View.GONE, adapter.getView(1, row, container).findViewById(R.id.tv_isnew).getVisibility());
	}

	@Test
	public void failedImageDownloadLeavesTheDefault() {
		OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup().get();
		FrameLayout container = new FrameLayout(a);
		OrderListAdapter adapter = new OrderListAdapter(a, container);
		Order order = new Order();
		// The address is built from the backend base URL with "/api" swapped for the path of a
		// missing image.
		order.setIcon(Backend.get().getBaseUrl().replace("/api", "/img/missing.png"));
		adapter.addItem(order);
		View row = adapter.getView(0, null, container);
		container.addView(row);
		assertTrue(isDefault(icon(row)));
		Backend.settle(800);
		assertTrue(isDefault(icon(row)));
		// A failed download leaves no cache file behind.
		assertFalse(new File(AppConfig.IMAGE_CACHE_DIR + "missing.png").exists());
	}
}
