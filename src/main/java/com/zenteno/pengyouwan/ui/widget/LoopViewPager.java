/*
 * A ViewPager that puts every adapter inside a LoopPagerAdapterWrapper and converts positions
 * between callers and the wrapper. getCurrentItem maps back with getRealPosition, and
 * setCurrentItem maps forward with getVirtualPosition. The pager registers the internal
 * LoopPageChangeListener itself; a listener passed to setOnPageChangeListener is only stored.
 * setAdapter must run before setCurrentItem, which uses the wrapper.
 */
package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

	private static final boolean LOOP_ENABLED = false;

	/**
	 * Returns the position before the given position in the wrapped adapter.
	 */
	public static int previousPosition(int position, int realAdapterCount) {
		// Going below zero wraps around. For example, position 0 with 3 items gives -1 + 3 = 2,
		// and position 4 gives 3 % 3 = 0.
		position--;
		return position < 0 ? position + realAdapterCount : position % realAdapterCount;
	}

	private boolean boundaryCaching = false;
	ViewPager.OnPageChangeListener userPageChangeListener;
	/**
	 * A field initializer runs before the constructor bodies, so setupInternalListener never
	 * registers null.
	 */
	private ViewPager.OnPageChangeListener internalPageChangeListener = new LoopPageChangeListener(this);
	LoopPagerAdapterWrapper adapterWrapper;

	public LoopViewPager(Context context) {
		super(context);
		setupInternalListener();
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupInternalListener();
	}

	public void setBoundaryCaching(boolean flag) {
		// The flag is kept here too, so a later setAdapter applies it to the new wrapper.
		boundaryCaching = flag;
		if (adapterWrapper != null) {
			adapterWrapper.setBoundaryCaching(flag);
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		adapterWrapper = new LoopPagerAdapterWrapper(adapter);
		adapterWrapper.setBoundaryCaching(boundaryCaching);
		super.setAdapter(adapterWrapper);
		setCurrentItem(0, false);
	}

	@Override
	public PagerAdapter getAdapter() {
		return adapterWrapper != null ? adapterWrapper.getRealAdapter() : adapterWrapper;
	}

	@Override
	public int getCurrentItem() {
		return (adapterWrapper != null) ? adapterWrapper.getRealPosition(super.getCurrentItem()) : 0;
	}

	/** Current item of the underlying pager, in wrapper positions; used by the page change listener. */
	int getSuperCurrentItem() {
		return super.getCurrentItem();
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		item = adapterWrapper.getVirtualPosition(item);
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		// Real positions are compared, so asking for the page already shown does nothing;
		// otherwise the pager scrolls smoothly.
		if (getCurrentItem() != item) {
			setCurrentItem(item, true);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		userPageChangeListener = listener;
	}

	private void setupInternalListener() {
		super.setOnPageChangeListener(internalPageChangeListener);
	}

}
