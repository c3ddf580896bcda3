/*
 * Copies the checkbox state into the activity's agreed flag on every change, so the activity reads
 * the current state from that field.
 */
package com.zenteno.pengyouwan.activity;

import android.widget.CompoundButton;

class ShoppingAddressCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingAddressActivity activity;

    ShoppingAddressCheckedListener(ShoppingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.agreed = isChecked;
    }
}
