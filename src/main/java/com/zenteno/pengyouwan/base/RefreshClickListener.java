/*
 * Tips-layout refresh handler that posts a load request to the fragment's worker; unlike the
 * footer click, it checks neither the spinner nor allLoaded.
 */
package com.zenteno.pengyouwan.base;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final BaseListFragment host;

	RefreshClickListener(BaseListFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.sendWorkerEmptyMessage(BaseListFragment.MSG_REQUEST_LOAD);
	}
}
