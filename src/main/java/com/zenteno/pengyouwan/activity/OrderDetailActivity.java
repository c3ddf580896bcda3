/*
 * Loads one order by id, shows its details and lets the user pay for it through Alipay. onCreate
 * requires the "orderId" extra, which createIntent supplies; initViews then queues
 * orderRequestMessage for handleWorkerMessage, which calls OrderDetailApi with the session token
 * and sends the Order to handleMessage for bindOrder. A payMessage follows a similar path through
 * PayApi and startPay, whose PayTask result comes back as payResultMessage and is parsed by
 * handlePayResult. The loading dialog and the TipsLayout states are changed only in handleMessage.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.entity.Order;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.TipsLayout;

import java.text.SimpleDateFormat;

import app.api.OrderDetailApi;
import app.api.PayApi;
import appcore.AppConfig;
import appcore.UserHolder;
import app.dialog.ChargeTypeDialog;
import app.dialog.LoadingDialog;
import app.util.ImageLoader;
import app.util.ImageUtils;
import app.util.ToastUtil;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseCommonTitleFragmentActivity
		implements ImageLoader.ImageLoadCallback {

	/**
	 * payMessage and orderRequestMessage are handled in handleWorkerMessage; the other codes are
	 * handled in handleMessage.
	 */
	protected final int payMessage = 0x001101;
	private final int payResultMessage = 0x001102;
	private final int orderLoadingMessage = 0x001103;
	private final int orderLoadedMessage = 0x001104;
	private final int orderFailedMessage = 0x001105;
	final int orderRequestMessage = 0x001106;
	private final int showLoadingMessage = 0x001107;
	private final int hideLoadingMessage = 0x001108;
	private final int defaultPayType = 1;

	private TipsLayout tipsLayout;
	private TextView gameNameText;
	private TextView originPriceText;
	private TextView nameText;
	private ImageView iconImage;
	private TextView platformText;
	private TextView addTimeText;
	private TextView totalText;
	private TextView areaText;
	private TextView roleText;
	private TextView nickText;
	private TextView prenickText;
	private TextView accountText;
	private TextView phoneText;
	private TextView qqText;
	private View resultLayout;
	private TextView resultText;
	private TextView resultAccountText;
	private TextView resultPswText;
	private TextView orderIdText;
	private ImageLoader imageLoader;
	private Button submitButton;

	private LoadingDialog loadingDialog;
	private String orderId;
	ChargeTypeDialog chargeTypeDialog;
	/**
	 * Pay channel sent to PayApi when payMessage is handled; only the value 1 goes on to startPay.
	 */
	int payType = 1;
	View.OnClickListener chargeTypeClickListener = new OrderPayTypeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_detail);
		orderId = this.getIntent().getStringExtra("orderId");

		// An Intent without this extra makes the activity fail at creation, so start it through
		// createIntent.
		if (TextUtils.isEmpty(orderId)) {
			throw new IllegalArgumentException("orderId should not be null");
		}

		initTitle();
		initViews();
	}
	
	private void initTitle() {
		setTitleText("订单详情");
	}

	public static Intent createIntent(Context context, String orderId) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	/**
	 * The span starts right after prefix and runs to the end, so only content is coloured; for
	 * prefix "订单号：" and content "A1" the text has six characters and indices 4 to 6 get
	 * highlightColor. Exclusive bounds keep text inserted at either edge uncoloured.
	 */
	private SpannableString buildHighlightText(String prefix, String content,
			int highlightColor) {
		SpannableString text = new SpannableString(prefix + content);
		text.setSpan(new ForegroundColorSpan(highlightColor), prefix.length(),
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	private void bindOrder(Order order) {
		// A null order leaves every view as inflated from the layout, with no listener on
		// submitButton.
		if (order != null) {
			// 绑定游戏图标
			String icon = order.getIcon();
			String iconFileName = ImageUtils.getFileName(icon);
			String url = AppConfig.IMAGE_CACHE_DIR + iconFileName;

			// loadImage receives the icon value and a cache path under AppConfig.IMAGE_CACHE_DIR
			// built from its file name; when it returns null the default icon is shown until
			// onLoaded receives a bitmap through this callback.
			iconImage.setTag(icon);
			Bitmap iconBitmap = imageLoader.loadImage(this, icon, icon,
					url, this);
			if (iconBitmap == null) {
				iconImage.setImageResource(R.drawable.img_icon_default);
			} else {
				iconImage.setImageBitmap(iconBitmap);
			}

			int defaultColor = Color.parseColor("#ff666666");
			int orderHighlightColor = Color.parseColor("#ffFF6600");

			nameText.setText(order.getCommodityName());
			String gameName = order.getGameName();
			gameNameText.setText(buildHighlightText("所属游戏：", gameName, defaultColor));

			originPriceText.setText(buildHighlightText("游戏内价值：", order.getOriginPrice() + "元", defaultColor));
			
			platformText.setText(" " + order.getPlatformName());
			// An os value of 0 puts the Android icon after the name; every other value puts the
			// iOS icon there.
			if (order.getOs() == 0) {
				Drawable osIcon = getResources().getDrawable(
						R.drawable.img_android_icon);
				nameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
						osIcon, null);
			} else {
				Drawable osIcon = getResources().getDrawable(
						R.drawable.img_ios_icon);
				nameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
						osIcon, null);
			}

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			addTimeText.setText(format.format(order.getCreateTime()));
			totalText.setText("￥" + order.getTotalPrice());

			areaText.setText(buildHighlightText("游戏区服：", order.getGameArea(), defaultColor));
			phoneText.setText(buildHighlightText("联系手机：", order.getPhone(),
					defaultColor));
			qqText.setText(buildHighlightText("联系QQ：", order.getQq(),defaultColor));

			int rechargeType = order.getRechargeType();
			// Recharge types 1 and 3 show the role, character name and naming-choice rows and hide
			// the account row; every other type shows only the account row. getPrenick is compared
			// with "0": "0" shows 否 and any other string shows 是.
			if (rechargeType == 1
					|| rechargeType == 3) {
				accountText.setVisibility(View.GONE);
				roleText.setText(buildHighlightText("游戏职业：", order.getGameRole(),
						defaultColor));
				nickText.setText(buildHighlightText("角色名称：", order.getRoleName(),
						defaultColor));
				prenickText.setText(buildHighlightText("随意取名：", !order.getPrenick()
						.equals("0") ? "是" : "否", defaultColor));

			} else {
				roleText.setVisibility(View.GONE);
				nickText.setVisibility(View.GONE);
				prenickText.setVisibility(View.GONE);
				accountText.setText(buildHighlightText("续充账号：", order.getAccount(),
						defaultColor));
			}

			// 绑定按钮事件
			submitButton.setOnClickListener(new OrderPayClickListener(this,order));

			// Statuses other than 0 and 8 show the result panel and hide the pay button; 9, 4 and
			// 1 fill in the result text, while any other such status shows the panel without
			// setting it. Status 0 shows the button, and 8 hides both the button and the panel.
			int status = order.getPayStatus();
			if (status != 0
					&& status != 8) {
				resultLayout.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.GONE);

				if (status == 9) {// 显示订单已失效
					resultText.setText(buildHighlightText("处理结果：",
							"已失效", defaultColor));
				} else if (status == 4) {// 显示订单号，已完成
					orderIdText.setText(buildHighlightText("订单号：",
							order.getOrderId(), orderHighlightColor));
					resultText.setText(buildHighlightText("处理结果：",
							"已完成", orderHighlightColor));

					// 显示游戏账号和密码
					if (rechargeType == 1
							|| rechargeType == 3) {
						resultAccountText.setVisibility(View.VISIBLE);
						resultPswText.setVisibility(View.VISIBLE);

						resultAccountText.setText(buildHighlightText("游戏账号：",
								order.getAccount(), orderHighlightColor));
						resultPswText.setText(buildHighlightText("游戏密码：",
								order.getPassword(), orderHighlightColor));
						
					}
				} else if (status == 1) {// 显示订单号，已付款,未处理
					orderIdText.setText(buildHighlightText("订单号：",
							order.getOrderId(), orderHighlightColor));
					resultText.setText(buildHighlightText("处理结果：",
							"已付款,未处理", orderHighlightColor));
				}
				
			} else {
				if (status == 0) {
					submitButton.setVisibility(View.VISIBLE);
				} else {
					submitButton.setVisibility(View.GONE);
				}

				resultLayout.setVisibility(View.GONE);
			}
		}
	}

	private void initViews() {
		imageLoader = new ImageLoader();

		gameNameText = (TextView) findViewById(R.id.tv_game_name);
		iconImage = (ImageView) findViewById(R.id.img_game_icon);
		originPriceText = (TextView) findViewById(R.id.tv_game_originprice);
		nameText = (TextView) findViewById(R.id.tv_order_name);
		platformText = (TextView) findViewById(R.id.tv_game_plaform);
		resultLayout = findViewById(R.id.layout_result);
		resultText = (TextView) findViewById(R.id.tv_result);
		resultAccountText = (TextView) findViewById(R.id.tv_result_account);
		resultPswText = (TextView) findViewById(R.id.tv_result_psw);
		orderIdText = (TextView) findViewById(R.id.tv_order_id);
		addTimeText = (TextView) findViewById(R.id.tv_addt);
		totalText = (TextView) findViewById(R.id.tv_total);
		areaText = (TextView) findViewById(R.id.tv_game_area);
		roleText = (TextView) findViewById(R.id.tv_game_role);
		nickText = (TextView) findViewById(R.id.tv_game_nick);
		prenickText = (TextView) findViewById(R.id.tv_game_prenick);
		accountText = (TextView) findViewById(R.id.tv_game_account);
		phoneText = (TextView) findViewById(R.id.tv_phone_num);
		qqText = (TextView) findViewById(R.id.tv_qq_num);
		tipsLayout = (TipsLayout) findViewById(R.id.custom_tipslayout);
		tipsLayout
				.setOnRefreshButtonClickListener(new OrderDetailActionClickListener(
						this));

		submitButton = (Button) findViewById(R.id.btn_submit);

		// The detail request is queued last, after every view that handleMessage will touch has
		// been looked up.
		sendEmptyBackgroundMessage(orderRequestMessage);
	}

	@Override
	public void handleWorkerMessage(Message msg) {
		switch (msg.what) {
		case orderRequestMessage:
			// Without a session token the login screen opens and no UI message is sent, so
			// tipsLayout is left as it was.
			String token = UserHolder.getInstance().getSession();
			if (token == null || token.equals("")) {
				startActivity(new Intent(this, LoginActivity.class));
				ToastUtil.show("请先登陆");
				return;
			}
			sendEmptyUiMessage(orderLoadingMessage);

			OrderDetailApi detailApi = new OrderDetailApi();
			try {
				OrderDetailApi.OrderDetailResult result = detailApi.getOrderDetail(token,
						orderId);
				if (result != null && result.isSuccess()) {
					// The Order travels in obj to handleMessage, which casts it back for
					// bindOrder.
					Message uiMessage = Message.obtain();
					uiMessage.what = orderLoadedMessage;
					uiMessage.obj = result.getOrder();
					sendUiMessage(uiMessage);
				}else{
					sendEmptyUiMessage(orderFailedMessage);
				}
			} catch (AppException e) {
				sendEmptyUiMessage(orderFailedMessage);
				e.printStackTrace();
			}

			break;
		case payMessage:
			String token2 = UserHolder.getInstance().getSession();
			if (TextUtils.isEmpty(token2)) {
				ToastUtil.show("请先登陆");
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}

			// The dialog is shown before the network request; each path below sends
			// hideLoadingMessage to close it again.
			sendEmptyUiMessage(showLoadingMessage);
			// 执行网络请求
			PayApi payApi = new PayApi();
			try {
				PayApi.PayResult payResult = payApi.requestPayment(orderId, token2,
						payType);
				sendEmptyUiMessage(hideLoadingMessage);
				if (payResult != null && payResult.isSuccess()) {
					// A successful response with a payType other than 1 ends here with no further
					// action.
					if (payType == 1) {
						startPay(payResult.getOrderInfo());
					}
				}else{
					sendEmptyUiMessage(hideLoadingMessage);
					// The server's message is preferred; a null result or a null message falls
					// back to the generic service-error toast.
					String infoMsg = payResult != null ? payResult.getMessage() : null;
					if (infoMsg != null) {
						ToastUtil.show(infoMsg);
					}else{
						ToastUtil.show("服务器异常,请联系客服人员");
					}
				}
			} catch (AppException e) {
				sendEmptyUiMessage(hideLoadingMessage);
				ToastUtil.show("服务器异常,请联系客服人员");
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Runs inside the payMessage branch of handleWorkerMessage; PayTask.pay is a blocking Alipay
	 * SDK call that returns a result string, which is handed to handleMessage as payResultMessage
	 * instead of being handled here.
	 */
	private void startPay(final String orderInfo) {
			    // 构造PayTask 对象
			    PayTask alipay = new PayTask(OrderDetailActivity.this);
			    // 调用支付接口，获取支付结果
			    String result = alipay.pay(orderInfo);

			    Message msg = new Message();
			    msg.obj = result;
			    msg.what = payResultMessage;
			    sendUiMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case orderLoadingMessage:
			tipsLayout.setState(1);
			break;
		case orderLoadedMessage:
			tipsLayout.showContent();
			bindOrder((Order) msg.obj);
			break;
		case orderFailedMessage:
			tipsLayout.setState(2);
			break;
		case showLoadingMessage:
            if (loadingDialog == null) {
            	loadingDialog = new LoadingDialog(this, "请稍后...");
            }
            loadingDialog.show();
			break;
		case hideLoadingMessage:
            if (loadingDialog != null) {
            	loadingDialog.dismiss();
            }
			break;
		case payResultMessage:
			handlePayResult(msg);
			break;
		default:
			break;
		}
		// After its own cases, every message, including the codes handled above, is also passed to
		// the base class handler.
		super.handleMessage(msg);

	}

	/**
	 * Takes the text between key followed by "={" and the last closing brace; for section
	 * "resultStatus={9000}" begin is 0 + 14 and end is 18, giving "9000". The section is expected
	 * to contain both markers.
	 */
	private String extractValue(String string, String key) {
		String compareString = key + "={";
		int begin = string.indexOf(compareString)
				+ compareString.length();
		int end = string.lastIndexOf("}");
		return string.substring(begin, end);
	}

	private void handlePayResult(Message msg) {
		String result = (String) msg.obj;
		/*
		 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
		 */
		if (result != null) {
			// The result is a ';'-separated list and only the first section beginning with
			// resultStatus is read; if there is none, status stays null and the failure toast is
			// shown.
			String[] resultSections = result.split(";");
			String status = null;
			for (String section : resultSections) {
				if (section.startsWith("resultStatus")) {
					status = extractValue(section, "resultStatus");
					break;
				}
			}
			if (TextUtils.equals(status, "9000")) {
				ToastUtil.show("支付成功");
			} else {
				// 判断resultStatus 为非"9000"则代表可能支付失败
				// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(status, "8000")) {
					ToastUtil.show("支付结果确认中");

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					ToastUtil.show("支付失败");
				}
			}
			// Whatever the status, a non-null result opens the order list and closes this screen;
			// a null result leaves the screen as it is.
			startActivity(new Intent(this, OrderListActivity.class));
			finish();
		}
	}

    @Override
    public void onLoaded(Bitmap bitmap,String tag) {
        // Any non-null bitmap replaces the icon; tag is not compared with the tag set in
        // bindOrder.
        if (bitmap != null&&iconImage!=null)
        {
        	iconImage.setImageBitmap(bitmap);
        }
    }

}
