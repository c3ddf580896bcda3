/*
 * Tests the help-centre actions, the WeChat page and the floating customer-service button, reading
 * results from dialogs, toasts, the clipboard and queued intents. Most actions ask first, so the
 * tests check that nothing started before the dialog's OK and read the intent afterwards. The
 * no-app cases call noOtherApps so that starting an external app fails as it would on a device.
 * Those tests then check the toast and that nothing was copied.
 */
package com.zenteno.pengyouwan.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenteno.pengyouwan.activity.AttentionToWechatActivity;
import com.zenteno.pengyouwan.activity.CommonQuestionActivity;
import com.zenteno.pengyouwan.activity.HelpCenterActivity;
import com.zenteno.pengyouwan.activity.MainActivity;
import com.zenteno.pengyouwan.activity.ModifyPasswordActivity;
import com.zenteno.pengyouwan.hqg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 16 the help centre, job 17 WeChat, job 19 the customer-service button. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

	/**
	 * Data URI expected from both the help centre's QQ entry and the service button.
	 */
	private static final String QQ_CHAT = "mqqwpa://im/chat?chat_type=wpa&uin=800012345";

	@Before
	public void setUp() {
		Backend.get();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** With no app installed to answer, startActivity throws as on a phone. */
	private static void noOtherApps() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	@Test
	public void dialsAfterAskingOpensQqAndCommonQuestions() {
		HelpCenterActivity a = Robolectric.buildActivity(HelpCenterActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.tv_contact).performClick();
		// The contact entry only asks; the dial intent is queued only after OK.
		assertNull(shadowOf(a).getNextStartedActivity());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(text(ask, R.id.tv_dialog_content).contains("4001234567"));
		ask.findViewById(R.id.btn_dialog_ok).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
		assertFalse(ask.isShowing());

		a.findViewById(R.id.tv_qq).performClick();
		assertEquals(QQ_CHAT, shadowOf(a).getNextStartedActivity().getDataString());

		a.findViewById(R.id.tv_privilege).performClick();
		// The common-question entry opens a web page screen, which loads the FAQ address and sets
		// its own title.
		CommonQuestionActivity page = Robolectric.buildActivity(CommonQuestionActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("http://faq.example:8081/welcome/problem", shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl());
		assertEquals("常见问题", ((TextView) page.findViewById(R.id.tv_common_title_bar_title)).getText().toString());
	}

	/**
	 * Opens the WeChat page, taps its image, confirms the dialog and lets 100 ms of work run
	 * before returning the screen.
	 */
	private static AttentionToWechatActivity confirmWechat() {
		AttentionToWechatActivity a = Robolectric.buildActivity(AttentionToWechatActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.iv_wechat_attention).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		Backend.settle(100);
		return a;
	}

	private static ClipboardManager clipboard() {
		return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Test
	public void wechatConfirmCopiesAccountName() {
		AttentionToWechatActivity a = confirmWechat();
		assertEquals("EXAMPLEACCOUNT", clipboard().getText().toString());
		assertEquals("已复制公众号", ShadowToast.getTextOfLatestToast());
		// After copying, the page launches the WeChat package.
		assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void withoutWechatNothingIsCopied() {
		noOtherApps();
		confirmWechat();
		// When WeChat cannot start, the clipboard stays empty and a toast reports the missing app
		// instead.
		assertFalse(clipboard().hasText());
		assertEquals("未找到微信应用程序", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Lets 1000 ms of scheduled work run, taps the floating button on the given screen, and checks
	 * that it asks before starting anything. It then confirms.
	 */
	private static void askForService(Activity a) {
		Backend.settle(1000);
		a.findViewById(R.id.iv_float_view).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定跳转到QQ对话框去联系客服?", text(ask, R.id.tv_dialog_content));
		assertNull(shadowOf(a).getNextStartedActivity());
		ask.findViewById(R.id.btn_dialog_ok).performClick();
		Backend.settle(100);
	}

	@Test
	public void serviceButtonOpensQqChat() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		askForService(a);
		Intent qq = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertEquals(QQ_CHAT, qq.getDataString());
	}

	@Test
	public void serviceButtonSaysSoWithoutQq() throws Exception {
		// Signs a user in before opening the password screen, which also carries the floating
		// button.
		Backend.signUp(Backend.newPhone(), "secret1");
		noOtherApps();
		askForService(Robolectric.buildActivity(ModifyPasswordActivity.class, new Intent()).setup().get());
		assertEquals("抱歉，无法找到或开启QQ", ShadowToast.getTextOfLatestToast());
	}
}
