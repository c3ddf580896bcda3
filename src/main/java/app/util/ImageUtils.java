/*
 * Holds static helpers for device and app details, unit conversion, number formatting, launcher
 * shortcuts and a byte-packing scheme. deflateBytes compresses with raw deflate and then
 * interleaves the output. inflateBytes undoes the interleaving before it decompresses, so the two
 * only work as a pair. Version lookups go through getPackageInfo, which returns null when the
 * package is not found.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.prefs.GlobalInfo;

import com.zenteno.pengyouwan.activity.SplashActivity;
import com.zenteno.pengyouwan.app.PYWApplication;
import com.zenteno.pengyouwan.hqg.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ImageUtils {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}


	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * Keeps as many decimal places as the input shows, up to two. "1234.5" gives "1,234.5",
	 * "1.2345" gives "1.23", and text that doesn't parse is formatted as 0. A point at index 0, as
	 * in ".5", takes the whole-number pattern. number must not be null.
	 */
	public static String formatNumber(final String number) {
		DecimalFormat df;

		if (number.indexOf(".") > 0) {
			// A trailing point, as in "12.", gets a pattern that keeps the point with no digits
			// after it.
			if (number.length() - number.indexOf(".") - 1 == 0) {
				df = new DecimalFormat("###,##0.");
			} else if (number.length() - number.indexOf(".") - 1 == 1) {
				df = new DecimalFormat("###,##0.0");
			} else {
				df = new DecimalFormat("###,##0.00");
			}
		} else {
			df = new DecimalFormat("###,##0");
		}

		double value = 0.0;
		try {
			value = Double.parseDouble(number);
		} catch (final Exception e) {
			value = 0.0;
		}
		return df.format(value);
	}

	public static boolean isNoUpdateFlag() {
		return GlobalInfo.getPreferences().getOldVersionCode() == 0;
	}

	/**
	 * True only when a nonzero code is stored and the installed versionCode differs from it.
	 * Missing package info gives false.
	 */
	public static boolean hasNewVersion() {
		boolean flag = false;
		final int code = GlobalInfo.getPreferences().getOldVersionCode();
		if (code != 0) {
			PackageInfo pi = getPackageInfo(PYWApplication.getAppContext());
			if (pi != null && code != pi.versionCode) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Rebuilds the deflate output by reading the packed bytes from the front, then the back, and
	 * so on: [a,c,e,d,b] becomes [a,b,c,d,e]. That stream is raw, with no zlib header, which
	 * matches the nowrap flag used in deflateBytes. An empty array gives an empty result.
	 */
	public static byte[] inflateBytes(byte[] bytes) throws Exception {

		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] temp = new byte[bytes.length];
		// undo the front/back interleaving: take bytes alternately from the start and the end
		int i = 0, j = temp.length - 1, k = 0;
		while (true) {
			if (i == j) {
				temp[k] = bytes[i];
				break;
			}
			if (i > j) {
				break;
			}
			temp[k++] = bytes[i++];
			temp[k++] = bytes[j--];
		}
		Inflater decompresser = new Inflater(true);
		decompresser.setInput(temp);
		int count;
		// inflate returns 0 when the stream ends or needs more input, so a truncated stream stops
		// the loop and returns what was decoded so far.
		while ((count = decompresser.inflate(buffer)) != 0) {
			bos.write(buffer, 0, count);
			bos.flush();
		}
		bos.close();
		decompresser.end();
		return bos.toByteArray();
	}

	/**
	 * Returns the lowercase hex MD5 of the file's contents, or null on any exception.
	 */
	public static String getFileMd5(final File file) {
		String md5 = null;
		try {

			MessageDigest digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(file);
			byte buffer[] = new byte[1024];
			int len;
			BufferedInputStream buffIn = new BufferedInputStream(in, 8 * 1024);
			try {
				while ((len = buffIn.read(buffer)) > 0) {
					digest.update(buffer, 0, len);
				}
			} finally {
				buffIn.close();
				in.close();
			}
			byte[] bytes = digest.digest();
			md5 = HexUtils.toHexString(bytes).toLowerCase();

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return md5;
	}

	public static byte[] deflateBytes(byte[] bytes) throws Exception {

		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION, true);
		compresser.setInput(bytes);
		compresser.finish();
		int count;
		while ((count = compresser.deflate(buffer)) != 0) {
			bos.write(buffer, 0, count);
			bos.flush();
		}
		bos.close();
		compresser.end();

		byte[] temp = bos.toByteArray();
		byte[] temp2 = new byte[temp.length];

		// even-indexed bytes fill from the front, odd-indexed bytes from the back
		int i = 0, j = temp.length - 1, k = 0;
		// Compressed bytes [a,b,c,d,e] come out as [a,c,e,d,b]. With an even length there is no
		// middle byte, and the two ends meet.
		while (i < temp.length) {
			temp2[k++] = temp[i++];
			if (i == temp.length) {
				break;
			}
			temp2[j--] = temp[i++];
		}

		return temp2;
	}

	/**
	 * Tries the subscriber ID first, then the device ID. Both helpers turn a null result or any
	 * exception into an empty string, so the result is never null.
	 */
	public static String getDeviceUniqueId(final Context context) {
		String id = getSubscriberId(context);
		if (TextUtils.isEmpty(id)) {
			id = getImei(context);
		}
		return id;
	}

	public static String getImei(final Context context) {
		try {
			final TelephonyManager phoneManager;
			String imeiCode = "";
			phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imeiCode = phoneManager.getDeviceId();
			if (imeiCode == null) {
				imeiCode = "";
			}
			return imeiCode;
		} catch (final Exception e) {
			return "";
		}
	}

	public static String getSubscriberId(final Context context) {
		try {
			TelephonyManager phoneManager;
			String subscriberId = "";
			phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			subscriberId = phoneManager.getSubscriberId();
			if (TextUtils.isEmpty(subscriberId)) {
				subscriberId = "";
			}
			return subscriberId;
		} catch (final Exception e) {
			return "";
		}
	}

	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		CharSequence appName = pm.getApplicationLabel(getPackageInfo(context).applicationInfo);
		return (String) appName;
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5, plus
	 * 0.5 gives 17.
	 */
	public static int dpToPx(Context context, float dpValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return (int) ((dpValue * metrics.density) + 0.5f);
	}

	public static int getVersionCode(Context context) {
		PackageInfo pi = getPackageInfo(context);
		if (pi != null) {
			return pi.versionCode;
		}

		return 0;
	}

	/**
	 * Writes the hundreds and the last two digits each in hex, without padding: 1203 gives "c" and
	 * "3", so "c3".
	 */
	public static String getVersionCodeHex(Context context) {
		int versionCode = getVersionCode(context);
		if (0 == versionCode) {
			return "00";
		}

		int head = versionCode / 100;
		int foot = versionCode % 100;
		return Integer.toHexString(head) + Integer.toHexString(foot);
	}

	/**
	 * Joins the version hex, the channel read from the raw resource and tagName, with no
	 * separators.
	 */
	public static String buildTagWithChannel(String tagName) {
		String channel = getChannel(PYWApplication.getAppContext());
		String versionCodeHex = getVersionCodeHex(PYWApplication.getAppContext());
		return new StringBuilder(versionCodeHex).append(channel).append(tagName).toString();
	}

	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}

	/**
	 * Screen width and height in pixels, e.g. "1080*1920".
	 */
	public static String getScreenInfo(Context context) {
		int[] size = getScreenSize(context);
		return size[0] + "*" + size[1];
	}

	/**
	 * The command code sent as "c"; it goes to the server unchanged.
	 */
	public static String encode(String code) {
		return code;
	}

	public static PackageInfo getPackageInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi;
	}

	public static String getVersionName(Context context) {
		PackageInfo pi = getPackageInfo(context);
		if (pi != null) {
			return pi.versionName;
		}
		return "";
	}

	public static String getChannel(Context context) {
		return RawResourceUtils.readRawResource(context, R.raw.channel);
	}

	/**
	 * "a/b/c.png" gives "c.png". A path with no slash, or an empty or null path, gives an empty
	 * string.
	 */
	public static String getFileName(final String path) {
		String name = "";

		if (!TextUtils.isEmpty(path) && (path.lastIndexOf("/") != -1)) {
			name = path.substring(path.lastIndexOf("/") + 1);
		}

		return name;
	}


	public static int spToPx(Context context, float sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	/**
	 * The broadcast carries the name, the icon resource and the target intent. Setting "duplicate"
	 * to false asks the receiving launcher not to add a second shortcut.
	 */
	public static void addLauncherShortcut(Context context, String name, int icon, Intent intent) {
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra("duplicate", false);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				context,
				icon);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		context.sendBroadcast(shortcutIntent);
	}

	public static void createAppShortcut(Context context) {
		String appName = context.getString(R.string.app_name);


		Intent shortCutIntent = new Intent();
		shortCutIntent
				.setComponent(new ComponentName(context.getPackageName(),
						SplashActivity.class.getName()));

		shortCutIntent.setAction(Intent.ACTION_MAIN);
		shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		ImageUtils.addLauncherShortcut(context, appName,
				R.drawable.img_iclauncher, shortCutIntent);

	}

	// finishes every paused or stopped activity, found through the ActivityThread internals
	public static void finishStoppedActivities() {
		// Reads the private mActivities map of the current ActivityThread by reflection and checks
		// each record's paused and stopped fields. The record class is found among the nested
		// classes under either of two names. If neither name exists, or any reflective step fails,
		// the exception is printed and the loop ends; activities finished before that stay
		// finished.
		try {
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
			Object currentActivityThread = currentActivityThreadMethod.invoke(activityThreadClass);
			Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
			mActivitiesField.setAccessible(true);
			@SuppressWarnings("unchecked")

			Map<Object, Object> mActivities = (Map<Object, Object>) mActivitiesField.get(currentActivityThread);
			for (Map.Entry<Object, Object> entry : mActivities.entrySet()) {
				Object value = entry.getValue();
				Class<?> activityRecordClass = null;
				for (Class<?> c : activityThreadClass.getDeclaredClasses()) {
					if (c.getSimpleName().equals("ActivityClientRecord")
							|| c.getSimpleName().equals("ActivityRecord")) {
						activityRecordClass = c;
						break;
					}
				}
				Field pausedField = activityRecordClass.getDeclaredField("paused");
				pausedField.setAccessible(true);
				boolean paused = pausedField.getBoolean(value);

				Field stoppedField = activityRecordClass.getDeclaredField("stopped");
				stoppedField.setAccessible(true);
				boolean stopped = stoppedField.getBoolean(value);

				if (paused || stopped) {
					Field activityField = activityRecordClass.getDeclaredField("activity");
					activityField.setAccessible(true);
					Activity activity = (Activity) activityField.get(value);
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
