package com.zenteno.pengyouwan.ui.widget.swipelistview;

/**
 * Fills the swipe menu of a SwipeMenuListView row with its items.
 */
public interface SwipeMenuCreator {

	/**
	 * Called once for each newly built row, not when a row is reused. A menu left empty has width
	 * 0, so that row cannot open.
	 */
	void create(SwipeMenu menu);
}
