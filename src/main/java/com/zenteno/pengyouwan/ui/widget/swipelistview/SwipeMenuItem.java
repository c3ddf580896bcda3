package com.zenteno.pengyouwan.ui.widget.swipelistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a title on a background, of a given width in pixels; the height is
 * the least height of the button, which otherwise fills the row.
 */
public class SwipeMenuItem {
	final Context context;
	Drawable background;
	/**
	 * Width in pixels. The widths of all items add up to how far the row can slide open.
	 */
	int width;
	/**
	 * Minimum height in pixels; 0 sets no minimum.
	 */
	int height;
	String title;
	/**
	 * In sp, like the value given to setTitleSize.
	 */
	int titleSize = 16;
	int titleColor = Color.WHITE;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param titleSize text size in sp
	 */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}
