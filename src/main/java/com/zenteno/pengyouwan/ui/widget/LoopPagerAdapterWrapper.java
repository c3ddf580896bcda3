package com.zenteno.pengyouwan.ui.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter for endless looping: the wrapper has two pages more than the real adapter,
 * a copy of the last real page before the first one (wrapper position 0) and a copy of the first
 * real page after the last one (wrapper position count + 1). Real position r sits at wrapper
 * position r + 1. LoopPageChangeListener moves from a copy to the real page once scrolling stops.
 */
class LoopPagerAdapterWrapper extends PagerAdapter {
	private final PagerAdapter realAdapter;
	private boolean boundaryCaching;
	/** Pages of the two boundary positions kept while boundary caching is on. */
	private final SparseArray<Object> cachedBoundaryPages = new SparseArray<Object>();

	LoopPagerAdapterWrapper(PagerAdapter adapter) {
		this.realAdapter = adapter;
	}

	/**
	 * When on, the pages at the two boundary positions are kept instead of destroyed, so moving
	 * between a boundary copy and the real page does not rebuild them.
	 */
	void setBoundaryCaching(boolean flag) {
		this.boundaryCaching = flag;
	}

	PagerAdapter getRealAdapter() {
		return realAdapter;
	}

	int getRealCount() {
		return realAdapter.getCount();
	}

	/**
	 * Java's % keeps the sign, so a negative result is moved up by realCount. With 3 real pages,
	 * wrapper 0 gives -1 and then 2, wrapper 4 gives 3 % 3 = 0, and wrapper 2 gives 1.
	 */
	int getRealPosition(int position) {
		int realCount = getRealCount();
		// With an empty adapter this returns 0, which avoids the division by zero.
		if (realCount == 0) {
			return 0;
		}
		int realPosition = (position - 1) % realCount;
		return realPosition < 0 ? realPosition + realCount : realPosition;
	}

	/**
	 * There is no range check; the result is only valid for 0 <= realPosition < getRealCount().
	 */
	int getVirtualPosition(int realPosition) {
		return realPosition + 1;
	}

	private boolean isBoundary(int position) {
		return position == 0 || position == getCount() - 1;
	}

	@Override
	public int getCount() {
		int realCount = getRealCount();
		// An empty real adapter gives 0, not 2, so no copies are shown without real pages.
		return realCount == 0 ? 0 : realCount + 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (boundaryCaching && isBoundary(position)) {
			Object cached = cachedBoundaryPages.get(position);
			if (cached != null) {
				// The cached page leaves the cache once it is handed back, so it is never returned
				// for two positions.
				cachedBoundaryPages.remove(position);
				return cached;
			}
		}
		// A copy position asks the real adapter for its real position, so the same real page may
		// be instantiated twice at once.
		return realAdapter.instantiateItem(container, getRealPosition(position));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (boundaryCaching && isBoundary(position)) {
			// A kept page is not passed to the real adapter's destroyItem.
			cachedBoundaryPages.put(position, object);
			return;
		}
		realAdapter.destroyItem(container, getRealPosition(position), object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		realAdapter.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		realAdapter.finishUpdate(container);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		realAdapter.setPrimaryItem(container, getRealPosition(position), object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return realAdapter.isViewFromObject(view, object);
	}

	@Override
	public Parcelable saveState() {
		return realAdapter.saveState();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		realAdapter.restoreState(state, loader);
	}
}
