package com.zenteno.pengyouwan.activity;

import android.view.View;

class GetbackPswSecondFocusListener implements View.OnFocusChangeListener {
	private final GetbackPswActivity activity;

	GetbackPswSecondFocusListener(GetbackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus matters here; losing focus does nothing.
		if (hasFocus) {
			activity.phoneErrorTipText.setVisibility(View.GONE);
		}
	}
}
