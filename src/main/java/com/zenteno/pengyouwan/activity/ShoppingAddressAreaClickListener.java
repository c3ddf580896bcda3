/*
 * Handles a tap in the area dialog's city list. It marks the city, stores the full item string in
 * the activity's area field, shows that string in areaText and then closes the dialog, even when
 * the item is null.
 */
package com.zenteno.pengyouwan.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class ShoppingAddressAreaClickListener implements AdapterView.OnItemClickListener {
    final ShoppingAddressActivity activity;

    ShoppingAddressAreaClickListener(ShoppingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
        activity.areaDialog.selectCity(p);
        activity.area = (String) activity.areaDialog.getCityItem(p);
        if (activity.area != null) {
            // When the item contains spaces, only its second space-separated token is shown, so "A
            // B" shows "B". The stored area still keeps the whole string.
            String[] out = activity.area.split(" ");
            if (out.length > 1) {
                activity.areaText.setText(out[1]);
            } else {
                activity.areaText.setText(activity.area);
            }
            activity.areaText.setGravity(Gravity.LEFT);
        }
        activity.areaDialog.dismiss();
    }
}
