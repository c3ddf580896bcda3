/*
 * Routes clicks on the register screen by view id. The submit button runs onRegisterClick, the
 * code-request button runs onGetCodeClick, and any other view is ignored, so one instance can
 * serve both buttons.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

import com.zenteno.pengyouwan.hqg.R;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                activity.onRegisterClick();
                break;
            case R.id.btn_request_validate_code:
                activity.onGetCodeClick();
                break;
            default:
                break;
        }
    }
}
