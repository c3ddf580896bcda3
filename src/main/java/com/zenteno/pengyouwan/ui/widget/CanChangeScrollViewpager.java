/*
 * A ViewPager whose swiping can be turned off. With canScroll false, both touch handlers return
 * false, so the pager neither pages nor intercepts, and touches stay with its children and
 * parents. setCanScroll can switch it back at any time.
 */
package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CanChangeScrollViewpager extends ViewPager {
	private boolean canScroll = true;// 默认为true

	public CanChangeScrollViewpager(Context context) {
		super(context);
	}

	public CanChangeScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll ? super.onTouchEvent(ev) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canScroll ? super.onInterceptTouchEvent(ev) : false;
	}

}
