/*
 * Pull-to-refresh handler: marks the fragment as refreshing, resets paging, cancels pending
 * countdown ticks and asks the worker to reload after 2000 ms.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class SaleRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FlashSaleFragment fragment;

	SaleRefreshListener(FlashSaleFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh()
	{
		fragment.refreshing = true;
		fragment.resetPaging();
		// stop countdown to refresh
		fragment.removeMessages(fragment.MSG_COUNTDOWN_TICK);
		fragment.sendWorkerEmptyMessageDelayed(fragment.MSG_RELOAD_DELAYED, 2000L);
	}

}
