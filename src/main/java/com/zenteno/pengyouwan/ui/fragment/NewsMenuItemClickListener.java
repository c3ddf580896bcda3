/*
 * Handles taps on the news row's swipe menu: it lazily builds the shared confirmation dialog on
 * the fragment, records the row to delete and shows the dialog.
 */
package com.zenteno.pengyouwan.ui.fragment;

import app.dialog.ContactDialog;

import com.zenteno.pengyouwan.entity.NewsInfo;
import com.zenteno.pengyouwan.ui.widget.swipelistview.SwipeMenu;
import com.zenteno.pengyouwan.ui.widget.swipelistview.SwipeMenuListView;

class NewsMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final NewsListFragment newsFragment;

    NewsMenuItemClickListener(NewsListFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The dialog is built and wired to deleteListener only on the first tap; later taps reuse
        // it with its text unchanged.
        if (newsFragment.deleteDialog == null) {
            newsFragment.deleteDialog = new ContactDialog(newsFragment.getActivity());
            newsFragment.deleteDialog.setTitleText("温馨提示");
            newsFragment.deleteDialog.setContentText(newsFragment.buildDeleteMessage());
            newsFragment.deleteDialog.setOkButtonText("删除");
            newsFragment.deleteDialog.setChoiceListener(newsFragment.deleteListener);
        }
        // The pending row must be stored before show(), because OK posts msgDeleteNews, which
        // reads this field. The menu index is ignored, since the menu has one item.
        newsFragment.pendingDeleteNews = (NewsInfo) newsFragment.adapter.getItem(position);
        newsFragment.deleteDialog.show();
    }
}
