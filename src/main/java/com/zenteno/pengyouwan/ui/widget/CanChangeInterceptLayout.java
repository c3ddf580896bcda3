/*
 * A LinearLayout that can be switched to take every touch event away from its children. While
 * interceptAll is set, onInterceptTouchEvent answers true, so events go to this layout's own
 * onTouchEvent. Otherwise LinearLayout's normal interception applies.
 */
package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** 
 * 
 * 可以使外侧布拦截所有touch事件
 * 
 * */
public class CanChangeInterceptLayout extends LinearLayout {
	/** 父布局是否可以拦截全部 */
	private boolean interceptAll = false;

	public CanChangeInterceptLayout(Context context) {
		super(context);
	}

	public CanChangeInterceptLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanChangeInterceptLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptAll ? true : super.onInterceptTouchEvent(ev);
	}

	/**
	 * 外侧可以消耗全部触摸事件
	 */
	public void setInterceptAll(boolean flag) {
		this.interceptAll = flag;
	}
}
