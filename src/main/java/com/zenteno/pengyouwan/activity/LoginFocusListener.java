/*
 * Runs LoginActivity.checkUsername each time the watched view loses focus. Gaining focus triggers
 * no check.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

/**
 * 登录账号输入
 */
class LoginFocusListener implements View.OnFocusChangeListener {
	private final LoginActivity activity;

	LoginFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.checkUsername();
		}
	}
}
