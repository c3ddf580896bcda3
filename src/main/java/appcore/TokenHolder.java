/*
 * Eagerly created singleton holding an access token and its expiry time. requestToken builds a
 * request number and an MD5 signature from the device id, version code hex, channel and timestamp,
 * calls LoginApi.login synchronously, and stores the token only on success.
 */
package appcore;

import android.content.Context;

import app.api.LoginApi;
import app.util.ImageUtils;
import app.util.Md5Util;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.app.PYWApplication;

import java.text.SimpleDateFormat;

public class TokenHolder {

	/**
	 * Compared with System.currentTimeMillis() in isValid.
	 */
	private long expireTime;

	private String token;

	private static TokenHolder INSTANCE = new TokenHolder();

	private TokenHolder() {
	}

	public static TokenHolder getInstance() {
		return INSTANCE;
	}

	public void clearToken() {
		token = null;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Valid only while a token exists and its expiry is still in the future; clearToken alone is
	 * enough to make this false.
	 */
	public boolean isValid() {
		return token != null && expireTime > System.currentTimeMillis();
	}

	/**
	 * 请求token
	 */
	public void requestToken() {
		Context cx = PYWApplication.getAppContext();

		String deviceId = ImageUtils.getDeviceUniqueId(cx);

		// Twelve digits, e.g. 250102153045 for 15:30:45 on 02 Jan 2025.
		String dateString = new SimpleDateFormat("yyMMddHHmmss")
				.format(System.currentTimeMillis());
		String appId = ImageUtils.getVersionCodeHex(cx);
		String channelId = ImageUtils.getChannel(cx);
		// For example, appId "1a" and channel "c" give "1ac001".
		String requestNo = appId + channelId + "001";

		// The order deviceId, appId, date, channel is part of the signed string, so reordering
		// changes the hash.
		String sign = deviceId + appId + dateString + channelId;
		sign = Md5Util.md5(sign);

		LoginApi api = new LoginApi();

		try {
			LoginApi.LoginResult result = api.login(cx, requestNo, deviceId,
					dateString, sign);
			if (result != null && result.isSuccess()) {
				expireTime = result.getExpiresAt();
				token = result.getToken();
			}
		} catch (AppException e) {
			// On failure the previous token and expiry remain unchanged.
			return;
		}
	}
}
