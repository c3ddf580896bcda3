package com.zenteno.pengyouwan.base;

import com.zenteno.pengyouwan.ui.widget.SwipeBackLayout;

/**
 * A screen that can be closed with a swipe from the edge.
 */
public interface SwipeBackable {

	SwipeBackLayout getSwipeBackLayout();

	/**
	 * Turns the edge swipe on or off for this screen.
	 */
	void setSwipeBackEnabled(boolean enabled);

	/**
	 * Slides the screen out and closes it.
	 */
	void scrollToFinish();
}
