package com.zenteno.pengyouwan.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * The pager's own listener: passes page events to the caller's listener in real positions, and
 * when scrolling stops on a boundary copy, moves without animation to the real page it shows.
 */
class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
	private final LoopViewPager pager;
	/**
	 * -1 matches no real position, so the first selection is always reported.
	 */
	private int lastSelected = -1;

	LoopPageChangeListener(LoopViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Events that arrive before an adapter is set are dropped rather than passed on in wrapper
		// positions.
		if (pager.userPageChangeListener != null && pager.adapterWrapper != null) {
			pager.userPageChangeListener.onPageScrolled(pager.adapterWrapper.getRealPosition(position), positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (pager.adapterWrapper == null) {
			return;
		}
		int realPosition = pager.adapterWrapper.getRealPosition(position);
		// A copy and its real page are the same page, so moving between them is not reported.
		if (realPosition != lastSelected) {
			lastSelected = realPosition;
			if (pager.userPageChangeListener != null) {
				pager.userPageChangeListener.onPageSelected(realPosition);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		LoopPagerAdapterWrapper wrapper = pager.adapterWrapper;
		if (state == ViewPager.SCROLL_STATE_IDLE && wrapper != null) {
			// This is the wrapper position, which counts the two copies, not the real position.
			int position = pager.getSuperCurrentItem();
			// With 3 real pages the wrapper has positions 0 to 4. Stopping at 4 jumps to real page
			// 0, and stopping at 0 jumps to real page 2. The jump is not animated, and the copy
			// shows the same page, so nothing visibly moves.
			if (position == 0 || position == wrapper.getCount() - 1) {
				pager.setCurrentItem(wrapper.getRealPosition(position), false);
			}
		}
		if (pager.userPageChangeListener != null) {
			pager.userPageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
