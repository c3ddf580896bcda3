/*
 * Forwards every click into GetbackPswActivity.onSendCode, whichever view was tapped.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

class GetbackPswClickListener implements View.OnClickListener {
	private final GetbackPswActivity activity;

	GetbackPswClickListener(GetbackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSendCode();
	}
}
