/*
 * The login screen. It checks a phone-number username and a 6–16 character alphanumeric password,
 * and pre-fills the last account and its saved password from preferences. A login runs on the
 * worker handler with the MD5 of the password. On success it stores the user in UserHolder,
 * broadcasts the login-success action, saves the account and its deflated password, and finishes.
 * The register screen, opened for a result, closes this screen when it returns RESULT_OK.
 */
package com.zenteno.pengyouwan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.UserLoginApi;
import app.dialog.LoadingDialog;
import app.prefs.GlobalInfo;
import appcore.UserHolder;
import app.util.ImageUtils;
import app.util.Md5Util;
import app.util.ToastUtil;
import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.entity.UserInfo;
import com.zenteno.pengyouwan.hqg.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseCommonTitleFragmentActivity {

    private static final int REQUEST_REGISTER = 0x10;

    /**
     * Unlike the other codes this one is package-visible; it is the background message that starts
     * a login in handleWorkerMessage.
     */
    static final int MSG_LOGIN_REQUEST = 0xAA1;
    private static final int MSG_LOGIN_START = 0xAA2;
    private static final int MSG_LOGIN_SUCCESS = 0xAA3;
    private static final int MSG_LOGIN_FAILED = 0xAA4;

    private EditText usernameInput;
    EditText passwordInput;
    private Button loginButton;
    private TextView forgotPswText;
    private TextView registerText;

    private LoadingDialog loadingDialog;
    private TextView wrongTipsText;

    private View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText("用户登陆");
        initViews();
    }

    private void initViews() {
        forgotPswText = (TextView) this.findViewById(R.id.tv_login_forgot_password);
        forgotPswText.setOnClickListener(clickListener);

        wrongTipsText = (TextView) this.findViewById(R.id.tv_login_wrong_tips);

        usernameInput = (EditText) this.findViewById(R.id.et_login_username);
        usernameInput.setOnFocusChangeListener(new LoginFocusListener(this));
        usernameInput.addTextChangedListener(new UsernameTextWatcher(this));

        passwordInput = (EditText) this.findViewById(R.id.et_login_password);
        passwordInput.setOnFocusChangeListener(new LoginFieldFocusListener(this));

        loginButton = (Button) this.findViewById(R.id.btn_start_login);
        registerText = (TextView) this.findViewById(R.id.tv_start_reg_imdi);

        loginButton.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);

        fillSavedAccount();
    }

    /**
     * The saved password is kept as the deflated bytes of the password, turned into a string with
     * ISO-8859-1. That charset maps each byte 0–255 to one char and back, so getBytes here
     * recovers the exact bytes for inflateBytes. Nothing is filled in unless a last account
     * exists. Any exception leaves the password field empty.
     */
    private void fillSavedAccount() {
        String lastAccount = GlobalInfo.getPreferences().getLastAccount();
        String savedPassword = GlobalInfo.getPreferences().getPengyouwan();
        if (!TextUtils.isEmpty(lastAccount)) {
            usernameInput.setText(lastAccount);
            try {
                String decodedPsw = new String(ImageUtils.inflateBytes(savedPassword.getBytes("ISO-8859-1")));
                passwordInput.setText(decodedPsw);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN_REQUEST:
                sendEmptyUiMessage(MSG_LOGIN_START);
                UserLoginApi loginApi = new UserLoginApi();
                String password = passwordInput.getText().toString().trim();
                String passwordMd5;
                try {
                    passwordMd5 = Md5Util.md5(password);
                    passwordMd5 = passwordMd5.toLowerCase();
                    // Both fields are trimmed before sending, while checkPassword and
                    // checkUsername test the untrimmed text.
                    UserLoginApi.UserLoginResult result = loginApi.login(usernameInput.getText().toString().trim(), passwordMd5);
                    if (result != null && result.isSuccess()) {
                        UserInfo userInfo = result.getUser();
                        // The user is stored before the success message is posted, so code
                        // reacting to the later login-success broadcast can already read it from
                        // UserHolder.
                        UserHolder.getInstance().setUserInfo(userInfo);
                        sendEmptyUiMessage(MSG_LOGIN_SUCCESS);
                    } else {
                        String errorMessage = result.getErrorMessage();
                        Message errorMsg = Message.obtain();
                        // A server error text travels in obj. handleMessage falls back to the
                        // generic toast when it is empty.
                        errorMsg.obj = errorMessage;
                        errorMsg.what = MSG_LOGIN_FAILED;
                        sendUiMessage(errorMsg);
                    }
                } catch (AppException e) {
                    // This path carries no obj, so the failure toast shows the generic text.
                    sendEmptyUiMessage(MSG_LOGIN_FAILED);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN_START:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this, "登录中...");
                }
                loadingDialog.show();
                break;
            case MSG_LOGIN_SUCCESS:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    // MainActivity registers for this action to update its tab red dots.
                    sendBroadcast(new Intent("com.pengyouwan.login_success"));

                    GlobalInfo.getPreferences().setLastAccount(usernameInput.getText().toString().trim());
                    // The reverse of fillSavedAccount: it deflates the trimmed password bytes and
                    // stores them as an ISO-8859-1 string, so each byte survives in preferences.
                    byte[] encodedBytes = ImageUtils.deflateBytes(passwordInput.getText().toString().trim().getBytes("ISO-8859-1"));
                    String encodedPsw = new String(encodedBytes, "ISO-8859-1");
                    GlobalInfo.getPreferences().setPengyouwan(encodedPsw);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the screen even when saving the account throws.
                    finish();
                }
                break;
            case MSG_LOGIN_FAILED:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                String message = (String) msg.obj;
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.show("登陆失败");
                } else {
                    ToastUtil.show(message);
                }
                break;
        }
    }

    final void goRegister() {
        hideSoftInput(this);
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the register request closes this screen; other results leave it
        // open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_REGISTER) {
                    finish();
                }
                break;
        }
    }

    /**
     * The && short-circuits, so the password is checked only when the username passes.
     * wrongTipsText therefore shows the username problem first.
     */
    final boolean validateInputs() {
        boolean validUsername = checkUsername();
        return validUsername && checkPassword();
    }

    /**
     * Sets wrongTipsText to one of two messages, or hides it and returns true.
     */
    final boolean checkPassword() {
        boolean result = false;
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            wrongTipsText.setVisibility(View.VISIBLE);
            wrongTipsText.setText("密码不能为空");
        } else if (!isValidPassword(password)) {
            wrongTipsText.setVisibility(View.VISIBLE);
            wrongTipsText.setText("您输入的密码有误，请重新输入");
        } else {
            wrongTipsText.setVisibility(View.INVISIBLE);
            result = true;
        }
        return result;
    }

    private boolean isValidPassword(String password) {
        /**
         * 6 to 16 letters or digits, nothing else
         */
        if (TextUtils.isEmpty(password)) {
            return false;
        } else {
            // Letters and digits only, 6 to 16 of them. For example, "abc123" passes, while
            // "abc12" (5 chars) and "abc_123" fail.
            String regex = "^[0-9a-zA-Z]{6,16}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(password);
            return m.find();
        }
    }

    /**
     * Works like checkPassword and writes to the same tip view, so a later check overwrites this
     * message.
     */
    final boolean checkUsername() {
        boolean result = false;
        String username = usernameInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            wrongTipsText.setVisibility(View.VISIBLE);
            wrongTipsText.setText("用户名不能为空");
        } else if (!isValidUsername(username)) {
            wrongTipsText.setVisibility(View.VISIBLE);
            wrongTipsText.setText("请输入正确的手机号");
        } else {
            wrongTipsText.setVisibility(View.INVISIBLE);
            result = true;
        }
        return result;
    }

    private boolean isValidUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        } else {
            // The same pattern as the reset screen's phone check: 11 digits, starting with "1" and
            // then 3–9.
            String regex = "^1[3-9]\\d{9}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(username);
            return m.find();
        }
    }

    final void goGetbackPsw() {
        hideSoftInput(this);
        Intent intent = new Intent(this, GetbackPswActivity.class);
        startActivity(intent);
    }
}
