/*
 * Eagerly created singleton holding the current UserInfo; getters return empty strings when no
 * user is set, and SessionManager.release clears it on logout or a forced-update cancel.
 */
package appcore;

import com.zenteno.pengyouwan.entity.UserInfo;

public class UserHolder {

	private static UserHolder INSTANCE = new UserHolder();

	private UserInfo userInfo;

	private UserHolder() {
	}

	public static UserHolder getInstance() {
		return INSTANCE;
	}

	/**
	 * 获取玩家
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void clearUserInfo() {
		userInfo = null;
	}

	/**
	 * Falls back to "" when no user is held instead of throwing.
	 */
	public String getUserName() {
		return userInfo == null ? "" : userInfo.getUserName();
	}

	/**
	 * Returns "" with no user, so a missing session reads as an empty string.
	 */
	public String getSession() {
		return userInfo != null ? userInfo.getSession() : "";
	}
}
