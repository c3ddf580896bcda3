package com.zenteno.pengyouwan.activity;

import android.widget.RadioGroup;

import com.zenteno.pengyouwan.hqg.R;

class CommoditySortCheckListener implements RadioGroup.OnCheckedChangeListener {
	private final GameCommoditiesActivity activity;

	CommoditySortCheckListener(GameCommoditiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each sort radio button to tab 1 to 4; an unknown id leaves the tab unchanged.
		switch (checkedId) {
		case R.id.rb_old_first:
			activity.switchTab(1);
			break;
		case R.id.rb_old_times:
			activity.switchTab(2);
			break;
		case R.id.rb_new_first:
			activity.switchTab(3);
			break;
		case R.id.rb_new_times:
			activity.switchTab(4);
			break;
		default:
			break;
		}
	}
}
