package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zenteno.pengyouwan.ui.widget.indicator.ViewPagerIndicator;

/**
 * A line under the current page's tab: the view's width is split into one slot per page of the
 * bound pager and the line fills the current slot, sliding while the pager scrolls. Unlike the
 * other indicators it does not take the pager's page change listener: it is fed by the indicator
 * it is chained behind (OrderListActivity sets it as the TabPageIndicator's listener), so both
 * follow the pager. With fades on, the line shows only while the pager scrolls.
 */
public class UnderlinePageIndicatorEx extends View implements ViewPagerIndicator, ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private boolean fades = true;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	private int currentPage;
	private float pageOffset;

	public UnderlinePageIndicatorEx(Context context) {
		this(context, null);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFF6600);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		// This does not register with the pager, so the listener the pager already has stays in
		// place; page events must come through the chained indicator.
		this.viewPager = viewPager;
		currentPage = viewPager.getCurrentItem();
		pageOffset = 0;
		invalidate();
	}

	public void setFades(boolean fades) {
		this.fades = fades;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
			return;
		}
		// With fades on, nothing is drawn at rest; the line shows only from the moment the pager
		// leaves idle until it is idle again.
		if (fades && scrollState == ViewPager.SCROLL_STATE_IDLE) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Each page gets an equal slot of the padded width; e.g. 300 px wide, no padding, 3 pages:
		// slot 100, and at page 1 with offset 0.5 the line starts at 150.
		float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + slot * (currentPage + pageOffset);
		canvas.drawRect(left, getPaddingTop(), left + slot, getHeight() - getPaddingBottom(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		// While the pager scrolls, onPageScrolled already places the line; moving to the target
		// here would make it jump ahead of the scroll.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Redraw on every state change so the line appears and disappears with fades on.
		scrollState = state;
		invalidate();
	}
}
