package app.util;

import android.os.Environment;

public class StorageUtils {

	public static boolean isSdCardMounted() {
		// Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** True when the external storage has at least bytes free. */
	public static boolean hasEnoughSpace(long bytes) {
		return Environment.getExternalStorageDirectory().getUsableSpace() >= bytes;
	}
}
