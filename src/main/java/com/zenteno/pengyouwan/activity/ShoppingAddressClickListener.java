package com.zenteno.pengyouwan.activity;

import android.view.View;

import com.zenteno.pengyouwan.hqg.R;

class ShoppingAddressClickListener implements View.OnClickListener {
    final ShoppingAddressActivity activity;

    ShoppingAddressClickListener(ShoppingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Submit posts createOrderMsg only after the required-field check passes with the item's
        // requiredFields. The other ids open the area and role pickers.
        switch (v.getId()) {
            case R.id.btn_submit:
                if (activity.checkRequiredFields(activity.commodity.getRequiredFields())) {
                    activity.sendEmptyBackgroundMessage(activity.createOrderMsg);
                }
                break;
            case R.id.tv_game_area:
                activity.showAreaDialog();
                break;
            case R.id.tv_game_role:
                activity.showRoleDialog();
                break;
            default:
                break;
        }
    }
}
