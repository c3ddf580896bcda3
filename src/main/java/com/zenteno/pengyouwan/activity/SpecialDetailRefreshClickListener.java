/*
 * Retries the load from the tips layout's refresh button by posting requestMessage, which reruns
 * the detail request in the background handler.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

class SpecialDetailRefreshClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailRefreshClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendEmptyBackgroundMessage(activity.requestMessage);
    }
}
