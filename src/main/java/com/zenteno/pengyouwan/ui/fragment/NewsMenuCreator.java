/*
 * Builds the swipe menu for each news row: a single "删除" item with a fixed background, 90dp width,
 * 10dp height and an 18-size white title.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.graphics.Color;

import app.util.ImageUtils;

import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.swipelistview.SwipeMenu;
import com.zenteno.pengyouwan.ui.widget.swipelistview.SwipeMenuCreator;
import com.zenteno.pengyouwan.ui.widget.swipelistview.SwipeMenuItem;

class NewsMenuCreator implements SwipeMenuCreator {
    final NewsListFragment newsFragment;

    NewsMenuCreator(NewsListFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete item"
        SwipeMenuItem deleteItem = new SwipeMenuItem(newsFragment.context);
        deleteItem.setBackground(newsFragment.context.getResources()
                .getDrawable(R.drawable.img_classfiy_tab_pressed_lmiddle));
        // Sizes are given in dp and turned into pixels for the current screen density.
        deleteItem.setWidth(ImageUtils.dpToPx(newsFragment.context, 90.0F));
        deleteItem.setHeight(ImageUtils.dpToPx(newsFragment.context, 10.0F));
        // set item title
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);

        // Only this item is added, so index 0 is the only menu index clicks can report.
        menu.addMenuItem(deleteItem);
    }
}
