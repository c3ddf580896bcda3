/*
 * Empties the login screen's password field on every change to the username text, since
 * onTextChanged fires for each edit. It writes activity.passwordInput directly, so that field must
 * be set before the watcher fires.
 */
package com.zenteno.pengyouwan.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录账号输入监听：账号改动后清空记住的密码
 */
class UsernameTextWatcher implements TextWatcher {
	private final LoginActivity activity;

	UsernameTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.passwordInput.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
