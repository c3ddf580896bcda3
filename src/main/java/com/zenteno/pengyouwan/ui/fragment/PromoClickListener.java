/*
 * Forwards a tap on the home notice bar to HomeFragment's handler as MSG_PROMO_CLICK, which hides
 * the bar, saves the click time and opens the link.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.view.View;

class PromoClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    
    PromoClickListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }
    @Override
    public void onClick(View v) {
        homeFragment.sendEmptyMessage(homeFragment.MSG_PROMO_CLICK);

    }

}
