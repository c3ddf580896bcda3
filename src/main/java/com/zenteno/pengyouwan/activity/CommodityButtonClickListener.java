/*
 * Routes taps on the commodity detail screen's submit, recharge and platform buttons to
 * CommodityDetailActivity. It reads and writes the activity's shared fields (commodity,
 * selectedAmount, priceMap, amountList) directly.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import appcore.UserHolder;
import app.util.ToastUtil;

/**
 * 商品详情页按钮点击监听
 */
class CommodityButtonClickListener implements View.OnClickListener {
	private final CommodityDetailActivity activity;

	CommodityButtonClickListener(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.submitButton) {
			// With no user info, the user is sent to LoginActivity and no purchase message is
			// sent.
			if (UserHolder.getInstance().getUserInfo() == null) {
				ToastUtil.show("请先登陆");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				return;
			}
			// Types 2 and 4 need a chosen amount first. Without one, the recharge dialog opens
			// instead. With one, it becomes the market price and its priceMap entry becomes the
			// price.
			if (activity.commodityType == 2 || activity.commodityType == 4) {
				if (TextUtils.isEmpty(activity.selectedAmount)) {
					activity.showRechargeDialog(activity.amountList);
				} else {
					activity.commodity.setMarketPrice(activity.selectedAmount);
					activity.commodity.setPrice((String) activity.priceMap.get(activity.selectedAmount));
					activity.sendEmptyBackgroundMessage(CommodityDetailActivity.msgBuyAddress);
				}
			} else {
				activity.sendEmptyBackgroundMessage(CommodityDetailActivity.msgBuyAddress);
			}
		} else if (v == activity.rechargeButton) {
			activity.showRechargeDialog(activity.amountList);
		} else if (v == activity.platformButton) {
			activity.showPlatformDialog();
		}
	}
}
