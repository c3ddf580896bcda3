/*
 * Runs LoginActivity.checkPassword each time the watched view loses focus. Gaining focus does
 * nothing.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

/**
 * 登录账号密码输入
 */
class LoginFieldFocusListener implements View.OnFocusChangeListener {
	private final LoginActivity activity;

	LoginFieldFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.checkPassword();
		}
	}
}
