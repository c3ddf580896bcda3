/*
 * Stores app-wide settings in a preference file named global_info, using the getters and setters
 * inherited from SharedPrefsBase. getPreferences creates the instance lazily from the application
 * context and returns that same instance afterwards. Each accessor pair reads and writes one key
 * from PrefKeys, with its own default.
 */
package app.prefs;

import android.content.Context;

import com.zenteno.pengyouwan.app.PYWApplication;
import com.zenteno.pengyouwan.base.SharedPrefsBase;

/** 全局的保存数据SharePreferences */
public class GlobalInfo extends SharedPrefsBase {

	/**
	 * Fields in an interface are implicitly public static final, and this interface is public, so
	 * these keys can be read from anywhere.
	 */
	public interface PrefKeys {
		
		/** 上一个版本的版本号 */
		static final String OLD_VERSION_CODE_KEY = "old_version_code";

		static final String ENTER_SPECIAL_TIME_KEY = "enter_special_time";
		
		static final String CLICK_PROMO_TIME_KEY = "click_promo_time";
		
		/** 最后登录的帐号 */
		static final String LAST_ACCOUNT_KEY = "last_account";
		static final String PENGYOUWAN_KEY = "pengyouwan";
		static final String ENTER_ORDERCENTER_KEY = "enter_ordercenter";
		static final String SHOPPING_ADDRESS_KEY = "shopping_address";
		static final String DOWNLOAD_MYSELF_ID_KEY = "download_myself_id";
	}

	private static GlobalInfo instance;

	public GlobalInfo(Context context, String name) {
		super(context, name);
	}

	/**
	 * synchronized keeps two first callers from building two instances. The constructor stays
	 * public, so other code can still open separately named files.
	 */
	public synchronized static GlobalInfo getPreferences() {
		if (instance == null) {
			final Context context = PYWApplication.getAppContext();
			instance = new GlobalInfo(context, "global_info");
		}
		return instance;
	}

	public int getOldVersionCode() {
		return getInt(PrefKeys.OLD_VERSION_CODE_KEY, 0);
	}

	public void setOldVersionCode(int value) {
		putInt(PrefKeys.OLD_VERSION_CODE_KEY, value);
	}

	public void setEnterSpecialTime(Long time) {
		putLong(PrefKeys.ENTER_SPECIAL_TIME_KEY, time);
	}
	
	public long getEnterSpecialTime(){
		return getLong(PrefKeys.ENTER_SPECIAL_TIME_KEY, 0L);
	}


	public void setClickPromoTime(Long time) {
		putLong(PrefKeys.CLICK_PROMO_TIME_KEY, time);
	}
	
	public long getClickPromoTime(){
		return getLong(PrefKeys.CLICK_PROMO_TIME_KEY, 0L);
	}
	public void setLastAccount(String value) {
		putString(PrefKeys.LAST_ACCOUNT_KEY, value);
	}

	public String getLastAccount() {
		return getString(PrefKeys.LAST_ACCOUNT_KEY, "");
	}
	
	public void setPengyouwan(String value) {
		putString(PrefKeys.PENGYOUWAN_KEY, value);
	}

	public String getPengyouwan() {
		return getString(PrefKeys.PENGYOUWAN_KEY, "");
	}
	
	public void setDownloadMyselfId(long value) {
		putLong(PrefKeys.DOWNLOAD_MYSELF_ID_KEY, value);
	}
	
	/**
	 * Returns -1 when no id has been stored, unlike the time getters, which default to 0.
	 */
	public long getDownloadMyselfId() {
		return getLong(PrefKeys.DOWNLOAD_MYSELF_ID_KEY, -1L);
	}
	
	public void setShoppingAddress(String value) {
		putString(PrefKeys.SHOPPING_ADDRESS_KEY, value);
	}
	
	/**
	 * Returns null rather than an empty string when nothing is stored, unlike getLastAccount and
	 * getPengyouwan.
	 */
	public String getShoppingAddress() {
		return getString(PrefKeys.SHOPPING_ADDRESS_KEY, null);
	}
	
	public long getEnterOrdercenter() {
		return getLong(PrefKeys.ENTER_ORDERCENTER_KEY, 0L);
	}
	public void setEnterOrdercenter(long time) {
		putLong(PrefKeys.ENTER_ORDERCENTER_KEY, time);
	}
}
