package appcore;

import com.zenteno.pengyouwan.app.PYWApplication;

import java.io.File;

/**
 * App-wide settings, set up once by init().
 */
public class AppConfig {

	/** Directory of the downloaded images; callers append the image's file name. */
	public static String IMAGE_CACHE_DIR;

	/**
	 * Must run before any image path is built; until then IMAGE_CACHE_DIR is null.
	 */
	public static void init() {
		IMAGE_CACHE_DIR = PYWApplication.getAppContext().getExternalFilesDir(null) + "/images/";
		new File(IMAGE_CACHE_DIR).mkdirs();
	}
}
