/*
 * Opens the payment-type dialog for one order. The first click creates the dialog and keeps it in
 * the activity's chargeTypeDialog, so its click listener, total price and title are set only once.
 * Later clicks only show it again.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

import app.dialog.ChargeTypeDialog;

import com.zenteno.pengyouwan.entity.Order;

class OrderPayClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final Order order;

    OrderPayClickListener(OrderDetailActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (activity.chargeTypeDialog == null) {
            activity.chargeTypeDialog = new ChargeTypeDialog(activity);

            activity.chargeTypeDialog.setAlipayClickListener(activity.chargeTypeClickListener);
            activity.chargeTypeDialog.setTotalPrice(order.getTotalPrice());
            activity.chargeTypeDialog.setTitleText("请选择支付方式");
        }

        activity.chargeTypeDialog.show();
    }
}
