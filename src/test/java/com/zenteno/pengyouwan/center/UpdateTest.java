/*
 * Drives the update check under Robolectric: check() builds MainActivity, opens the mine tab and
 * taps the update entry, and each test then reads the latest dialog and toast. The newer-version
 * test follows the download request, the completion broadcast and the install intent. The
 * no-update test raises the installed versionCode so that no dialog appears. The forced test sets
 * force in the backend's seed version through reflection and puts it back in finally, so the tests
 * after it see the seed unforced.
 */
package com.zenteno.pengyouwan.center;

import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenteno.pengyouwan.activity.MainActivity;
import com.zenteno.pengyouwan.hqg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CheckUpdateDialog;
import app.prefs.GlobalInfo;
import support.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the update check, from the user centre's entry. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Before
	public void setUp() {
		Backend.get();
	}

	/** Opens the main screen, goes to the "mine" tab and taps the update check. */
	private static MainActivity check() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		// The first settle lets the start-up answers arrive before the tab is tapped. The second
		// lets the update check's answer produce its dialog or toast before the caller looks.
		Backend.settle(1500);
		a.findViewById(R.id.rb_tab_mine).performClick();
		a.findViewById(R.id.layout_check_update).performClick();
		Backend.settle(1500);
		return a;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void newerVersionDownloadsAndInstalls() {
		MainActivity a = check();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CheckUpdateDialog);
		assertTrue(d.isShowing());
		assertEquals("更新到最新版本：1.1.0", text(d, R.id.tv_common_dialog_title));
		assertTrue(text(d, R.id.tv_content_title).endsWith("1.1.0更新日志"));
		assertEquals("1. 新增限时抢购\n2. 修复已知问题", text(d, R.id.tv_content_message));

		d.findViewById(R.id.btn_ok).performClick();
		Backend.settle(100);
		assertEquals("开始下载升级包", ShadowToast.getTextOfLatestToast());
		long id = GlobalInfo.getPreferences().getDownloadMyselfId();
		DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(Backend.get().getBaseUrl().replace("/api", "/apk/pengyouwan-1.1.0.apk"),
				shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

		// Sends the completion broadcast for the recorded id, then reads the next started activity
		// as the install intent.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Backend.settle(100);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/PYW_android.apk"));
	}

	@Test
	public void noNewerVersionSaysSo() {
		// A versionCode of 2 makes the installed app count as current against the version the
		// backend offers, so the check ends in a toast and no dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
		check();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("已是最新版", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forcedUpdateCannotBeDismissed() throws Exception {
		// the stand-in has no setting for this: its seed's version is made forced for this test
		java.lang.reflect.Field seed = Backend.get().getClass().getDeclaredField("seed");
		seed.setAccessible(true);
		// The JSONObject is taken from the backend's own seed, so the put is seen by the next
		// check. The finally block restores force to 0 even when an assertion fails.
		org.json.JSONObject version = ((org.json.JSONObject) seed.get(Backend.get())).getJSONObject("version");
		version.put("force", 1);
		try {
			MainActivity a = check();
			Dialog d = ShadowDialog.getLatestDialog();
			d.onBackPressed();
			assertTrue(d.isShowing());
			assertFalse(a.isFinishing());
			d.findViewById(R.id.btn_cancle).performClick();
			assertTrue(a.isFinishing());
		} finally {
			version.put("force", 0);
		}
	}
}
