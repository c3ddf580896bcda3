package com.zenteno.pengyouwan.activity;

import android.view.View;

class OrderListFilterClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListFilterClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flip the flag before calling toggleEditMode, which reads it. The unpaid list then
        // shows its delete buttons only while editing.
        activity.isEditing = !activity.isEditing;
        activity.toggleEditMode();
        if (activity.unpaidFragment != null) {
            activity.unpaidFragment.setEditMode(activity.isEditing);
        }
    }
}
