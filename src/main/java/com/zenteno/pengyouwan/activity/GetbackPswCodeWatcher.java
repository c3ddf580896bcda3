/*
 * Hides the phone error tip once the watched field holds any text. Only the in-change callback
 * acts.
 */
package com.zenteno.pengyouwan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class GetbackPswCodeWatcher implements TextWatcher {
	private final GetbackPswActivity activity;

	GetbackPswCodeWatcher(GetbackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the field does not show the tip again, because only non-empty text is handled.
		if (!TextUtils.isEmpty(s)) {
			activity.phoneErrorTipText.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}
}
