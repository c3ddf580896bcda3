/*
 * Maps the bottom tab radio buttons to the MainActivity home, about and mine tabs.
 */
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
		// Any other checked id falls to default and leaves the current tab. That includes the -1 a
		// RadioGroup reports when its check is cleared.
		switch (checkedId) {
		case R.id.rb_tab_main:
			activity.switchTab(MainActivity.TAB_HOME);
			break;
		case R.id.rb_tab_about:
			activity.switchTab(MainActivity.TAB_ABOUT);
			break;
		case R.id.rb_tab_mine:
			activity.switchTab(MainActivity.TAB_MINE);
			break;
		default:
			break;
		}
	}
}
