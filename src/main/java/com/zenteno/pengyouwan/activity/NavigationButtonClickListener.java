/*
 * Sends the navigation screen back to the main page through returnToMain whenever the button is
 * clicked.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

class NavigationButtonClickListener implements View.OnClickListener {
    final NavigationActivity activity;

    NavigationButtonClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToMain();

    }
}
