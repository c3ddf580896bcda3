/*
 * Hides the account tip once the watched field holds any text. The before and after callbacks do
 * nothing.
 */
package com.zenteno.pengyouwan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class GetbackPswFieldWatcher implements TextWatcher {
	private final GetbackPswActivity activity;

	GetbackPswFieldWatcher(GetbackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field, for example after deleting every character, leaves the tip as it was
		// rather than showing it.
		if (!TextUtils.isEmpty(s)) {
			activity.accountTipsText.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
