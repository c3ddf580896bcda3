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
		// Hands the selection to the activity as MSG_CLASSIFY_LOADED, carrying the classify object
		// in obj.
		Message msg = Message.obtain();
		msg.what = activity.MSG_CLASSIFY_LOADED;
		msg.obj = classify;
		activity.sendUiMessage(msg);
	}
}
