/*
 * Turns byte arrays into uppercase hex text.
 */
package app.util;

public class HexUtils {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/** Two uppercase hex digits per byte. */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking after the shift drops sign extension, so byte -1 gives "FF", not a negative
			// index.
			sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
		}
		return sb.toString();
	}
}
