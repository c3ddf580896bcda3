/*
 * Tests the crash handler and swipe-back. The crash test swaps in a fresh CrashHandler over a
 * recording default handler and lets a thread die with a known exception. It then checks that the
 * error log gained the crash, that the process was killed, and that the exception was passed on to
 * the earlier handler. The swipe test sends synthetic edge swipes to a help-centre screen's decor
 * view and checks that only a long swipe finishes it.
 */
package com.zenteno.pengyouwan.center;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.activity.HelpCenterActivity;
import com.zenteno.pengyouwan.app.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import support.Backend;

import static org.junit.Assert.*;

/** Job 20 the crash handler, job 21 swipe back. */
@RunWith(RobolectricTestRunner.class)
public class AppFrameTest {

	@Before
	public void setUp() {
		Backend.get();
	}

	@Test
	public void uncaughtExceptionSavesLogAndEndsProcess() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The application has already installed a CrashHandler by startup; it is kept so it can be
		// restored afterwards.
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(installed instanceof CrashHandler);
		final Throwable[] passedOn = new Throwable[1];
		// installed as PYWApplication does, over a known default handler
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app));
		final RuntimeException boom = new IllegalStateException("boom_1");
		File log = new File(app.getExternalFilesDir(null), AppException.ERROR_LOG_NAME);
		// Deleting the log before the crash keeps an earlier run's line from satisfying the check.
		log.delete();
		try {
			Thread t = new Thread(() -> {
				throw boom;
			});
			t.start();
			// Waits up to 10 s for the thread to die and its handler to finish.
			t.join(10000);
		} finally {
			// Restored in finally, so later tests run with the application's own handler even if
			// the crash part fails.
			Thread.setDefaultUncaughtExceptionHandler(installed);
		}
		// the log is appended to, also by threads other tests leave behind: this crash's line must be in it
		String shownLog = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(shownLog, shownLog.contains("Exception: boom[_]1[n]"));
		// Robolectric records the kill of this process instead of performing it.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertSame(boom, passedOn[0]);
	}

	/**
	 * Sends a down, two moves and an up at mid-height, 20 ms apart, starting at x=2 on the left
	 * edge. With a 480 px root and toX at 0.2 of the width (96), the x values are 2, 30, 48, 96.
	 */
	private static void swipe(View root, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = root.getHeight() / 2f;
		float[] xs = {2, 30, toX / 2, toX};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < xs.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0);
			root.dispatchTouchEvent(e);
			e.recycle();
		}
		// Lets the release animation run before the caller checks whether the screen is finishing.
		Backend.settle(400);
	}

	@Test
	public void edgeSwipeFinishesAndShortSwipeDoesNot() {
		HelpCenterActivity a = Robolectric.buildActivity(HelpCenterActivity.class, new Intent()).setup().get();
		Backend.settle(300);
		assertFalse(a.isFinishing());
		View root = a.getWindow().getDecorView();
		// A swipe to 20% of the width is too short to close the screen, but one to 80% does close
		// it.
		swipe(root, root.getWidth() * 0.2f);
		assertFalse(a.isFinishing());
		swipe(root, root.getWidth() * 0.8f);
		assertTrue(a.isFinishing());
	}
}
