package com.zenteno.pengyouwan.activity;

import android.widget.RadioGroup;

import com.zenteno.pengyouwan.hqg.R;

/**
 * 选项卡监听
 */
class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final MainActivity activity;

	MainTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tabs are numbered from 0 here, while the commodity sort tabs start at 1.
		switch (checkedId) {
		case R.id.rb_tab_main:
			activity.switchTab(0);
			break;
		case R.id.rb_tab_about:
			activity.switchTab(1);
			break;
		case R.id.rb_tab_mine:
			activity.switchTab(2);
			break;
		default:
			break;
		}
	}
}
