/*
 * Focus handling for the phone field of the password-recovery screen. Gaining focus hides the
 * account tip, and losing it validates the number.
 */
package com.zenteno.pengyouwan.activity;

import android.text.TextUtils;
import android.view.View;

class GetbackPswFocusListener implements View.OnFocusChangeListener {
	private final GetbackPswActivity activity;

	GetbackPswFocusListener(GetbackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String phone = activity.phoneInput.getText().toString().trim();
		if (hasFocus) {
			activity.accountTipsText.setVisibility(View.GONE);
		} else {
			// A blank phone field is not checked on blur, so leaving it empty shows no error here.
			if (!TextUtils.isEmpty(phone)) {
				activity.checkPhone();
			}
		}
	}
}
