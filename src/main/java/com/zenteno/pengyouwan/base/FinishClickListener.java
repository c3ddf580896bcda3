/*
 * Click listener that closes the given title-bar activity through its close method; it serves the
 * back button.
 */
package com.zenteno.pengyouwan.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BaseCommonTitleFragmentActivity activity;

	FinishClickListener(BaseCommonTitleFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.close();
	}
}
