/*
 * Handles a tap in the area dialog's province list. It marks the province and loads the p-th
 * element of items as that province's cities, so items must hold one city list per province, in
 * list order.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ShoppingAddressItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingAddressActivity activity;
    final ArrayList items;

    ShoppingAddressItemClickListener(ShoppingAddressActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
        activity.areaDialog.selectProvince(p);
        activity.areaDialog.setCities((ArrayList) items.get(p), p);
    }
}
