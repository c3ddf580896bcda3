/*
 * Leaves the navigation pager for the main page when a scroll-state change arrives while the
 * activity's right edge effect exists and has not finished. The other two pager callbacks do
 * nothing.
 */
package com.zenteno.pengyouwan.activity;

import android.support.v4.view.ViewPager;

class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
    final NavigationActivity activity;

    NavigationPageChangeListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (activity.rightEdgeEffect != null && !activity.rightEdgeEffect.isFinished()) {
            activity.returnToMain();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

    }
}
