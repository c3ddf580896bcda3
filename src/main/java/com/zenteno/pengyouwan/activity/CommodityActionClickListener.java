package com.zenteno.pengyouwan.activity;

import android.view.View;

/**
 * 商品详情页点击监听器
 */
class CommodityActionClickListener implements View.OnClickListener {
	private final CommodityDetailActivity activity;

	CommodityActionClickListener(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every click here sends the same request, msgLoad, whichever view was tapped.
		activity.sendEmptyBackgroundMessage(CommodityDetailActivity.msgLoad);
	}
}
