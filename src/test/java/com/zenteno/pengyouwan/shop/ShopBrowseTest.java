/*
 * Checks the app token, the home screen and a game's commodity page, and holds text and shownList,
 * the view-tree helpers the other shop tests import. The token test clears TokenHolder, lets
 * MainActivity fetch a new token and checks that a JsonParamsRequest body then carries it. The
 * home test uses holdServer to stall the backend's request thread, so the banner's pages exist
 * before their pictures are answered. The commodities test switches tabs and sort order and reads
 * the extras of the detail it opens.
 */
package com.zenteno.pengyouwan.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;

import adapters.BannerPagerAdapter;
import app.api.LoginApi;
import app.prefs.GlobalInfo;
import app.util.ApiConfig;
import appcore.TokenHolder;
import com.zenteno.pengyouwan.activity.GameCommoditiesActivity;
import com.zenteno.pengyouwan.activity.MainActivity;
import com.zenteno.pengyouwan.base.JsonParamsRequest;
import com.zenteno.pengyouwan.hqg.R;
import support.Backend;

import static org.junit.Assert.*;
import static support.Backend.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-4: the app token, the home screen and a game's commodities; also helpers for the shop tests. */
@RunWith(RobolectricTestRunner.class)
public class ShopBrowseTest {

	@Before
	public void setUp() {
		Backend.get();
	}

	@Test
	public void mainScreenGetsTokenAndRequestsCarryIt() throws Exception {
		TokenHolder.getInstance().clearToken();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(waitFor(() -> TokenHolder.getInstance().isValid(), 10000));
		JsonParamsRequest request = new JsonParamsRequest() {
			@Override
			public String getUrl() {
				return ApiConfig.baseUrl;
			}
		};
		ArrayList<Hashtable<String, Object>> requests = new ArrayList<>();
		requests.add(new Hashtable<String, Object>());
		request.setRequests(requests);
		// The body is URL-decoded so the JSON fragment "to":"<token>" can be matched as plain
		// text.
		String body = URLDecoder.decode(EntityUtils.toString(request.getEntity()), "UTF-8");
		assertTrue(body, body.contains("\"to\":\"" + TokenHolder.getInstance().getToken() + "\""));
	}

	@Test
	public void wrongSignatureGetsNoToken() throws Exception {
		// The last argument is a signature the backend refuses, so the result fails and carries no
		// token.
		LoginApi.LoginResult result = new LoginApi().login(RuntimeEnvironment.getApplication(), "1001", "imsi", "240101120000", "bad");
		assertFalse(result.isSuccess());
		assertNull(result.getToken());
	}

	@Test
	public void homeShowsGamesNoticeAndBannerAndOpensGame() throws Exception {
		GlobalInfo.getPreferences().setClickPromoTime(0L);
		// as on a phone, the pictures come after the banner's pages are made: the home's request is answered
		// while the main thread waits, then the server is held until the pages exist
		Socket hold = holdServer();
		// setup() runs while the first hold keeps the request thread busy. Closing the hold and
		// sleeping 500 ms lets the home's request through, and the second hold then stalls the
		// requests that follow.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		hold.close();
		Thread.sleep(500);
		hold = holdServer();
		ListView list = (ListView) main.findViewById(R.id.lv_list);
		assertTrue(waitFor(() -> text(main).contains("花千骨"), 10000));
		// the notice is the newest promotion the stand-in answers (026)
		assertTrue(waitFor(() -> text(main).contains("梦幻西游新区开放，限时5折抢购"), 5000));
		// the server's groups: 花千骨 alone as the recommended row, then the other games with their lowest discount
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		String shown = text(main);
		assertTrue(shown, shown.contains("古装仙侠手游") && shown.contains("梦幻西游") && shown.contains("8折起") && shown.contains("天龙八部"));
		// one banner page per promotion (013), each page its picture
		ViewPager banner = (ViewPager) main.findViewById(R.id.images_viewpager);
		assertEquals(2, ((BannerPagerAdapter) banner.getAdapter()).getCount());
		// every page view shows its picture, the loop's copy of the last page too
		assertTrue(waitFor(() -> banner.getChildCount() >= 3, 5000));
		hold.close();
		assertTrue(waitFor(() -> {
			for (int i = 0; i < banner.getChildCount(); i++) {
				ImageView page = (ImageView) banner.getChildAt(i).findViewById(R.id.focus_image);
				// A page that still shows img_banner_default has not received its picture, so the
				// wait goes on.
				if (shadowOf(page.getDrawable()).getCreatedFromResId() == R.drawable.img_banner_default) {
					return false;
				}
			}
			return true;
		}, 5000));
		String picture = Backend.get().getBaseUrl().replace("/api", "/img/banner");
		// Each page's image tag is the picture URL, then its page index, then -banner, e.g.
		// .../img/banner1.png-0-banner for page 0.
		assertNotNull(banner.findViewWithTag(picture + "1.png-0-banner"));
		assertNotNull(banner.findViewWithTag(picture + "2.png-1-banner"));
		// The first data row comes right after the header views. Tapping it opens the game with
		// classify id 65.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GameCommoditiesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("65", next.getStringExtra("CommodityClassify"));
	}

