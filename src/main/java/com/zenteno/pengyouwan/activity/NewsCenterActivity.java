/*
 * Shows the message-center screen; it only inflates its layout and sets the title, with no data
 * loading of its own.
 */
package com.zenteno.pengyouwan.activity;

import android.os.Bundle;

import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;

/**
 * 消息中心
 */
public class NewsCenterActivity extends BaseCommonTitleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newscenter);
        setupTitleBar();
    }

    private void setupTitleBar() {
        setTitleText("消息中心");
    }
}
