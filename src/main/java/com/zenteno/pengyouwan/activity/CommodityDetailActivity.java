/*
 * Shows one commodity. The intent supplies its id and type, and initData sends msgLoad to the
 * worker side. handleWorkerMessage fetches the commodity through CommodityApi and replies with
 * msgLoading, then with msgLoadSuccess or msgLoadFailed. handleMessage updates the tips layout and
 * calls showCommodity. Types 1 and 3 show a struck-through original price and the package text;
 * other types show a lowest-discount line and a recharge block driven by selectedAmount and the
 * channel's price and discount maps. Platform and amount choices come through two lazily built
 * dialogs whose listeners hold this activity.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.CommodityApi;
import app.dialog.ChannelSelectDialog;
import app.dialog.PriceSelectDialog;
import appcore.AppConfig;
import app.util.ImageLoader;
import app.util.ImageUtils;
import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.entity.Channel;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.TipsLayout;
import com.zenteno.pengyouwan.ui.widget.URLSpanNoUnderline;

import java.util.ArrayList;
import java.util.HashMap;

public class CommodityDetailActivity extends BaseCommonTitleFragmentActivity implements ImageLoader.ImageLoadCallback {

	private Drawable androidIcon;
	private Drawable iosIcon;
	long commodityId;
	int commodityType;
	Commodity commodity;
	String selectedAmount;
	ImageLoader imageLoader;
	/**
	 * Looked up by selectedAmount in showCommodity; its values must be numeric strings because
	 * they go through Float.parseFloat.
	 */
	HashMap priceMap;
	ArrayList amountList;
	/**
	 * Uses the same keys as priceMap; each stored value is divided by ten for display.
	 */
	private HashMap discountMap;

	private TipsLayout tipsLayout;

	private View priceLayout;
	private TextView tvGameIntro;
	private TextView tvGameName;
	private TextView tvCommodityInclude;
	private TextView tvCommodityDesc;
	private TextView tvPayPrice;
	private TextView tvDiscount;
	private TextView tvBelongTo;
	private TextView tvApp;
	private TextView tvOs;
	private ImageView gameIcon;
	private ImageView stateIcon;
	private View introLayout;

	Button submitButton;
	Button platformButton;
	Button rechargeButton;

	ChannelSelectDialog channelDialog;

	PriceSelectDialog rechargeDialog;

	/**
	 * msgLoad is handled on the worker side; msgLoading, msgLoadSuccess and msgLoadFailed report
	 * the fetch outcome to the UI-side handleMessage.
	 */
	private static final int msgLoading = 32;
	private static final int msgLoadSuccess = 33;
	private static final int msgLoadFailed = 34;
	/**
	 * Package-visible so other classes in this package can post it; handleWorkerMessage answers it
	 * by opening the address screen with the loaded commodity.
	 */
	static final int msgBuyAddress = 36;
	static final int msgLoad = 16;

	/**
	 * These listeners are built with this activity at field initialization, before onCreate. They
	 * are attached to buttons in initViews and to the dialogs when those are first built.
	 */
	private View.OnClickListener clickListener = new CommodityButtonClickListener(this);
	
	private PriceSelectDialog.PriceSelectListener rechargeListener = new AmountPickCallback(this);
	
	private ChannelSelectDialog.ChannelSelectListener platformListener = new ChannelPickCallback(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_detail);
		// initViews must run first, because initData sets visibility on introLayout and
		// priceLayout and uses tipsLayout.
		initViews();
		initData();
	}

	private void initData() {
		setTitleText("套餐详情");

		// -1 marks a missing extra; if either extra is missing the activity aborts with
		// IllegalArgumentException, so callers should build the intent with newIntent.
		commodityId = getIntent().getLongExtra("id", -1);
		commodityType = getIntent().getIntExtra("type", -1);

		if (commodityId == -1) {
			throw new IllegalArgumentException("commodityId is -1");
		}
		if (commodityType == -1) {
			throw new IllegalArgumentException("type is -1");
		}

		// types 2 and 4 are recharge commodities and show the price block
		if (commodityType == 2 || commodityType == 4) {
			introLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.VISIBLE);
		} else {
			introLayout.setVisibility(View.VISIBLE);
			priceLayout.setVisibility(View.GONE);
		}

		tipsLayout.setOnRefreshButtonClickListener(new CommodityActionClickListener(this));

		imageLoader = new ImageLoader();

		androidIcon = getResources().getDrawable(R.drawable.img_android_icon);
		iosIcon = getResources().getDrawable(R.drawable.img_ios_icon);

		// The fetch starts only after the views, listeners, loader and icons exist, because the
		// success path renders into them.
		sendEmptyBackgroundMessage(msgLoad);

	}

	private void initViews() {
		tvApp = (TextView) findViewById(R.id.tv_app);
		platformButton = (Button) findViewById(R.id.btn_plamform_value);

		introLayout = findViewById(R.id.layout_intro);
		tvCommodityDesc = (TextView) findViewById(R.id.tv_commodity_desc);
		tvCommodityInclude = (TextView) findViewById(R.id.tv_commodity_include);
		tvBelongTo = (TextView) findViewById(R.id.tv_belong_to);
		tvOs = (TextView) findViewById(R.id.tv_os);
		stateIcon = (ImageView) findViewById(R.id.iv_commodity_state);

		tvGameName = (TextView) findViewById(R.id.tv_game_name);
		tvGameIntro = (TextView) findViewById(R.id.tv_game_intro);
		submitButton = (Button) findViewById(R.id.btn_submit);

		priceLayout = findViewById(R.id.layout_price);
		tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
		tvDiscount = (TextView) findViewById(R.id.tv_discount);
		rechargeButton = (Button) findViewById(R.id.btn_recharge_value);

		gameIcon = (ImageView) findViewById(R.id.iv_game_icon);

		tipsLayout = (TipsLayout) findViewById(R.id.custom_tipslayout);

		platformButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		rechargeButton.setOnClickListener(clickListener);

	}

	/**
	 * The dialog is built once and reused, but its amount list is replaced on every call.
	 */
	final void showRechargeDialog(ArrayList amounts) {
		if (rechargeDialog == null) {
			rechargeDialog = new PriceSelectDialog(this);
			rechargeDialog.setHint("元");
			rechargeDialog.setTitleText("请选择充值的游戏金额");
			rechargeDialog.setListener(rechargeListener);
		}
		rechargeDialog.setPrices(amounts);
		rechargeDialog.show();
	}

	final void showPlatformDialog() {
		// Needs commodity to be loaded before the first call; channels are set only when the
		// dialog is first built, so later calls reuse that list.
		if (channelDialog == null) {
			channelDialog = new ChannelSelectDialog(this);
			channelDialog.setTitleText("请选择游戏平台");
			channelDialog.setChannels(commodity.getChannels());
			channelDialog.setListener(platformListener);
		}
		channelDialog.show();
	}

	@Override
	public void handleWorkerMessage(Message msg) {
		switch (msg.what) {
		case msgLoad:
			// Loading is reported before the network call. A null result, an unsuccessful result
			// or an AppException all end in msgLoadFailed.
			sendEmptyUiMessage(msgLoading);
			CommodityApi api = new CommodityApi();
			try {
				CommodityApi.CommodityResult result = api.fetchCommodity(commodityId);
				if (result == null || !result.isSuccess()) {
					sendEmptyUiMessage(msgLoadFailed);
				} else {
					Message uiMsg = Message.obtain();
					uiMsg.what = msgLoadSuccess;
					// The loaded commodity travels in obj and is assigned to the field only on the
					// UI side, in handleMessage.
					uiMsg.obj = result.getCommodity();
					sendUiMessage(uiMsg);
				}
			} catch (AppException e) {
				sendEmptyUiMessage(msgLoadFailed);
				e.printStackTrace();
			} 
			break;
		case msgBuyAddress:
			startActivity(ShoppingAddressActivity.createIntent(CommodityDetailActivity.this, commodity));
			break;
		}
	}

	/**
	 * Example: text 支付总价： (5 characters) plus amount 85.0元 with a color gives the amount part,
	 * from index 5 to the end, that color; an empty color leaves the whole text plain.
	 */
	private SpannableString buildColoredText(String text, String amount, String color) {
		SpannableString spanString = new SpannableString(text + amount);
		if (!TextUtils.isEmpty(color)) {
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
			spanString.setSpan(foregroundColorSpan, text.length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanString;
	}

	/**
	 * Example: price ￥99 and original 120 give ￥99【原价120】, length 10. The 24dp size covers 99 (1
	 * to 3, skipping ￥), the strikethrough covers 原价120 (4 to 9, leaving out both brackets), and
	 * orange covers ￥99 (0 to 3).
	 */
	private SpannableString buildStrikePriceText(String price, String originalPrice) {
		String priceText = "【原价" + originalPrice + "】";
		SpannableString spanString = new SpannableString(price + priceText);

		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
		spanString.setSpan(sizeSpan, 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
		spanString.setSpan(strikethroughSpan, price.length() + 1, spanString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffFF6600"));
		spanString.setSpan(foregroundColorSpan,0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * The prefix is a space plus two characters, so the price starts at index 3; for 8.5折 both
	 * spans cover indexes 3 to 7. Unlike the strike text, the size here is converted from dp to
	 * pixels before being passed in.
	 */
	private SpannableString buildMinPriceText(String price) {
		String priceText = " 最低" + price + "起";
		SpannableString spanString = new SpannableString(priceText);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffFF6600"));
		spanString.setSpan(foregroundColorSpan, 3, price.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ImageUtils.dpToPx(this, 24.0F));
		spanString.setSpan(sizeSpan, 3, price.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case msgLoading:
			tipsLayout.setState(1);
			break;
		case msgLoadSuccess:
			tipsLayout.showContent();
			commodity = (Commodity) msg.obj;
			showCommodity();
			break;
		case msgLoadFailed:
			tipsLayout.setState(2);
			break;
		}
		// Base handling runs after the switch, for every message, including unmatched ones.
		super.handleMessage(msg);
	}

	final void showCommodity() {

		// A success message must carry a commodity; a null one fails here before any view is
		// touched.
		if (commodity == null)
			throw new IllegalArgumentException("the data from message is null");

		Channel channel = commodity.getChannel();

		platformButton.setText(channel.getAlias());
		tvApp.setText(buildLinkText("客户端：" + channel.getDescription(), "【安装包】", channel.getInstallerUrl()));
		// LinkMovementMethod lets the URL span in the client line respond to taps.
		tvApp.setMovementMethod(LinkMovementMethod.getInstance());

		tvBelongTo.setText("所属游戏：" + commodity.getGameName());

		// Platform string 0 selects the Android label and icon; any other value selects the other
		// label and iosIcon.
		if (commodity.getPlatform().equals("0")) {
			tvOs.setText("操作系统：安卓 ");
			tvOs.setCompoundDrawablesWithIntrinsicBounds(null, null, androidIcon, null);
		} else {
			tvOs.setText("操作系统：苹果 ");
			tvOs.setCompoundDrawablesWithIntrinsicBounds(null, null, iosIcon, null);
		}

		// These fields hold the current channel's amounts, prices and discounts; the recharge
		// branch below reads prices and discounts by selectedAmount.
		amountList = channel.getAmounts();
		priceMap = channel.getPrices();
		discountMap = channel.getDiscounts();
		
		tvGameName.setText(commodity.getName());

		// Types 1 and 3 show the fixed price against the market price; every other type shows the
		// discount line and the recharge fields.
		if (commodityType == 1 || commodityType == 3) {
			tvGameIntro.setText(buildStrikePriceText("￥" + commodity.getPrice(), commodity.getMarketPrice()));
			stateIcon.setImageResource(R.drawable.img_commoditydetail_first);
			tvCommodityDesc.setText(commodity.getDescription());
			tvCommodityInclude.setText(commodity.getDetail());
		} else {
			tvGameIntro.setText(buildMinPriceText(commodity.getDiscount() + "折"));
			stateIcon.setImageResource(R.drawable.img_commoditydetail_times);
			// Until an amount is chosen, the recharge button shows a prompt and the price and
			// discount lines show only their labels.
			if (!TextUtils.isEmpty(selectedAmount)) {
				rechargeButton.setText(selectedAmount + "元");

				// Both maps must hold selectedAmount as a key with a numeric string value, or the
				// lookup or the parse fails.
				Float price = Float.parseFloat((String)priceMap.get(selectedAmount));
				tvPayPrice.setText(buildColoredText("支付总价：", price + "元", "#ffFF6600"));

				// The stored discount is divided by ten: a value of 85 is displayed as 8.5折.
				float discount = Float.parseFloat((String)discountMap.get(selectedAmount)) / 10;
				tvDiscount.setText("充值折扣：" + discount + "折");
			} else {
				rechargeButton.setText("请选择充值金额");
				tvPayPrice.setText("支付总价：");
				tvDiscount.setText("充值折扣：");
			}
		}

		String imageName = commodity.getIcon();
		String url = AppConfig.IMAGE_CACHE_DIR + ImageUtils.getFileName(imageName);
		// The tag records which image this view expects. If loadImage returns null, the default
		// icon stays until onLoaded supplies a bitmap.
		gameIcon.setTag(imageName);
		Bitmap bmp = imageLoader.loadImage(this, imageName, imageName, url, this);
		if (bmp == null) {
			gameIcon.setImageResource(R.drawable.img_icon_default);
		} else {
			gameIcon.setImageBitmap(bmp);
		}
	}

	/**
	 * The link span is added only when url is non-empty, but the blue color is applied to the link
	 * text either way.
	 */
	private SpannableString buildLinkText(String label, String linkText, String url) {
		SpannableString spanString = new SpannableString(label + linkText);
		if (!TextUtils.isEmpty(url)) {
			URLSpanNoUnderline span = new URLSpanNoUnderline(url);
			spanString.setSpan(span, label.length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00B0FF"));
		spanString.setSpan(colorSpan, label.length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	@Override
	public void onLoaded(Bitmap bmp, String url) {
		// Ignores the url argument and null bitmaps; any delivered bitmap replaces the current
		// icon.
		if (gameIcon != null && bmp != null) {
			gameIcon.setImageBitmap(bmp);
		}
	}

	/**
	 * Sets both extras that initData requires, so starting the screen through this method avoids
	 * its IllegalArgumentException.
	 */
	public static Intent newIntent(Context context, long id, int type) {
		Intent intent = new Intent(context, CommodityDetailActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		return intent;
	}

}