	/** Keeps the stand-in's one request thread on a request whose body never comes, until the socket is closed. */
	private static Socket holdServer() throws Exception {
		Socket hold = new Socket("127.0.0.1", Backend.get().getPort());
		// Content-Length 1 with no body bytes leaves the server waiting for the body. The 300 ms
		// sleep gives the request time to reach the server.
		hold.getOutputStream().write("POST /api HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\n\r\n".getBytes("US-ASCII"));
		Thread.sleep(300);
		return hold;
	}

	@Test
	public void gameCommoditiesFollowTabsAndSortAndOpenDetail() throws Exception {
		Activity games = Robolectric.buildActivity(GameCommoditiesActivity.class,
				GameCommoditiesActivity.newIntent(RuntimeEnvironment.getApplication(), "65")).setup().get();
		assertTrue(waitFor(() -> text(games).contains("花千骨首充号(iOS)"), 10000));
		String first = text(games);
		assertTrue(first.contains("古装仙侠手游") && first.contains("花千骨首充号(安卓)") && !first.contains("续充(安卓)"));
		ImageView icon = (ImageView) games.findViewById(R.id.iv_game_icon);
		assertTrue(waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.img_icon_default, 5000));
		games.findViewById(R.id.rb_old_times).performClick();
		Backend.settle(200);
		assertTrue(text(games).contains("花千骨续充(安卓)") && !text(games).contains("花千骨首充号(iOS)"));
		games.findViewById(R.id.rb_new_first).performClick();
		Backend.settle(200);
		// shownList returns the visible lv_list, so the list under the current tab is the one
		// read.
		ListView hot = shownList(games.getWindow().getDecorView());
		assertEquals(1001L, ((com.zenteno.pengyouwan.entity.Commodity) hot.getItemAtPosition(0)).getId());
		assertEquals(1002L, ((com.zenteno.pengyouwan.entity.Commodity) hot.getItemAtPosition(1)).getId());
		hot.performItemClick(null, 1, 1);
		Intent next = shadowOf(games).getNextStartedActivity();
		assertEquals(1002L, next.getLongExtra("id", 0));
		assertEquals(2, next.getIntExtra("type", 0));
	}

	// ---- helpers shared by the shop tests

	static String text(Activity activity) {
		return text(activity.getWindow().getDecorView());
	}

	/**
	 * Collects the text of every shown TextView, depth first, one line each. A hidden view adds
	 * nothing, and neither do its children. For example, a visible layout holding TextViews "a"
	 * and "b" gives "a\nb\n".
	 */
	static String text(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.isShown() && view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Returns the first shown view with id lv_list, depth first, or null when there is none.
	 * Hidden subtrees are skipped, so a list in a hidden tab is never returned.
	 */
	static ListView shownList(View view) {
		if (view.isShown() && view.getId() == R.id.lv_list) {
			return (ListView) view;
		}
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = shownList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

}
