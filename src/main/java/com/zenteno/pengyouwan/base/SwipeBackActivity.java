/*
 * Activity base that adds swipe-back through SwipeBackHelper. onCreate attaches the helper, tracks
 * the left edge and sets the edge size to the display width in pixels, and onPostCreate then calls
 * release. findViewById falls back to the helper when the normal lookup fails. The swipe methods
 * act on the helper's layout.
 */
package com.zenteno.pengyouwan.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import appcore.SwipeBackHelper;
import app.util.ActivityFinisher;

import com.zenteno.pengyouwan.ui.widget.SwipeBackLayout;

/**
 * Activity 继承此类以实现滑动返回
 */
public class SwipeBackActivity extends BaseAnalyActivity implements SwipeBackable
{

	private SwipeBackHelper swipeHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		swipeHelper = new SwipeBackHelper(this);
		swipeHelper.attach();
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		getSwipeBackLayout().setEdgeSize(width);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		swipeHelper.release();
	}

	@Override
	public View findViewById(int id)
	{
		View v = super.findViewById(id);
		// The null check covers lookups made inside super.onCreate, before the helper exists.
		if (v == null && swipeHelper != null)
			return swipeHelper.findViewById(id);
		return v;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout()
	{
		// Valid only after onCreate, since swipeHelper is null before then.
		return swipeHelper.getSwipeLayout();
	}

	@Override
	public void setSwipeBackEnabled(boolean enabled)
	{
		getSwipeBackLayout().setEnableGesture(enabled);
	}

	@Override
	public void scrollToFinish()
	{
		ActivityFinisher.makeTranslucent(this);
		getSwipeBackLayout().scrollToFinishActivity();
	}

}
