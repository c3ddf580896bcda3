/*
 * Dispatches login-screen taps by view id to login, registration or password recovery on
 * LoginActivity. Other ids are ignored.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

import com.zenteno.pengyouwan.hqg.R;

/**
 * 登录页面点击监听器
 */
class LoginClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_login:
			// The login request is sent only after validateInputs passes.
			if (activity.validateInputs()) {
				activity.sendEmptyBackgroundMessage(LoginActivity.MSG_LOGIN_REQUEST);
			}
			break;
		// The register and forgot-password links navigate without any input check.
		case R.id.tv_start_reg_imdi:
			activity.goRegister();
			break;
		case R.id.tv_login_forgot_password:
			activity.goGetbackPsw();
			break;
		default:
			break;
		}
	}
}
