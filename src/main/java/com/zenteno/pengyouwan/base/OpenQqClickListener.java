/*
 * Click listener for the title activity's float view; each click opens the confirmation dialog
 * built by showQqDialog.
 */
package com.zenteno.pengyouwan.base;

import android.view.View;

class OpenQqClickListener implements View.OnClickListener {
	final BaseCommonTitleFragmentActivity activity;

	OpenQqClickListener(BaseCommonTitleFragmentActivity host) {
		this.activity = host;
	}

	@Override
	public void onClick(View view) {
		this.activity.showQqDialog();
	}
}
