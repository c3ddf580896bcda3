/*
 * Checks the server for a new version and drives the update dialog. fetchUpdate calls UpdateApi on
 * the calling thread and posts the outcome to an UpdateHandler, which fills the dialog. The
 * dialog's DialogListener then either installs an already-downloaded APK or starts a
 * DownloadManager download. A downloaded APK is accepted only if its MD5 matches and its package
 * name and signatures equal the installed app's.
 */
package appcore;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.api.UpdateApi;
import app.dialog.CheckUpdateDialog;
import app.prefs.GlobalInfo;
import app.util.ImageUtils;
import app.util.ToastUtil;

import com.zenteno.pengyouwan.entity.UpdateInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateChecker {

	/** 升级包名 */
	public static final String APK_NAME = "PYW_android.apk";

	static final int MSG_HAS_UPDATE = 32;

	static final int MSG_NO_UPDATE = 33;

	static final int MSG_CHECK_FAILED = 34;

	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs this checker
	 * and handles results there.
	 */
	private Handler handler = new UpdateHandler(this);

	Activity activity;

	CheckUpdateDialog dialog;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
		this.dialog = new CheckUpdateDialog(activity);
		this.dialog.setListener(new DialogListener());
	}

	/**
	 * apk是否已下载
	 */
	boolean isApkDownloaded(String md5) {
		File file = new File(activity.getExternalFilesDir(null) + "/" + APK_NAME);
		if (!file.exists()) {
			return false;
		}
		String fileMD5 = ImageUtils.getFileMd5(file);
		return fileMD5.equals(md5) && isSignedLikeInstalledApp(file);
	}

	/**
	 * apk与当前应用包名及签名是否一致
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		try {
			PackageManager pm = activity.getPackageManager();
			String packageName = activity.getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Compared as sets, so signature order and duplicates do not matter, only the same
			// collection of signatures.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays
							.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Always reports every outcome to the user.
	 */
	public void checkUpdate() {
		fetchUpdate(true);
	}

	/**
	 * With showResult false, only an available update is reported; "no update" and failures stay
	 * silent.
	 */
	public void fetchUpdate(final boolean showResult) {
		try {
			String authVersion = ImageUtils.getVersionName(activity);
			int authcode = ImageUtils.getVersionCode(activity);
			String authchannelId = ImageUtils.getChannel(activity);

			UpdateApi api = new UpdateApi();
			UpdateApi.UpdateResult result = api.checkUpdate(authcode,
					authVersion, authchannelId);

			if (result != null && result.isSuccess()) {
				UpdateInfo info = result.getInfo();
				if (info != null) {
					Message msg = new Message();
					msg.what = MSG_HAS_UPDATE;
					msg.obj = info;
					handler.sendMessage(msg);
				} else {
					if (showResult) {
						handler.sendEmptyMessage(MSG_NO_UPDATE);
					}
				}
			} else {
				if (showResult) {
					handler.sendEmptyMessage(MSG_CHECK_FAILED);
				}
			}
		} catch (Exception e) {
			if (showResult) {
				handler.sendEmptyMessage(MSG_CHECK_FAILED);
			}
			return;
		}
	}

	/**
	 * 下载升级包
	 */
	private void downloadApk(String url) {
		DownloadManager mgr = (DownloadManager) activity
				.getSystemService(Context.DOWNLOAD_SERVICE);

		Uri uri = Uri.parse(url);

		Request request = new Request(uri);
		request.setAllowedNetworkTypes(Request.NETWORK_MOBILE
				| Request.NETWORK_WIFI);
		request.setVisibleInDownloadsUi(false);
		// Saved under the same name that isApkDownloaded and onOk look for.
		request.setDestinationInExternalFilesDir(activity, null,
				UpdateChecker.APK_NAME);

		long id = mgr.enqueue(request);
		// 保存id
		GlobalInfo.getPreferences().setDownloadMyselfId(id);
	}

	/**
	 * Acts on the Bundle that UpdateHandler attached to the dialog, using keys "type", "isforce"
	 * and "url".
	 */
	private class DialogListener implements CheckUpdateDialog.UpdateListener {

		@Override
		public void onOk() {
			Bundle data = dialog.getData();
			if (data == null || !data.containsKey("type")) {
				return;
			}
			// Type 1 is set only when the APK was already found downloaded; any other value starts
			// a download.
			if (data.getInt("type") == 1) { // 安装
				File apkFile = new File(activity.getExternalFilesDir(null)
						+ "/" + UpdateChecker.APK_NAME);
				// Re-checks the signature at install time, since the file could have changed after
				// the dialog was filled.
				if (!apkFile.exists() || !isSignedLikeInstalledApp(apkFile)) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(
						Uri.fromFile(apkFile),
						"application/vnd.android.package-archive");
				activity.startActivity(intent);
			} else { // 下载
				String url = data.getString("url");
				downloadApk(url);
				ToastUtil.show("开始下载升级包");
			}
		}

		@Override
		public void onCancel() {
			Bundle dialogData = dialog.getData();
			if (dialogData != null && dialogData.containsKey("isforce")) {
				boolean isForceUpdate = dialogData.getBoolean("isforce");
				// Cancelling a forced update closes the activity and clears the session, so the
				// old version can't keep going.
				if (isForceUpdate) {
					if (activity != null) {
						activity.finish();
					}
					SessionManager.getInstance().release(false);
				}
			}
		}

	}

}
