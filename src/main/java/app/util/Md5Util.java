package app.util;

import java.security.MessageDigest;

public class Md5Util {

	/** MD5 of the UTF-8 bytes of text, as uppercase hex. */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return HexUtils.toHexString(digest.digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			// Null text also lands here, as the NullPointerException is caught and wrapped.
			throw new IllegalStateException(e);
		}
	}
}
