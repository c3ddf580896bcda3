/*
 * Handles a choice in the payment-type dialog: it dismisses the dialog, sets payType for the one
 * recognised view id, leaves payType unchanged for any other id, and posts message 4353 to the
 * background handler.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

import com.zenteno.pengyouwan.hqg.R;

class OrderPayTypeClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderPayTypeClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // chargeTypeDialog must already exist here; OrderPayClickListener creates it.
        activity.chargeTypeDialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_charge_alipay:
                activity.payType = 1;
                break;
        }

        activity.sendEmptyBackgroundMessage(4353);
    }
}
