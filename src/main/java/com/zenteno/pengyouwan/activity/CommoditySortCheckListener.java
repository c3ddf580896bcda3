/*
 * Turns a check change in the sort radio group into a tab switch on GameCommoditiesActivity.
 */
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
		// Maps each sort radio button to its tab; an unknown id leaves the tab unchanged.
		switch (checkedId) {
		case R.id.rb_old_first:
			activity.switchTab(activity.TAB_TYPE_ONE);
			break;
		case R.id.rb_old_times:
			activity.switchTab(activity.TAB_TYPE_TWO);
			break;
		// The two new-sort buttons map to TAB_HOT and TAB_NEW, not to further numbered tab types.
		case R.id.rb_new_first:
			activity.switchTab(activity.TAB_HOT);
			break;
		case R.id.rb_new_times:
			activity.switchTab(activity.TAB_NEW);
			break;
		default:
			break;
		}
	}
}
