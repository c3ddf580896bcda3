/*
 * OK callback of the delete dialog: it posts msgDeleteNews to NewsListFragment's worker side,
 * where pendingDeleteNews is acted on. The Bundle is ignored.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.os.Bundle;

import app.dialog.BaseDialog;

class NewsDeleteListener implements BaseDialog.OkListener {
    final NewsListFragment newsFragment;

    NewsDeleteListener(NewsListFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void onOk(Bundle data) {
        newsFragment.sendWorkerEmptyMessage(newsFragment.msgDeleteNews);

    }

};
