/*
 * Footer click handler that posts a load request to the fragment's worker only while the footer
 * spinner is hidden, meaning no load is running, and the list is not yet all loaded.
 */
package com.zenteno.pengyouwan.base;

import android.view.View;

import com.zenteno.pengyouwan.hqg.R;

class LoadMoreClickListener implements View.OnClickListener {

	final BaseListFragment host;

	LoadMoreClickListener(BaseListFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		if (host.getView()
				.findViewById(R.id.custom_loading_view)
				.getVisibility() != View.VISIBLE && !host.allLoaded) {
			host.sendWorkerEmptyMessage(BaseListFragment.MSG_REQUEST_LOAD);
		}
	}
}
