/*
 * Receives swipe start and end positions from the news list; both callbacks have empty bodies, so
 * a swipe changes no fragment state.
 */
package com.zenteno.pengyouwan.ui.fragment;

import com.zenteno.pengyouwan.ui.widget.swipelistview.SwipeMenuListView;

class NewsSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final NewsListFragment newsFragment;

    NewsSwipeListener(NewsListFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }
}
