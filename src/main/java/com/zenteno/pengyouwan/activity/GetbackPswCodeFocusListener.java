/*
 * Hides the phone error tip whenever the watched field gains focus. Losing focus changes nothing,
 * so the tip keeps its current visibility.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

class GetbackPswCodeFocusListener implements View.OnFocusChangeListener {
	private final GetbackPswActivity activity;

	GetbackPswCodeFocusListener(GetbackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.phoneErrorTipText.setVisibility(View.GONE);
		}
	}
}
