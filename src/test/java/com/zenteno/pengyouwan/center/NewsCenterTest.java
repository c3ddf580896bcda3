/*
 * Tests the message centre for a signed-in account that the backend gives two messages. The test
 * checks the list, the 24-hour send time, that only a message with a link opens a notice page, and
 * swipe-to-delete. Deletion is confirmed against the server by reopening the screen.
 */
package com.zenteno.pengyouwan.center;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenteno.pengyouwan.activity.CommonQuestionActivity;
import com.zenteno.pengyouwan.activity.NewsCenterActivity;
import com.zenteno.pengyouwan.entity.NewsInfo;
import com.zenteno.pengyouwan.hqg.R;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the message centre. */
@RunWith(RobolectricTestRunner.class)
public class NewsCenterTest {

	@Before
	public void setUp() {
		Backend.get();
	}

	/**
	 * Builds the screen and waits 1500 ms for the list to load from the backend.
	 */
	private static ListView open() {
		NewsCenterActivity a = Robolectric.buildActivity(NewsCenterActivity.class, new Intent()).setup().get();
		Backend.settle(1500);
		return (ListView) a.findViewById(R.id.lv_list);
	}

	/**
	 * The adapter count includes footer views, so they are subtracted to count message rows only.
	 */
	private static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	/**
	 * Sends one touch event, with equal down and event times, at the given position.
	 */
	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void listsOpensNoticeAndSwipeDeletes() throws Exception {
		Backend.signUp(Backend.newPhone(), "secret1");
		ListView lv = open();
		assertEquals(2, rows(lv));
		// the send time on the 24-hour clock: where it was sent at 14 o'clock, it shows 14
		long sent = ((NewsInfo) lv.getAdapter().getItem(0)).getSendTime();
		TimeZone zone = TimeZone.getDefault();
		// Shifts the default zone so the message's UTC hour shows as 14. For example, a UTC hour
		// of 10 gives 14 - 10 = +4 and "GMT+04:00", while 20 gives -6 and "GMT-06:00".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - sent / 3600000 % 24)));
		try {
			View row = lv.getAdapter().getView(0, null, lv);
			assertTrue(((TextView) row.findViewById(R.id.tv_send_time)).getText().toString().contains("  14:"));
		} finally {
			TimeZone.setDefault(zone);
		}
		// the newest message has no link: a tap opens nothing
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertNull(shadowOf((android.app.Activity) lv.getContext()).getNextStartedActivity());
		NewsInfo first = (NewsInfo) lv.getAdapter().getItem(1);
		assertTrue(first.getLink().endsWith("/img/banner1.png"));
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		Intent notice = shadowOf((android.app.Activity) lv.getContext()).getNextStartedActivity();
		assertEquals(CommonQuestionActivity.class.getName(), notice.getComponent().getClassName());
		CommonQuestionActivity page = Robolectric.buildActivity(CommonQuestionActivity.class, notice).setup().get();
		assertEquals(first.getLink(), shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl());
		assertEquals("公告", ((TextView) page.findViewById(R.id.tv_common_title_bar_title)).getText().toString());

		// swipe row 1 to the left, tap its menu's delete, confirm
		View row = lv.getChildAt(1);
		float y = row.getTop() + row.getHeight() / 2f;
		// Starting at x=300 and moving to 20 drags the row left far enough to reveal the menu.
		touch(lv, MotionEvent.ACTION_DOWN, 300, y);
		touch(lv, MotionEvent.ACTION_MOVE, 200, y);
		touch(lv, MotionEvent.ACTION_MOVE, 20, y);
		touch(lv, MotionEvent.ACTION_UP, 20, y);
		assertTrue(((ViewGroup) row).getChildAt(0).getTranslationX() < 0);
		TextView delete = (TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		Backend.settle(800);
		assertEquals(1, rows(lv));
		// The row left is a different message from the deleted one.
		assertNotEquals(first.getMessageId(), ((NewsInfo) lv.getAdapter().getItem(0)).getMessageId());

		// the server was told: a reload does not bring it back
		assertEquals(1, rows(open()));
	}
}
