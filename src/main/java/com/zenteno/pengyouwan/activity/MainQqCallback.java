/*
 * Confirm action of the main screen's QQ dialog. It opens a QQ chat with the account named in the
 * qq_number resource.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenteno.pengyouwan.hqg.R;

import app.dialog.BaseDialog;
import app.util.ToastUtil;

/**
 * 联系QQ的回调
 */
class MainQqCallback implements BaseDialog.OkListener {
	private final MainActivity activity;

	MainQqCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOk(Bundle data) {
		// startActivity throws when no installed app handles the mqqwpa scheme, so the catch turns
		// that into a toast instead of a crash.
		try {
			String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + activity.getString(R.string.qq_number);
			Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
			activity.startActivity(qqIntent);
		} catch (Exception e) {
			ToastUtil.show("抱歉，无法找到或开启QQ");
		}
	}
}
