/*
 * Opens the main screen's service dialog on every click, whichever view it is attached to.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

/**
 * 点击监听
 */
class MainClickListener implements View.OnClickListener {
	private final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showServiceDialog();
	}
}
