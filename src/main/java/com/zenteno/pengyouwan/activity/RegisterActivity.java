/*
 * Registers a new account by phone number, SMS code, password and QQ number. Button clicks check
 * the inputs on the UI side, then post message codes with sendEmptyBackgroundMessage.
 * handleWorkerMessage runs the phone check or the registration request for those codes. It reports
 * back with sendEmptyUiMessage codes, which handleMessage turns into dialog, toast and button
 * updates. On success the user is stored in UserHolder, the login broadcast is sent, the account
 * and a deflated password are saved to preferences, and the activity finishes.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.api.PhoneCheckApi;
import app.api.SmsVerifyApi;
import app.dialog.LoadingDialog;
import app.prefs.GlobalInfo;
import appcore.UserHolder;
import com.zenteno.framwork.base.AppException;
import app.util.ImageUtils;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.entity.UserInfo;
import com.zenteno.pengyouwan.hqg.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseCommonTitleFragmentActivity {

	/**
	 * The codes below are the values that handleMessage and handleWorkerMessage switch on, so each
	 * must stay distinct within this class or a message would land in the wrong case.
	 */
	private final int msgShowProgress = 0x2a1;

	private final int msgRequestCode = 0X2a0;

	private final int msgRegister = 0X2a2;

	private final int msgCodeFailed = 0X2a3;

	/**
	 * Unlike most codes here, this one and msgCountdownTick are package-private. handleMessage
	 * re-enables the code button on msgCodeReset and shows msg.arg1 as remaining seconds on
	 * msgCountdownTick.
	 */
	final int msgCodeReset = 0X2a4;

	final int msgCountdownTick = 0X2a5;

	private final int msgCodeSent = 0X2a6;

	private final int msgRegisterFailed = 0X2a7;

	private final int msgRegisterSuccess = 0X2a8;

	private EditText qqEdit;

	private EditText phoneEdit;

	private EditText passwordEdit;

	private EditText confirmPasswordEdit;

	private EditText verifyCodeEdit;

	/**
	 * Package-private. onGetCodeClick makes it unclickable, and in this class only msgCodeReset
	 * makes it clickable again.
	 */
	Button validateCodeButton;

	private Button submitButton;

	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitle();

		initViews();
	}

	private void initViews() {
		qqEdit = (EditText) findViewById(R.id.et_login_qq);
		phoneEdit = (EditText) findViewById(R.id.et_register_phone);
		passwordEdit = (EditText) findViewById(R.id.et_login_psw);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_psw);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verfiy_code);

		validateCodeButton = (Button) findViewById(R.id.btn_request_validate_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		validateCodeButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * Validates the phone number and checks the network, then queues the code request. An invalid
	 * number or no network returns early, and the button stays clickable.
	 */
	final void onGetCodeClick() {
		hideSoftInput(RegisterActivity.this);
		boolean checked = checkPhoneValid();
		if (checked) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtil.show("请检查您的网络连接");
				return;
			}
			// 通过网络获取验证码
			validateCodeButton.setClickable(false);
			// The button is disabled before the request is queued, so repeated taps cannot queue
			// more requests while one is pending.
			sendEmptyBackgroundMessage(msgRequestCode);
		}
	}

	/**
	 * Checks run in a fixed order: phone, passwords, verify code, QQ, then network. The first
	 * failure shows its toast and stops, so the user sees only one message per tap.
	 */
	final void onRegisterClick() {
		hideSoftInput(RegisterActivity.this);

		boolean checked = checkRegisterInputs();
		if (checked) {
			if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
				ToastUtil.show("请输入验证码");
				return;
			}

			if (TextUtils.isEmpty(qqEdit.getText().toString())) {
				ToastUtil.show("请输入qq号码");
				return;
			}
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ToastUtil.show("请检查您的网络连接");
				return;
			}
			// 通过网络提交注册
			sendEmptyBackgroundMessage(msgRegister);
		}
	}

	/**
	 * Both fields are trimmed before checking. For example, "abc12345" and " abc12345 " pass, but
	 * "abc1234" fails the 8-character minimum even when both fields match.
	 */
	private boolean checkPasswords() {
		boolean checked = false;

		String pswString = passwordEdit.getText().toString().trim();
		String confirmPswString = confirmPasswordEdit.getText().toString()
				.trim();

		if (TextUtils.isEmpty(pswString) || TextUtils.isEmpty(confirmPswString)) {
			ToastUtil.show("密码不能为空");
		} else if (pswString.length() < 8 || confirmPswString.length() < 8) {
			ToastUtil.show("密码不能少于8位");
		} else if (!(pswString.equals(confirmPswString))) {
			ToastUtil.show("两次密码不一致");
		} else {
			checked = true;
		}
		return checked;
	}

	private boolean checkRegisterInputs() {
		boolean checked = false;
		// && short-circuits, so an invalid phone skips checkPasswords and only the phone toast
		// appears.
		checked = (checkPhoneValid()) && (checkPasswords());
		return checked;
	}

	@Override
	public void handleWorkerMessage(Message msg) {
		super.handleWorkerMessage(msg);
		switch (msg.what) {

		case msgRequestCode:
			checkPhoneAndSendCode();
			break;

		case msgRegister:
			sendEmptyUiMessage(msgShowProgress);
			SmsVerifyApi api = new SmsVerifyApi();
			String username = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Only the lower-case hex MD5 of the trimmed password is sent; the plain text is not
			// passed to the API.
			String passwordMd5 = Md5Util.md5(password).toLowerCase();
			try {
				String qqString = qqEdit.getText().toString().trim();
				// The phone number is passed both as the user name and as the phone argument.
				SmsVerifyApi.SmsVerifyResult result = api.requestSmsVerify(username,
						passwordMd5, username, verifyCodeEdit.getText().toString(),
						qqString);

				if (result != null) {
					if (result.isSuccess()) {
						UserInfo userInfo = new UserInfo();
						userInfo.setPhone(username);
						userInfo.setUserName(username);
						userInfo.setQq(qqString);
						userInfo.setSession(result.getSession());
						userInfo.setNewsCount(result.getHaveMsg());
						UserHolder.getInstance().setUserInfo(userInfo);
						sendEmptyUiMessage(msgRegisterSuccess);
					} else {
						// A rejected registration reuses msgCodeSent, which only dismisses the
						// progress dialog. The server's own message, if any, is the only feedback
						// shown.
						sendEmptyUiMessage(msgCodeSent);
						String info = result.getMessage();
						if (info != null) {
							ToastUtil.show(info);
						}
					}

				} else {
					sendEmptyUiMessage(msgRegisterFailed);
				}
			} catch (AppException e) {
				sendEmptyUiMessage(msgRegisterFailed);
				e.printStackTrace();
			}

			break;
		}
	}

	/**
	 * Does nothing when the trimmed phone is empty. Otherwise it shows progress, starts the
	 * countdown, then calls the phone-check API. A null result, a non-success result and an
	 * AppException all end in msgCodeFailed.
	 */
	private void checkPhoneAndSendCode() {
		final String phoneString = phoneEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneString)) {
			sendEmptyUiMessage(msgShowProgress);
			// The countdown starts before the request returns, so it runs whether or not the code
			// is actually sent.
			startCountdown();
			PhoneCheckApi phoneCheckApi = new PhoneCheckApi();

			try {
				PhoneCheckApi.PhoneCheckResult result = phoneCheckApi
						.checkPhone(phoneString);
				if (result != null && result.isSuccess()) {
					sendEmptyUiMessage(msgCodeSent);
				} else {
					sendEmptyUiMessage(msgCodeFailed);
				}
			} catch (AppException e) {
				sendEmptyUiMessage(msgCodeFailed);
				e.printStackTrace();
			}
		}
	}

	// 启动countdown线程

	private void startCountdown() {
		// A new thread is started on every call; nothing here stops an earlier one.
		new Thread(new RegisterCountdownRunnable(this)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case msgShowProgress:
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(this, "请稍后");
			}
			progressDialog.show();
			break;

		case msgCodeFailed:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			ToastUtil.show("获取验证码失败，请重试");
			break;

		case msgCodeReset:
			validateCodeButton.setClickable(true);
			validateCodeButton.setText("获取验证码");
			break;
		case msgCountdownTick:
			// An arg1 of 45, for example, shows "45秒" on the button.
			validateCodeButton.setText(msg.arg1 + "秒");
			break;
		case msgCodeSent:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			break;
		case msgRegisterFailed:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			ToastUtil.show("注册失败，请稍后重试");
			break;
		case msgRegisterSuccess:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			try{
				// The broadcast and RESULT_OK are sent before anything is saved, so a save failure
				// below still reports success to the caller.
				sendBroadcast(new Intent("com.pengyouwan.login_success"));

				setResult(RESULT_OK);
						
				// 记住当前登录的账号
				GlobalInfo.getPreferences().setLastAccount(
						phoneEdit.getText().toString().trim());
				
				// The trimmed password is encoded as ISO-8859-1, deflated, then turned back into a
				// String with the same charset. That charset maps each byte value 0 to 255 to one
				// char, so the deflated bytes survive being stored as a string.
				byte[] psw = (passwordEdit.getText().toString().trim())
					.getBytes("ISO-8859-1");
				psw = ImageUtils.deflateBytes(psw);
				GlobalInfo.getPreferences().setPengyouwan(new String(psw, "ISO-8859-1"));
		
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// finish runs in finally, so the screen closes even when saving the account or
				// password throws.
				finish();
			}
			break;

		}
	}

	private boolean checkPhoneValid() {
		boolean valid = false;
		if (isValidPhone(phoneEdit.getText().toString().trim())) {
			valid = true;
		} else {
			ToastUtil.show("请输入正确的手机号码！");
		}
		return valid;
	}

	private boolean isValidPhone(String phoneString) {
		boolean valid = false;
		if (!TextUtils.isEmpty(phoneString)) {
			// The pattern requires 11 digits: a 1, then a digit from 3 to 9, then nine more.
			// "13812345678" matches; "12812345678" and "1381234567" do not.
			String pattern = "^1[3-9]\\d{9}$";
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(phoneString);
			valid = m.matches();
		}
		return valid;
	}

	private void initTitle() {
		setTitleText("注册账号");
	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when initViews attaches it to both buttons.
	 */
	private View.OnClickListener clickListener = new RegisterClickListener(this);
}
