/*
 * Lets a signed-in user change the password: the worker-side handler reads the old and new fields,
 * sends their lower-cased MD5 hashes through ChangePasswordApi, and reports back to handleMessage
 * with successMsg or failMsg. handleMessage owns the loading dialog, creating it lazily on
 * loadingMsg and dismissing it on either outcome, and successMsg also finishes the activity.
 * checkOldPassword and checkNewPassword only validate the fields and toast the first problem
 * found; neither sends a message.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;

import app.api.ChangePasswordApi;
import app.dialog.LoadingDialog;
import app.util.Md5Util;
import app.util.ToastUtil;

/**
 * 账号安全设置
 */
public class ModifyPasswordActivity extends BaseCommonTitleFragmentActivity {
	
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private Button submitButton;
	
	/**
	 * changePasswordMsg is handled in handleWorkerMessage, the other three codes in handleMessage.
	 */
	final int changePasswordMsg = 0x0003A0;
	private final int loadingMsg = 0x000Aa2;
    private final int successMsg = 0x000Aa3;
    private final int failMsg = 0x000Aa4;
	private LoadingDialog loadingDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        setupTitleBar();
        initViews();
    }
    

    private void initViews() {
    	
    	oldPasswordInput = (EditText)findViewById(R.id.et_old_psw);
		newPasswordInput = (EditText)findViewById(R.id.et_new_psw);
		confirmPasswordInput = (EditText)findViewById(R.id.et_new_repsw);
		
		submitButton = (Button)findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new ModifyPasswordClickListener(this));
	}
 
    @Override
	public void handleWorkerMessage(Message msg) {
		switch (msg.what) {
		case changePasswordMsg: {
			// Both values are trimmed exactly as the check methods trim them, so the hashed
			// strings match what was validated.
			String originalPassword = oldPasswordInput.getText().toString().trim();
			String newPassword = newPasswordInput.getText().toString().trim();
			// 转为小写
			String md5Password = Md5Util.md5(originalPassword).toLowerCase();
			String newMd5Password = Md5Util.md5(newPassword).toLowerCase();
			
			ChangePasswordApi changePasswordApi = new ChangePasswordApi();
			
			try {
				ChangePasswordApi.ChangePasswordResult result = changePasswordApi.changePassword(md5Password, newMd5Password);
				if (result != null) {
					if (result.isSuccess()) {
		            	// When isSuccess holds but neither getPasswordChanged nor
		            	// getPasswordRejected is true, no UI message is sent, so an open loading
		            	// dialog stays shown.
		            	if (result.getPasswordChanged()) {
		            		ToastUtil.show("修改密码成功");
		            		sendEmptyUiMessage(successMsg);
		            	}else if(result.getPasswordRejected()){
		            		// A rejected session still sends successMsg, which dismisses the
		            		// dialog and finishes this screen while LoginActivity is opened.
		            		sendEmptyUiMessage(successMsg);
		            		ToastUtil.show("登陆超时，请重新登陆");
		            		startActivity(new Intent(this, LoginActivity.class));
		            	}
					}else{
						sendEmptyUiMessage(failMsg);
					}
				}else{
					sendEmptyUiMessage(failMsg);
				}
			} catch (AppException e) {
				sendEmptyUiMessage(failMsg);
				e.printStackTrace();
			}
		}
			
			break;

		default:
			break;
		}
	}
    
    
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
        case loadingMsg:
            // The dialog is built once and reused for every later loadingMsg.
            if(loadingDialog==null)
            {
                loadingDialog = new LoadingDialog(this, "请稍后...");
            }
            loadingDialog.show();
            break;
        case successMsg:
            if(loadingDialog!=null)
            {
            	loadingDialog.dismiss();
            }
        	finish();
        	break;
        case failMsg:
            if(loadingDialog!=null)
            {
            	loadingDialog.dismiss();
            }
        	break;

		default:
			break;
		}
	}
	
	/**
	 * 检测原始密码是否为空
	 */
	final boolean checkOldPassword(){
	   String oldPassword = oldPasswordInput.getText().toString().trim();
       boolean resultFlag = true;
       if (TextUtils.isEmpty(oldPassword)) {
    	   ToastUtil.show("请填写原始密码");
           resultFlag = false;
       } 
       
       return resultFlag;
	}
	
	/**
	 * 检查新密码与确认密码是否有效
	 */
	final boolean checkNewPassword(){
		 // Checks run in a fixed order and stop at the first failure: empty fields, then length,
		 // then equality. For example new "abc1234" with confirm "xyz" reports only the length
		 // problem, since its seven trimmed characters fall below eight.
		 String newPsw = newPasswordInput.getText().toString().trim();
	     String retryNewPsw = confirmPasswordInput.getText().toString().trim();
	     boolean resultFlag = false;
	     if (TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(retryNewPsw)) {
	    	 ToastUtil.show("新密码不能为空");
	     } else if (newPsw.length() < 8) {
	    	 ToastUtil.show("新密码不得少于8位");
	     }else if(!newPsw.equals(retryNewPsw)){
	    	 ToastUtil.show("新密码与确认密码不一致");
	     }else{
	    	 resultFlag = true;
	     }
	     return resultFlag;
	}

	private void setupTitleBar() {
		setTitleText("账号设置");
	}
}
