/*
 * Drives the app end to end under Robolectric, starting at the package's launcher activity and
 * following each activity it starts, for at most five screens. Each reached screen goes through
 * show. When the NavigationActivity screen starts nothing by itself, leaveGuide moves it on.
 * Between steps, settle alternates looper idling with real sleeps so worker threads and the
 * in-process server can answer. The server is stopped in finally, even if a step throws.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend stand-in and the app from the manifest's launcher activity, lets each
 * screen hand over to the next, prints the text the reached screen shows and writes its screenshot.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The port comes from the system property pyw.api.port, and is 18080 when that is unset.
		BackendServer server = BackendServer.start(Integer.getInteger("pyw.api.port", 18080));
		// a phone's storage is mounted: downloaded images are cached there
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			// getLaunchIntentForPackage gives null when the package has no launcher activity, and
			// launch would then fail on getComponent.
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.zenteno.pengyouwan.hqg");
			Activity activity = launch(intent);
			// The loop ends when no activity follows, or after five screens (steps 0 to 4), so a
			// chain of screens that keep starting others cannot run forever.
			for (int step = 0; activity != null && step < 5; step++) {
				show(activity, step);
				// The shadow hands each recorded start out once, so an intent is not followed
				// twice.
				Intent next = shadowOf(activity).getNextStartedActivity();
				if (next == null && activity.getClass().getSimpleName().equals("NavigationActivity")) {
					next = leaveGuide(activity);
				}
				activity = next == null ? null : launch(next);
			}
		} finally {
			server.stop();
		}
	}

	private static Activity launch(Intent intent) throws Exception {
		// Class.forName throws if the component names no class on the test classpath, and
		// asSubclass throws if that class is no Activity. setup() runs the activity through
		// create, start, resume and visible.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// 2500 ms means 25 rounds of settle, each advancing looper time by 100 ms and sleeping 50
		// ms of real time.
		settle(activity, 2500);
		return activity;
	}

	/** The guide: page to the last page and tap it, as a user does. */
	private static Intent leaveGuide(Activity activity) throws Exception {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity
				.findViewById(com.zenteno.pengyouwan.hqg.R.id.images_viewpager);
		// smoothScroll false sets the last page (count - 1) at once, without an animation to wait
		// for.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		settle(activity, 100);
		// ViewPager can keep neighbouring pages as children, so every attached page with a click
		// listener is clicked, not only the last one.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		settle(activity, 500);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper for the given time, giving worker threads time to answer. */
	private static void settle(Activity activity, long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			// idleFor advances the paused main looper's clock and runs the tasks due in that
			// window. The sleep then gives real background threads time to post their results.
			shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static void show(Activity activity, int step) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collect(root, text);
		System.out.println("== screen " + step + ": " + activity.getClass().getSimpleName() + "\n" + text);
		// The view is measured and laid out at exactly the bitmap's 480×800 pixels, so the drawing
		// fills it.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// The path is relative to the working directory, and each file is named by step and class,
		// e.g. target/start-2-NavigationActivity.png.
		String file = "target/start-" + step + "-" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(screenshot: " + file + ")");
	}

	private static void collect(View view, StringBuilder text) {
		// isShown is false when this view or any ancestor is not visible, so hidden subtrees add
		// no text.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped. Subclasses such as Button count as TextViews, and each text
		// gets its own indented line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
