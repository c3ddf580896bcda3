/*
 * Receives the string picked in the role dialog, which uses the price picker's callback. It stores
 * the string as the activity's role, shows it left-aligned and closes the dialog.
 */
package com.zenteno.pengyouwan.activity;

import android.view.Gravity;

import app.dialog.PriceSelectDialog;

class ShoppingAddressSelectListener implements PriceSelectDialog.PriceSelectListener {
    final ShoppingAddressActivity activity;

    ShoppingAddressSelectListener(ShoppingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPriceSelected(String price) {
        activity.role = price;
        activity.roleText.setText(activity.role);
        activity.roleText.setGravity(Gravity.LEFT);
        activity.roleDialog.dismiss();
    }
}
