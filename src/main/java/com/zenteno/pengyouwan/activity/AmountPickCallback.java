package com.zenteno.pengyouwan.activity;

import app.dialog.PriceSelectDialog;

/**
 * 充值面额选择回调
 */
class AmountPickCallback implements PriceSelectDialog.PriceSelectListener {
	private final CommodityDetailActivity activity;

	/**
	 * Keeps a strong reference to the activity while the dialog holds this listener.
	 */
	AmountPickCallback(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPriceSelected(String price) {
		// Stores the picked amount so the next submit click goes straight to msgBuyAddress.
		activity.selectedAmount = price;
		activity.rechargeDialog.dismiss();
		activity.showCommodity();
	}
}
