/*
 * Starts LoginActivity from MainActivity on each click, whichever view it is attached to.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.view.View;

class MainLoginClickListener implements View.OnClickListener {
	private final MainActivity activity;

	MainLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
