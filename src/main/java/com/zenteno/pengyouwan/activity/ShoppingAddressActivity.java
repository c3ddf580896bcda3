/*
 * Collects the delivery and game-account details a commodity needs and submits a recharge order.
 * The commodity comes from the intent, and its required-fields string of digit flags decides which
 * input rows are shown, pre-filled and validated. Input is copied into the phone, qq, nick,
 * account and psw fields by checkRequiredFields; role and area are read from fields without an
 * input box here. The createOrderMsg worker handler saves these values as JSON in preferences,
 * sends them to RechargeApi, and on success opens the order detail screen. handleMessage shows the
 * dialogs and toasts for the outcome, and also parses payment results posted as msgPayResult.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.api.RechargeApi;
import app.dialog.AreaSelectDialog;
import app.dialog.ContactDialog;
import app.dialog.LoadingDialog;
import app.dialog.PriceSelectDialog;
import app.prefs.GlobalInfo;
import appcore.UserHolder;
import com.zenteno.framwork.base.AppException;
import app.util.ImageUtils;
import app.util.ToastUtil;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.entity.UserInfo;
import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShoppingAddressActivity extends BaseCommonTitleFragmentActivity {

	private final int requestCode = 100;

	/**
	 * Handled by handlePayResult, which expects msg.obj to be the payment result string.
	 */
	private static final int msgPayResult = 3540;// 支付结果

	private static final int msgCreateOrderFail = 3585;

	/**
	 * The code handleWorkerMessage runs order creation for; package-private, unlike the other
	 * codes.
	 */
	final int createOrderMsg = 3585;

	private static final int msgShowProgress = 3586;

	private static final int msgHideProgress = 3587;

	private static final int msgOrderRefused = 3588;

	Commodity commodity;

	private View extraView;

	private View roleSelectLayout;

	private View areaSelectLayout;

	private View qqLayout;

	private View nickLayout;

	private View autoNickLayout;

	private View accountLayout;

	private View pswLayout;

	private CheckBox agreeBtn;

	private EditText phoneEdit;

	private EditText qqEdit;

	TextView roleText;

	TextView areaText;

	private EditText nickEdit;

	private EditText accountEdit;

	private EditText pswEdit;

	private Button submitButton;

	/**
	 * area and role start as "" so the isEmpty checks in checkRequiredFields fail until a value is
	 * set. phone and qq start null and are filled by checkRequiredFields.
	 */
	String area = "";

	String phone;

	String qq;

	String role = "";

	String nick = "";

	String account = "";

	String psw = "";

	private LoadingDialog progressDialog;

	private ContactDialog tipDialog;

	AreaSelectDialog areaDialog = null;

	PriceSelectDialog roleDialog = null;

	private String orderId;

	/**
	 * Sent to the order API as 1 when true and 0 when false.
	 */
	boolean agreed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_address);
		initTitle();
		initViews();
	}

	private void initViews() {

		// The activity cannot work without a commodity, so a missing extra fails fast here instead
		// of as a later null dereference.
		commodity = getIntent().getParcelableExtra("commodity");
		if (commodity == null) {
			throw new IllegalArgumentException("commodity is null");
		}
		extraView = findViewById(R.id.tv_extra);

		areaSelectLayout = findViewById(R.id.layout_area);
		roleSelectLayout = findViewById(R.id.layout_roles);
		qqLayout = findViewById(R.id.layout_qq);
		nickLayout = findViewById(R.id.layout_nick);
		autoNickLayout = findViewById(R.id.layout_autonick);

		agreeBtn = (CheckBox) findViewById(R.id.cb_check);
		areaText = (TextView) findViewById(R.id.tv_game_area);
		roleText = (TextView) findViewById(R.id.tv_game_role);
		nickEdit = (EditText) findViewById(R.id.et_game_nick);
		accountEdit = (EditText) findViewById(R.id.et_game_account);
		pswEdit = (EditText) findViewById(R.id.et_game_psw);
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		qqEdit = (EditText) findViewById(R.id.et_qq_num);
		submitButton = (Button) findViewById(R.id.btn_submit);
		accountLayout = findViewById(R.id.layout_account);
		pswLayout = findViewById(R.id.layout_psw);

		submitButton.setOnClickListener(clickListener);
		roleText.setOnClickListener(clickListener);
		areaText.setOnClickListener(clickListener);
		agreeBtn.setOnCheckedChangeListener(new ShoppingAddressCheckedListener(this));

		// The extra view is shown only for recharge types 1 and 3.
		int rechargeType = commodity.getRechargeType();
		if (rechargeType != 1 && rechargeType != 3) {
			extraView.setVisibility(View.GONE);
		} else {
			extraView.setVisibility(View.VISIBLE);
		}

		updateFieldVisibility(commodity.getRequiredFields());
		fillSavedInfo();
	}

	

	/**
	 * Each digit in the string toggles one row: 0 account, 1 password, 2 QQ, 3 role, 4 nick, 5
	 * auto nick, 7 area. For example, "027" shows the account, QQ and area rows and hides the
	 * rest.
	 */
	private void updateFieldVisibility(String remark) {
		if (remark.contains("0")) {
			accountLayout.setVisibility(View.VISIBLE);
		} else {
			accountLayout.setVisibility(View.GONE);
		}

		if (remark.contains("1")) {
			pswLayout.setVisibility(View.VISIBLE);
		} else {
			pswLayout.setVisibility(View.GONE);
		}

		if (remark.contains("2")) {
			qqLayout.setVisibility(View.VISIBLE);
		} else {
			qqLayout.setVisibility(View.GONE);
		}

		if (remark.contains("3")) {
			roleSelectLayout.setVisibility(View.VISIBLE);
		} else {
			roleSelectLayout.setVisibility(View.GONE);
		}

		if (remark.contains("4")) {
			nickLayout.setVisibility(View.VISIBLE);
		} else {
			nickLayout.setVisibility(View.GONE);
		}

		if (remark.contains("5")) {
			autoNickLayout.setVisibility(View.VISIBLE);
		} else {
			autoNickLayout.setVisibility(View.GONE);
		}

		if (remark.contains("7")) {
			areaSelectLayout.setVisibility(View.VISIBLE);
		} else {
			areaSelectLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Prefers the JSON saved by saveAccountInfo and fills only the fields the current commodity
	 * requires. When nothing is saved, it falls back to the phone and QQ of the logged-in user, if
	 * there is one.
	 */
	private void fillSavedInfo() {
		String localJson = GlobalInfo.getPreferences().getShoppingAddress();
		if ((localJson != null) && (localJson != "")) {
			try {
				String remark = commodity.getRequiredFields();
				JSONObject jsonReader = new JSONObject(localJson);
				// getString throws when "phone" is absent. The catch below then skips every later
				// field, while the optString reads that follow fall back to "".
				phoneEdit.setText(jsonReader.getString("phone"));
				
				if (remark.contains("2")) {
					qqEdit.setText(jsonReader.optString("qq"));
				}
				if (remark.contains("4")) {
					nickEdit.setText(jsonReader.optString("nick"));
				}

				if (remark.contains("0")) {
					accountEdit.setText(jsonReader.optString("account"));
				}

				if (remark.contains("1")) {
					// This reverses saveAccountInfo: the ISO-8859-1 string is turned back into the
					// deflated bytes, then inflated.
					byte[] psw = jsonReader.getString("psw").getBytes(
							"ISO-8859-1");
					psw = ImageUtils.inflateBytes(psw);
					pswEdit.setText(new String(psw));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			UserInfo uinfo = UserHolder.getInstance().getUserInfo();
			if (uinfo != null) {
				String phoneNum = uinfo.getPhone();
				if (!TextUtils.isEmpty(phoneNum)) {
					phoneEdit.setText(phoneNum);
				}
				String qq = uinfo.getQq();
				if (qq != null) {
					qqEdit.setText(qq);
				}
			}
		}
	}

	// 显示区服弹出框
	/*
	 * 说明：当游戏服务区域偏多时，可分成100 一组，这样降低显示区服名称列表，增加用户体验
	 */
	final void showAreaDialog() {
		// The dialog and its groups are built once and reused. When the commodity has no areas, an
		// empty dialog is still shown.
		if (areaDialog == null) {
			areaDialog = new AreaSelectDialog(this);
			areaDialog.setTitleText("区服选择");
			ArrayList<String> servers = commodity.getAreas();
			ArrayList<String> provinces = new ArrayList<String>();
			ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
			if ((servers != null)) {
				if (servers.size() > 0) {
					int len = servers.size();
					// Servers are grouped in hundreds. With 250 servers, groupCount is 3, and the
					// loop adds labels "201-300", "101-200" and "1-100" in that order.
					int groupCount = (int) Math.ceil((double) len / 100);
					int endIndex = len;
					int i;
					int startIndex = 0;
					while (groupCount > 0) {
						provinces.add(1 + (groupCount - 1) * 100 + "-"
								+ groupCount * 100);
						ArrayList<String> subServers = new ArrayList<String>();
						// With 250 servers, endIndex is 50, 150 and then 250, so the slices hold
						// items 0 to 49, 50 to 149 and 150 to 249, taken from the start of the
						// list.
						endIndex = len - (groupCount - 1) * 100;
						for (i = startIndex; i < endIndex; i++) {
							subServers.add(servers.get(i));
						}
						startIndex = endIndex;
						cities.add(subServers);
						groupCount--;
					}
					areaDialog.setProvinces(provinces);
					// The first group's servers are shown before any group is tapped.
					areaDialog.setCities(cities.get(0), 0);

					areaDialog
							.setProvinceClickListener(new ShoppingAddressItemClickListener(
									this, cities));
					areaDialog
							.setCityClickListener(new ShoppingAddressAreaClickListener(
									this));
				}
			}
		}
		areaDialog.show();
	}

	// 显示职业弹出框

	final void showRoleDialog() {
		// Built once from the commodity's roles and reused on later taps.
		if (roleDialog == null) {
			roleDialog = new PriceSelectDialog(this);
			roleDialog.setPrices(commodity.getRoles());
			roleDialog.setTitleText("请选择游戏职业");
			roleDialog.setListener(roleSelectListener);
		}
		roleDialog.show();
	}

	private PriceSelectDialog.PriceSelectListener roleSelectListener = new ShoppingAddressSelectListener(
			this);

	@Override
	public void handleWorkerMessage(Message msg) {
		switch (msg.what) {
		case createOrderMsg:
			sendEmptyUiMessage(msgShowProgress);
			// The entered values are saved before the request, so they are kept for next time even
			// if the order fails.
			saveAccountInfo();
			RechargeApi rechargeApi = new RechargeApi();
			try {
				int isAgreed = (agreed) ? 1 : 0;
				RechargeApi.RechargeResult result = null;

				String serverAlias = "";
				String serverId = "";
				String remark = commodity.getRequiredFields();
				if (remark.contains("7")) {
					// The area text must hold at least two space-separated parts. For "S1 1001",
					// the alias is "S1" and the server id is "1001"; a single word such as "S1" is
					// rejected.
					String areaParts[] = area.split(" ");
					if ((areaParts == null) || (areaParts.length <= 1)) {
						sendEmptyUiMessage(msgHideProgress);
						ToastUtil.show("区服信息有误，请联系客服");
						// This break leaves the switch, so no request is sent.
						break;
					} else {
						serverAlias = areaParts[0];
						serverId = areaParts[1];
					}
				}
				// An empty string is passed where no area is required. The role, nick, account,
				// psw, phone and qq values are the ones checkRequiredFields last read.
				result = rechargeApi
						.submitRecharge(
								UserHolder.getInstance().getSession(),
								commodity.getId(), 1, serverAlias, role, nick, "",
								account, psw, phone, qq, commodity.getPrice(),
								commodity.getMarketPrice(), commodity.getPlatform(),
								commodity.getChannel().getId(), isAgreed, serverId);
				if ((result != null) && (result.isSuccess())) {
					sendEmptyUiMessage(msgHideProgress);
					orderId = result.getOrderId();
					// The new order's id goes to the detail screen, and this screen closes so the
					// user cannot resubmit from it.
					startActivity(OrderDetailActivity.createIntent(this,
							orderId));

					finish();

				} else {
					sendEmptyUiMessage(msgHideProgress);
					String error = result != null ? result.getMessage() : null;
					if (error != null) {
						// The server's message travels in obj so handleMessage can show it in the
						// tip dialog.
						Message errorMsg = Message.obtain();
						errorMsg.what = msgOrderRefused;
						errorMsg.obj = error;
						sendUiMessage(errorMsg);
					} else {
						ToastUtil.show("服务器异常,请联系客服人员");
					}
				}
			} catch (AppException e) {
				sendEmptyUiMessage(msgCreateOrderFail);
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Stores nick, phone, qq, account and the deflated password as one JSON string. A failure
	 * while building it is only printed, and whatever was put so far is still saved.
	 */
	private void saveAccountInfo() {
		JSONObject jsBean = new JSONObject();
		try {
			jsBean.put("nick", nick);
			jsBean.put("phone", phone);
			jsBean.put("qq", qq);
			jsBean.put("account", account);
			byte[] pswBytes = psw.getBytes("ISO-8859-1");
			pswBytes = ImageUtils.deflateBytes(pswBytes);
			jsBean.put("psw", new String(pswBytes,"ISO-8859-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		GlobalInfo.getPreferences().setShoppingAddress(jsBean.toString());
	}

	/**
	 * Checks role, nick, account, password, area, phone and QQ in that order. It returns false
	 * with one toast at the first empty one, and copies the trimmed edit text into the matching
	 * field as it goes.
	 */
	final boolean checkRequiredFields(String remark) {
		boolean result = false;
		if (remark.contains("3")) {
			if (TextUtils.isEmpty(role)) {
				ToastUtil.show("游戏职业称不能为空");
				return result;
			}
		}
		if (remark.contains("4")) {
			nick = nickEdit.getText().toString().trim();
			if (TextUtils.isEmpty(nick)) {
				ToastUtil.show("角色名称不能为空");
				return result;
			}
		}

		if (remark.contains("0")) {
			account = accountEdit.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				ToastUtil.show("续充套餐需要填写续充账号");
				return result;
			}
		}

		if (remark.contains("1")) {
			psw = pswEdit.getText().toString().trim();
			if (TextUtils.isEmpty(psw)) {
				ToastUtil.show("续充套餐需填写账号信息");
				return result;
			}
		}

		if (remark.contains("7")) {
			if (TextUtils.isEmpty(area)) {
				ToastUtil.show("游戏区服不能为空");
				return result;
			}
		}

		phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("请填写收货手机");
			return result;
		}

		// QQ is read only when flag 2 is present; otherwise the qq field keeps its earlier value,
		// null on the first pass.
		if (remark.contains("2")) {
			qq = qqEdit.getText().toString().trim();
			if (TextUtils.isEmpty(qq)) {
				ToastUtil.show("请填写联系qq");
				return result;
			}
		}
		result = true;
		return result;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case msgCreateOrderFail:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			ToastUtil.show("无法生成订单，请联系客服");
			break;
		case msgShowProgress:
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(this, "请稍后...");
			}
			progressDialog.show();
			break;

		case msgHideProgress:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			break;

		case msgPayResult:
			handlePayResult(msg);
			break;

		case msgOrderRefused:
			if (tipDialog == null) {
				initTipDialog();
			}
			// msg.obj holds the server's refusal text set in handleWorkerMessage.
			tipDialog.setContentText((CharSequence) msg.obj);
			tipDialog.show();
			break;
		}
	}

	// 取出 name={...} 中的值
	private String extractValue(String str, String name) {
		// For "resultStatus={9000}", the tag is "resultStatus={", the value starts right after it,
		// and it ends before the last "}", giving "9000".
		String tag = name + "={";
		int startIndex = str.indexOf(tag) + tag.length();
		return str.substring(startIndex, str.lastIndexOf("}"));
	}

	/**
	 * 处理返回的支付结果
	 */
	private void handlePayResult(Message msg) {
		String payResult = (String) msg.obj;
		if (payResult != null) {

			// The result is split on ";" and the first item starting with "resultStatus" is used.
			// A missing item leaves resultStatus null, which falls through to the failure toast.
			String[] params = payResult.split(";");
			String resultStatus = null;
			for (String item : params) {
				if (item.startsWith("resultStatus")) {
					resultStatus = extractValue(item, "resultStatus");
					break;
				}
			}
			if (TextUtils.equals(resultStatus, "9000")) {
				// A 9000 status sets result code 16 for the caller and closes this screen; 8000
				// only reports that the result is being confirmed.
				setResult(16);
				finish(); // 支付成功就关闭支付界面
				ToastUtil.show("支付成功");
			} else if (TextUtils.equals(resultStatus, "8000")) {
				ToastUtil.show("支付结果确认中");
			} else {
				ToastUtil.show("支付失败");
			}
		}
	}

	private void initTipDialog() {
		tipDialog = new ContactDialog(this);
		tipDialog.setTitleText("温馨提示");
		tipDialog.setOkButtonText("知道了");
	}

	private void initTitle() {
		setTitleText("填写收货信息");
	}

	/**
	 * Puts the commodity under the "commodity" key that initViews reads; without it the activity
	 * throws on start.
	 */
	public static Intent createIntent(Context context, Commodity commodity) {
		Intent intent = new Intent(context, ShoppingAddressActivity.class);
		intent.putExtra("commodity", commodity);
		return intent;
	}

	/**
	 * 点击事件监听
	 */

	private View.OnClickListener clickListener = new ShoppingAddressClickListener(this);
}
