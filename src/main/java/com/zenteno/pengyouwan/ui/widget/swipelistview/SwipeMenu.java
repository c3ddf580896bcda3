package com.zenteno.pengyouwan.ui.widget.swipelistview;

import java.util.ArrayList;

/**
 * The items of one row's swipe menu, in the order they show from left to right.
 */
public class SwipeMenu {
	/**
	 * Read directly by MenuRow; list order is the left-to-right order of the buttons.
	 */
	final ArrayList<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
