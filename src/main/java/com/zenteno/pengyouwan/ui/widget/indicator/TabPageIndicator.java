/*
 * Turns a ViewPager's pages into a row of equal-width text tabs and keeps the selected tab in step
 * with the current page. setViewPager makes this view the pager's page change listener and
 * rebuilds every tab from the adapter, so it has to be called again whenever the adapter or its
 * titles change. A tap on a tab asks the pager for that page, and the pager's onPageSelected then
 * moves the selection. All three page events are forwarded to the listener set here.
 */
package com.zenteno.pengyouwan.ui.widget.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal-width tabs, one per page of the bound ViewPager, titled with the adapter's page
 * titles. A tap on a tab shows its page; the tab of the current page is selected. The pager's
 * page change events are passed on to the listener set with setOnPageChangeListener.
 */
public class TabPageIndicator extends LinearLayout implements ViewPagerIndicator, ViewPager.OnPageChangeListener {
	/**
	 * States are matched in order: a selected tab takes the first colour, and the empty state set
	 * matches every other tab.
	 */
	private static final int[][] TEXT_STATES = { { android.R.attr.state_selected }, {} };
	private static final int[] TEXT_COLORS = { 0xFFFF6600, 0xFF666666 };

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// With no adapter the row stays empty.
		int count = adapter != null ? adapter.getCount() : 0;
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title != null ? title : "");
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tab.setTextColor(new ColorStateList(TEXT_STATES, TEXT_COLORS));
			tab.setOnClickListener(new TabClickListener(i));
			// Width 0 with weight 1 splits the row equally among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the starting tab, since binding raises no onPageSelected for the page already
		// shown.
		selectTab(viewPager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * A position with no tab, such as -1, leaves every tab unselected.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private class TabClickListener implements View.OnClickListener {
		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);
		}
	}
}
