package com.zenteno.pengyouwan.activity;

import android.os.Message;

import com.zenteno.pengyouwan.entity.CommodityClassify;
import com.zenteno.pengyouwan.ui.fragment.CommodityListFragment;

/**
 * 商品分类选择回调
 */
class CommodityClassifyCallback implements CommodityListFragment.CommodityClassifyListener {
	private final GameCommoditiesActivity activity;

	CommodityClassifyCallback(GameCommoditiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClassifySelected(CommodityClassify classify) {
		// Hands the selection to the activity as message 39321, carrying the classify object in
		// obj.
		Message msg = Message.obtain();
		msg.what = 39321;
		msg.obj = classify;
		activity.sendUiMessage(msg);
	}
}
