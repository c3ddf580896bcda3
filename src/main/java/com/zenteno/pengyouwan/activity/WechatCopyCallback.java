/*
 * Confirm action that launches WeChat and copies the account name to the clipboard. It reaches the
 * activity through the AttentionToWechatClickListener it holds.
 */
package com.zenteno.pengyouwan.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.dialog.BaseDialog;
import app.util.ToastUtil;

/**
 * 复制公众号的回调（打开微信）
 */
class WechatCopyCallback implements BaseDialog.OkListener {
	private final AttentionToWechatClickListener listener;

	WechatCopyCallback(AttentionToWechatClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onOk(Bundle data) {
		try {
			Intent intent = new Intent();
			// Targets the WeChat package's LauncherUI activity directly. If WeChat is absent,
			// startActivity throws and the catch shows the not-found toast.
			ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cn);
			listener.activity.startActivity(intent);
			// The copy and success toast come after startActivity, so they happen only once the
			// launch call has returned without throwing.
			ClipboardManager clipboard = (ClipboardManager) listener.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText("EXAMPLEACCOUNT");
			ToastUtil.show("已复制公众号");
		} catch (Exception e) {
			ToastUtil.show("未找到微信应用程序");
		}
	}
}
