package com.zenteno.pengyouwan.activity;

import com.zenteno.pengyouwan.entity.Channel;

import app.dialog.ChannelSelectDialog;
import app.util.ToastUtil;

class ChannelPickCallback implements ChannelSelectDialog.ChannelSelectListener {
	private final CommodityDetailActivity activity;

	ChannelPickCallback(CommodityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChannelSelected(Channel channel) {
		// A channel needs at least one amount, because the first is used as the default.
		if (channel == null || channel.getAmounts() == null || channel.getAmounts().size() <= 0) {
			ToastUtil.show("该渠道数据异常，请联系客服");
			return;
		}
		activity.commodity.setChannel(channel);
		String amount = channel.getAmounts().get(0);
		activity.commodity.setMarketPrice(amount);
		// The price is looked up in the channel's prices under that first amount.
		activity.commodity.setPrice(channel.getPrices().get(amount));
		// Clears any earlier amount choice so it does not carry over to the new channel.
		activity.selectedAmount = "";
		activity.channelDialog.dismiss();
		activity.showCommodity();
	}
}
