package com.zenteno.pengyouwan.ui.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the bound ViewPager, centred in the view; the filled dot marks
 * the current page and slides along while the pager scrolls. The pager's page change events are
 * passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPagerIndicator, ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Default radius is 3 dp in pixels; e.g. density 2 gives 6 px.
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(0x88FFFFFF);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
	}

	/**
	 * @param radius dot radius in pixels
	 */
	public void setRadius(float radius) {
		this.radius = radius;
		// The measured size depends on the radius, so a new layout pass is needed as well as a
		// redraw.
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Takes the pager's single listener slot and replaces any listener set on it before;
		// others must be chained through setOnPageChangeListener.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		pageOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int getPageCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Each dot is 2r wide with a gap of r between dots; e.g. 4 pages, r = 6, no padding: 48 +
		// 18 + 1 = 67 px.
		int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
		int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Dot centres are three radii apart, the row centred in the padded area.
		float spacing = 3 * radius;
		float rowWidth = (count - 1) * spacing;
		// left is the first dot's centre; e.g. width 67, 4 pages, r = 6: spacing 18, row 54, left
		// = (67 - 54) / 2 = 6.5.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, radius, pagePaint);
		}
		// The fill moves continuously; at page 1 with offset 0.5 it sits halfway between dots 1
		// and 2.
		float fillX = left + (currentPage + pageOffset) * spacing;
		if (currentPage == count - 1 && pageOffset > 0) {
			fillX = left + (count - 1) * spacing; // a looping pager moving from the last page to the first
		}
		canvas.drawCircle(fillX, cy, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		pageOffset = 0;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// At rest, resync with the pager so the fill sits exactly on a dot even if a scroll event
		// was missed.
		if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
			currentPage = viewPager.getCurrentItem();
			pageOffset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
