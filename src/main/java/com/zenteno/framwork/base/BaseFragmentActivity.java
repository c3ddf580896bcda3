/*
 * Base activity that registers one broadcast receiver for the actions a subclass lists, and routes
 * main-thread messages back to itself. onCreate calls initReceiverActions to fill filters and
 * registers an ActivityReceiver only when some action was added; onDestroy unregisters it.
 * sendUiMessage and its variants queue messages that UiHandler delivers to handleMessage while the
 * activity is still reachable.
 */
package com.zenteno.framwork.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseFragmentActivity extends FragmentActivity implements ActivityCallback {

	/**
	 * Created with the field, before onCreate runs, so messages can be queued at any time.
	 */
	protected Handler uiHandler = new UiHandler(this);
	private ArrayList<String> filters = new ArrayList<String>();
	private BaseBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses add action strings here. With none, no receiver is registered and receiver
		// stays null.
		this.initReceiverActions(filters);
		if (filters != null && filters.size() > 0) {
			IntentFilter filter = new IntentFilter();
			for (String action : filters) {
				filter.addAction(action);
			}
			receiver = new ActivityReceiver(this);
			registerReceiver(receiver, filter);
		}
	}

	private static class UiHandler extends Handler {
		/**
		 * The weak reference lets a destroyed activity be collected while messages still wait in
		 * the queue; such messages are then dropped.
		 */
		private final WeakReference ref;

		UiHandler(BaseFragmentActivity host) {
			super(Looper.getMainLooper());
			ref = new WeakReference(host);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ref.get() != null) {
				((BaseFragmentActivity) ref.get()).handleMessage(msg);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check matches the conditional registration in onCreate.
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	@Override
	public void initReceiverActions(ArrayList filters) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	@Override
	public void handleMessage(Message msg) {
	}

	public void sendUiMessage(Message msg) {
		uiHandler.sendMessage(msg);
	}

	public void sendEmptyUiMessage(int what) {
		uiHandler.sendEmptyMessage(what);
	}

	public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
		uiHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void hideSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软键盘
		// Without a focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
