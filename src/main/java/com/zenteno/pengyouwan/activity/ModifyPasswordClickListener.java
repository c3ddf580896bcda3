/*
 * On click, checks the old password and then the new one, and posts changePasswordMsg to the
 * background handler only when both checks pass.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

class ModifyPasswordClickListener implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    ModifyPasswordClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // && short-circuits, so checkNewPassword does not run when the old password check fails.
        if (activity.checkOldPassword() && activity.checkNewPassword()) {
            activity.sendEmptyBackgroundMessage(activity.changePasswordMsg);
        }
    }
}
