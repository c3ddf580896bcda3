package com.zenteno.pengyouwan.activity;

import android.view.View;

class SpecialDetailRefreshClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailRefreshClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 16 is the activity's detail request message, so this reloads the item.
        activity.sendEmptyBackgroundMessage(16);
    }
}
