/*
 * Guards the buy button on the sale detail screen. For status 3 and for status 0 it shows a
 * warning in the activity's one shared dialog, which is created when first needed. Without a
 * logged-in user it opens the login screen; otherwise it asks the background handler to open the
 * address screen.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.view.View;

import appcore.UserHolder;
import app.util.ToastUtil;

class SpecialDetailBuyClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailBuyClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The identity check makes the listener act only for the activity's submit button.
        if (v == activity.submitButton) {
            int status = activity.commodity.getStatus();
            if (status == 3) {
                if (activity.warningDialog == null) {
                    activity.initWarningDialog();
                }
                activity.warningDialog.setContentText("该商品已下架");
                activity.warningDialog.show();
                return;
            }

            if (status == 0) {
                if (activity.warningDialog == null) {
                    activity.initWarningDialog();
                }
                activity.warningDialog.setContentText("尚未到开卖时间，请稍后");
                activity.warningDialog.show();
                return;
            }

            if (UserHolder.getInstance().getUserInfo() == null) {
                ToastUtil.show("请先登陆");
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                activity.startActivity(loginIntent);
                return;
            }

            // toAddressMessage is handled in the activity's background handler, which starts
            // ShoppingAddressActivity with the current commodity.
            activity.sendEmptyBackgroundMessage(activity.toAddressMessage);
        }
    }
}
