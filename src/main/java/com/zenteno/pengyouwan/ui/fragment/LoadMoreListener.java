package com.zenteno.pengyouwan.ui.fragment;

import android.os.Bundle;

import app.dialog.BaseDialog;

class LoadMoreListener implements BaseDialog.OkListener {
    final NewsListFragment newsFragment;

    LoadMoreListener(NewsListFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    @Override
    public void onOk(Bundle data) {
        newsFragment.sendWorkerEmptyMessage(3330);

    }

};
