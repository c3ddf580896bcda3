/*
 * Forwards each click to the order detail activity's background handler as an empty
 * orderRequestMessage; the work itself happens in that handler.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

class OrderDetailActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendEmptyBackgroundMessage(activity.orderRequestMessage);
    }
}
