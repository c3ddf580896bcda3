/*
 * A WebView that measures with an AT_MOST height of Integer.MAX_VALUE >> 2, the largest a
 * MeasureSpec size can hold, so it is not held to its parent's height inside a scrolling parent.
 */
package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class InnerWebView extends WebView {

	public InnerWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InnerWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InnerWebView(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
