package app.util;

import java.io.File;

public class FileUtils {

	public static void deleteFile(String path) {
		new File(path).delete();
	}

	/** Replaces any file already at to. */
	public static void renameFile(String from, String to) {
		File target = new File(to);
		// Deletes first, since renameTo need not replace an existing target.
		target.delete();
		new File(from).renameTo(target);
	}
}
