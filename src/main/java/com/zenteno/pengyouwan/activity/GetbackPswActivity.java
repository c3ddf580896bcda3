/*
 * A password-reset screen. It checks a phone number, asks the server to send a verification code,
 * then submits the phone, the code and the MD5 of a new password. UI-thread methods post
 * MSG_REQUEST_CODE or MSG_CHANGE_PSW to a background handler, and handleWorkerMessage makes the
 * API call. The result comes back as a UI message that handleMessage uses to dismiss the shared
 * loading dialog, show a toast, or finish the activity. Pressing send-code disables its button,
 * and only an MSG_CODE_IDLE message enables it again.
 */
package com.zenteno.pengyouwan.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.PhoneCheckApi;
import app.api.ResetPasswordApi;
import app.dialog.LoadingDialog;
import app.util.Md5Util;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetbackPswActivity extends BaseCommonTitleFragmentActivity {

    /**
     * MSG_CHANGE_PSW and MSG_REQUEST_CODE are handled in handleWorkerMessage; the other codes are
     * handled in handleMessage. MSG_COUNTDOWN_TICK and MSG_CODE_IDLE are package-visible, so other
     * classes in this package can post them. The tick carries the seconds left in arg1.
     */
    private final int MSG_SHOW_LOADING = 673;
    private final int MSG_REQUEST_CODE = 672;
    private final int MSG_CHANGE_PSW = 674;
    private final int MSG_CHANGE_SUCCESS = 679;
    private final int MSG_CHANGE_FAILED = 680;
    private final int MSG_CODE_SEND_FAILED = 675;
    final int MSG_COUNTDOWN_TICK = 677;
    private final int MSG_CODE_SENT = 678;
    final int MSG_CODE_IDLE = 676;

    private LoadingDialog loadingDialog;

    TextView accountTipsText;
    TextView phoneErrorTipText;
    EditText phoneInput;
    Button sendCodeButton;
    private EditText codeInput;
    private EditText newPswInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getback_psw);
        setupTitle();
        initViews();
    }

    private void initViews() {
        newPswInput = (EditText) this.findViewById(R.id.et_new_psw);
        accountTipsText = (TextView) this.findViewById(R.id.register_account_tips);
        phoneErrorTipText = (TextView) this.findViewById(R.id.tv_register_phone_error_tip);

        phoneInput = (EditText) this.findViewById(R.id.et_register_input_phone_num);
        phoneInput.addTextChangedListener(new GetbackPswFieldWatcher(this));
        phoneInput.setOnFocusChangeListener(new GetbackPswFocusListener(this));

        sendCodeButton = (Button) findViewById(R.id.btn_request_validate_code);
        sendCodeButton.setOnClickListener(new GetbackPswClickListener(this));
        codeInput = (EditText) findViewById(R.id.et_register_input_validate_code);
        codeInput.addTextChangedListener(new GetbackPswCodeWatcher(this));
        codeInput.setOnFocusChangeListener(new GetbackPswCodeFocusListener(this));

        submitButton = (Button) findViewById(R.id.btn_register_submit);
        submitButton.setOnClickListener(new GetbackPswSubmitListener(this));

        phoneInput.requestFocus();
    }

    /**
     * Runs the checks in order: phone, non-empty code, new password, then network. The first
     * failure shows a tip or toast and returns. Only input that passes all four reaches the
     * background handler.
     */
    final void onSubmit() {
        hideSoftInput(this);
        boolean validPhone = checkPhone();
        if (!validPhone) {
            return;
        }
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        boolean validPsw = checkNewPsw();
        if (!validPsw) {
            return;
        }
        boolean isNetOk = NetworkUtil.isNetworkAvailable(this);
        if (!isNetOk) {
            ToastUtil.show("请检查您的网络连接");
            return;
        }
        sendEmptyBackgroundMessage(MSG_CHANGE_PSW);
    }

    /**
     * Measures the untrimmed text, but handleWorkerMessage trims it before hashing. For example,
     * "1234567" (7 chars) is rejected, while "  123456  " (10 chars) passes and the hash sent is
     * that of "123456".
     */
    private boolean checkNewPsw() {
        boolean result = false;
        String password = newPswInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入新密码");
        } else if (password.length() < 8) {
            ToastUtil.show("密码长度不能少于8位");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        super.handleWorkerMessage(msg);
        switch (msg.what) {
            // Runs on the worker thread and reads the EditText contents there. It posts
            // MSG_SHOW_LOADING first, so the dialog appears while the request runs.
            case MSG_CHANGE_PSW:
                sendEmptyUiMessage(MSG_SHOW_LOADING);
                ResetPasswordApi getbackApi = new ResetPasswordApi();
                String password = newPswInput.getText().toString().trim();
                String passwordMd5 = null;
                try {
                    passwordMd5 = Md5Util.md5(password);
                    // Lower-cases the hex digest before sending it.
                    passwordMd5 = passwordMd5.toLowerCase();
                    ResetPasswordApi.ResetResult result = getbackApi.resetPassword(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim(), passwordMd5);
                    // Success needs a non-null result with both isSuccess() and getSuccess() true.
                    // Anything else, including an AppException, is reported as MSG_CHANGE_FAILED.
                    if (result != null && result.isSuccess() && result.getSuccess()) {
                        sendEmptyUiMessage(MSG_CHANGE_SUCCESS);
                    } else {
                        sendEmptyUiMessage(MSG_CHANGE_FAILED);
                    }
                } catch (AppException e) {
                    sendEmptyUiMessage(MSG_CHANGE_FAILED);
                    e.printStackTrace();
                }
                break;
            case MSG_REQUEST_CODE:
                requestVerifyCode();
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The loading dialog is created once and reused by every later request.
            case MSG_SHOW_LOADING:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this, "请稍后");
                }
                loadingDialog.show();
                break;
            // Re-enables the send-code button that onSendCode disabled and restores its label.
            case MSG_CODE_IDLE:
                sendCodeButton.setClickable(true);
                sendCodeButton.setText("获取验证码");
                break;
            case MSG_CODE_SEND_FAILED:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show("获取验证码失败，请重试");
                break;
            // For example, arg1 = 45 sets the label to "等候45秒".
            case MSG_COUNTDOWN_TICK:
                int secondLeft = msg.arg1;
                sendCodeButton.setText("等候" + secondLeft + "秒");
                break;
            case MSG_CODE_SENT:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            // On success, dismisses the dialog, shows the toast, and closes the screen.
            case MSG_CHANGE_SUCCESS:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show("修改成功，请重新登陆");
                finish();
                break;
            case MSG_CHANGE_FAILED:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show("修改失败，请重试");
                break;
        }
    }

    /**
     * Disables the button before posting, so repeated taps cannot queue more code requests until
     * MSG_CODE_IDLE arrives.
     */
    final void onSendCode() {
        hideSoftInput(this);
        boolean valid = checkPhone();
        if (!valid) {
            return;
        }
        boolean isNetOk = NetworkUtil.isNetworkAvailable(this);
        if (!isNetOk) {
            ToastUtil.show("请检查您的网络连接");
            return;
        }
        sendCodeButton.setClickable(false);
        sendEmptyBackgroundMessage(MSG_REQUEST_CODE);
    }

    /**
     * Runs on the worker thread. The countdown starts before the API call, so it runs even when
     * sending the code fails.
     */
    private void requestVerifyCode() {
        String phoneNumber = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        sendEmptyUiMessage(MSG_SHOW_LOADING);
        startCountdown();
        PhoneCheckApi phoneCheckApi = new PhoneCheckApi();
        try {
            PhoneCheckApi.PhoneCheckResult result = phoneCheckApi.checkPhone(phoneNumber);
            if (result != null && result.isSuccess()){
                sendEmptyUiMessage(MSG_CODE_SENT);
            } else {
                sendEmptyUiMessage(MSG_CODE_SEND_FAILED);
            }
        } catch (AppException e) {
            sendEmptyUiMessage(MSG_CODE_SEND_FAILED);
            e.printStackTrace();
        }
    }

    private void startCountdown() {
        // Each code request starts a new countdown thread.
        Thread countDownThread = new Thread(new CountdownRunnable(this));
        countDownThread.start();
    }

    /**
     * On failure, shows the tip text. It does not hide a tip that is already showing when the
     * phone becomes valid.
     */
    final boolean checkPhone() {
        boolean result = false;
        String phone = phoneInput.getText().toString().trim();
        if(isValidPhone(phone)){
            result = true;
        }else{
            accountTipsText.setText("请输入正确的手机号码！");
            accountTipsText.setVisibility(View.VISIBLE);
        }
        return result;
    }

    private boolean isValidPhone(String phoneNumber) {
        if(TextUtils.isEmpty(phoneNumber)){
            return false;
        }else {
            // Accepts exactly 11 digits with "1" first and 3–9 second. For example, "13800000000"
            // passes and "12800000000" fails; matches() requires the whole string to fit.
            String regex = "^1[3-9]\\d{9}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phoneNumber);
            return m.matches();
        }
    }

    private void setupTitle() {
        setTitleText("找回密码");
    }
}
