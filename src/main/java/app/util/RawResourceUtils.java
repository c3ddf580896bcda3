/*
 * Reads a raw resource fully into memory and returns it as trimmed text.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawResourceUtils {

	/** The raw resource as UTF-8 text, trimmed; "" when it can't be read. */
	public static String readRawResource(Context context, int resId) {
		try {
			InputStream in = context.getResources().openRawResource(resId);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count;
				// Copies in 1024-byte chunks until read returns -1, so a resource of any length is
				// read whole.
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				return new String(out.toByteArray(), "UTF-8").trim();
			} finally {
				// Closes the stream whether reading succeeded or threw.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
