package com.zenteno.pengyouwan.ui.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Moves a banner pager to its next page every interval, on the main thread, until the activity
 * finishes. A LoopViewPager passes its last page smoothly into the first.
 */
public class BannerAutoScroller implements Runnable {
	private final Activity activity;
	/**
	 * The main looper makes run, and with it setCurrentItem, execute on the UI thread whoever
	 * calls setViewPager.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ViewPager viewPager;
	private long interval = 5000;

	public BannerAutoScroller(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param interval milliseconds between two pages
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Removing first keeps one pending tick when setViewPager is called again, instead of
		// stacking several.
		handler.removeCallbacks(this);
		handler.postDelayed(this, interval);
	}

	@Override
	public void run() {
		// Returning without reposting ends the loop for good once the activity finishes.
		if (activity.isFinishing()) {
			return;
		}
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null && adapter.getCount() > 1) {
			// A LoopViewPager takes count as the step past the last page and slides into the
			// first. Other pagers wrap with modulo: with 3 pages, 2 + 1 gives 0.
			int next = viewPager.getCurrentItem() + 1;
			if (!(viewPager instanceof LoopViewPager)) {
				next = next % adapter.getCount();
			}
			viewPager.setCurrentItem(next, true);
		}
		// This reposts even with fewer than two pages, so the banner starts moving once the
		// adapter fills.
		handler.postDelayed(this, interval);
	}
}
