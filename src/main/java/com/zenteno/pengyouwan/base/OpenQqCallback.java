/*
 * OK handler for the contact dialog. It builds a mqqwpa chat URI ending in the number from
 * R.string.qq_number and starts an ACTION_VIEW intent. If that throws, for example when no app
 * handles the scheme, a toast is shown instead.
 */
package com.zenteno.pengyouwan.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.dialog.BaseDialog;
import app.util.ToastUtil;

import com.zenteno.pengyouwan.hqg.R;

class OpenQqCallback implements BaseDialog.OkListener {

	final BaseCommonTitleFragmentActivity activity;

	OpenQqCallback(BaseCommonTitleFragmentActivity host) {
		this.activity = host;
	}

	@Override
	public void onOk(Bundle data) {
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="
					+ activity.getString(R.string.qq_number);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} catch (Exception e) {
			ToastUtil.show("抱歉，无法找到或开启QQ");
		}
	}
}
