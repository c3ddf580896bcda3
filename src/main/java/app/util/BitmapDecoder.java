/*
 * Decodes image files either at full size or reduced by a power-of-two sample size chosen from the
 * file's bounds.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

	public static Bitmap decode(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** Decodes at the largest power-of-two reduction that still covers reqWidth x reqHeight. */
	public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Example: a 1000x800 file at 200x200 doubles to 2, then to 4 (250x200 still covers), then
		// stops at 125. It decodes at 1/4 as 250x200.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
