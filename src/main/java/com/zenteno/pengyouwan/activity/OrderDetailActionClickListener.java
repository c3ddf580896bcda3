package com.zenteno.pengyouwan.activity;

import android.view.View;

class OrderDetailActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Posts background message 4358 to the order detail activity.
        activity.sendEmptyBackgroundMessage(4358);
    }
}
