package com.zenteno.pengyouwan.ui.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * A view that shows the pages of a ViewPager and follows its current page.
 */
public interface ViewPagerIndicator {

	/**
	 * Binds the indicator to the pager; the pager's adapter must be set before.
	 */
	void setViewPager(ViewPager viewPager);
}
