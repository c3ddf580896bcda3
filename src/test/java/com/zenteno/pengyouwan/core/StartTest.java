/*
 * Covers the launch path and the main screen under Robolectric. splash() runs SplashActivity,
 * waits until it finishes and returns the intent it started. main() builds MainActivity and waits
 * until the start-up update check marks the mine tab. The first test resets the stored old version
 * code to 0 so the splash goes to the guide, taps the guide's last page, and then runs the splash
 * again to show that the next launch goes to main. The other tests switch tabs, open the service
 * dialog and the login screen, and press back twice.
 */
package com.zenteno.pengyouwan.core;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zenteno.pengyouwan.activity.LoginActivity;
import com.zenteno.pengyouwan.activity.MainActivity;
import com.zenteno.pengyouwan.activity.NavigationActivity;
import com.zenteno.pengyouwan.activity.SplashActivity;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.CustomRadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ChooseDialog;
import app.prefs.GlobalInfo;
import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash -> guide (first launch) or main, and the main screen's own controls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Backend.get();
	}

	/** Runs the splash and returns the screen it hands over to. */
	private static Intent splash() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Settles 2500 ms so the splash has handed over before isFinishing is checked.
		Backend.settle(2500);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	private static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// lets the start's token request and update check (its dialog and red point) come in first
		CustomRadioButton mine = (CustomRadioButton) main.findViewById(R.id.rb_tab_mine);
		// Polls in 100 ms steps, at most 50 times (about 5 s), until the red point shows. The loop
		// stops either way, and the extra 300 ms lets the remaining start-up answers land.
		for (int i = 0; i < 50 && !mine.isShowRedPoint(); i++) {
			Backend.settle(100);
		}
		Backend.settle(300);
		return main;
	}

	@Test
	public void guideOnFirstLaunchThenMainOnNextLaunch() {
		GlobalInfo.getPreferences().setOldVersionCode(0);

		Intent guideIntent = splash();
		assertEquals(NavigationActivity.class.getName(), guideIntent.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(NavigationActivity.class, guideIntent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.images_viewpager);
		// Jumps to the last guide page without animation. Only that page's view is expected to
		// have a click listener, so the scan below picks it out among the pager's children.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		Backend.settle(100);
		View lastPage = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				lastPage = pager.getChildAt(i);
			}
		}
		assertNotNull(lastPage);
		lastPage.performClick();
		assertTrue(guide.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// Once the guide has run, the next splash leads straight to MainActivity.
		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void tabsSwitchTheirFragments() {
		MainActivity main = main();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.layout_content);
		int[] tabs = {R.id.rb_tab_about, R.id.rb_tab_mine, R.id.rb_tab_main};
		// shown[t] is the index of the layout_content child expected to be visible after tabs[t]
		// is tapped: about shows child 1, mine child 2 and main child 0. Every other child must be
		// hidden.
		int[] shown = {1, 2, 0};
		assertEquals(3, content.getChildCount());
		// the stand-in offers a newer version: the start's update check marks the mine tab; showing it clears the mark
		CustomRadioButton mine = (CustomRadioButton) main.findViewById(R.id.rb_tab_mine);
		assertTrue(mine.isShowRedPoint());
		for (int t = 0; t < tabs.length; t++) {
			((RadioButton) main.findViewById(tabs[t])).performClick();
			Backend.settle(200);
			for (int i = 0; i < 3; i++) {
				assertEquals("tab " + t + " child " + i, i == shown[t], content.getChildAt(i).getVisibility() == View.VISIBLE);
			}
		}
		assertFalse(mine.isShowRedPoint());
	}

	@Test
	public void serviceButtonAndLoginEntryRespond() {
		MainActivity main = main();
		main.findViewById(R.id.iv_float_view).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		main.findViewById(R.id.tv_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = main();
		// The first back press only shows the toast; the second press is what finishes the
		// activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
