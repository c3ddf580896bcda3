/*
 * Shows the activity's follow-prompt dialog on each click. The dialog is built only on the first
 * click and stored in the activity's followDialog, so its title, button text, left-aligned content
 * and choice callback are set once and reused afterwards.
 */
package com.zenteno.pengyouwan.activity;

import android.view.Gravity;
import android.view.View;

import app.dialog.ContactDialog;

class AttentionToWechatClickListener implements View.OnClickListener {
    final AttentionToWechatActivity activity;

    AttentionToWechatClickListener(AttentionToWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.followDialog == null) {
            activity.followDialog = new ContactDialog(activity);
            activity.followDialog.setTitleText("温馨提示");
            activity.followDialog.setOkButtonText("立即前往");
            activity.followDialog.setContentText("\t已成功复制微信公众号,请前往微信关注朋友玩APP,了解更多优惠咨询和精彩活动");
            activity.followDialog.setContentGravity(Gravity.LEFT);
            // The callback is given this listener, so it can reach the activity through the
            // activity field.
            activity.followDialog.setChoiceListener(new WechatCopyCallback(this));
        }
        activity.followDialog.show();
    }
}
