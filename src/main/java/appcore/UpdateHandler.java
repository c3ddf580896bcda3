/*
 * Runs on the UpdateChecker's handler thread and turns check results into UI. An available update
 * triggers the ACTION_HAS_UPDATE broadcast, and when its version code differs from the installed
 * one it configures and shows the dialog with a data Bundle that DialogListener reads. Other
 * results only show a toast.
 */
package appcore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.util.ImageUtils;
import app.util.ToastUtil;

import com.zenteno.pengyouwan.entity.UpdateInfo;

class UpdateHandler extends Handler {

	final UpdateChecker owner;

	UpdateHandler(UpdateChecker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UpdateChecker.MSG_HAS_UPDATE:// 有更新版本
			// Broadcast before the version comparison, so it is sent even when the codes turn out
			// equal.
			Intent intent = new Intent(BroadcastActions.ACTION_HAS_UPDATE);
			owner.activity.sendBroadcast(intent);

			UpdateInfo info = (UpdateInfo) msg.obj;
			int newCode = info.getVersionCode();
			String newName = info.getVersionName();

			int oldCode = ImageUtils.getVersionCode(owner.activity);

			// Any difference counts, not only a higher code; e.g. server 12 vs installed 12 shows
			// the "already latest" toast.
			if (newCode != oldCode) {
				String apkMd5 = info.getMd5();

				boolean downloaded = owner.isApkDownloaded(apkMd5);

				boolean isForce = info.isForced();
				if (isForce) {
					// A forced update can't be dismissed by back or outside touch.
					owner.dialog.setCancelable(false);
				}

				owner.dialog.setTitleText("更新到最新版本：" + newName);
				owner.dialog.setDialogTitle(ImageUtils
						.getAppName(owner.activity) + newName + "更新日志");

				owner.dialog.setMessage(info.getChangelog());

				if (downloaded) { // 已下载未安装
					// An already-downloaded package always makes the dialog non-cancelable, forced
					// or not.
					owner.dialog.setCancelable(false);
					owner.dialog.setOkText("立即安装");
					Bundle data = new Bundle();
					data.putInt("type", 1);
					data.putBoolean("isforce", info.isForced());
					owner.dialog.setData(data);
				} else {
					owner.dialog.setOkText("立即更新");
					Bundle data = new Bundle();
					data.putInt("type", 0);
					data.putBoolean("isforce", info.isForced());
					data.putString("url", info.getDownloadUrl());
					owner.dialog.setData(data);
				}
				// Skips show while the activity is finishing, since showing a dialog on a closing
				// window fails.
				if (!owner.dialog.getActivity().isFinishing()) {
					owner.dialog.show();
				}
			} else {
				ToastUtil.show("当前已是最新版");
			}
			break;
		case UpdateChecker.MSG_NO_UPDATE:
			ToastUtil.show("已是最新版");
			break;
		case UpdateChecker.MSG_CHECK_FAILED:
			ToastUtil.show("检查更新失败");
			break;
		default:
			break;
		}
	}
}
