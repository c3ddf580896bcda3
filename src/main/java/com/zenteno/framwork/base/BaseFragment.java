/*
 * Base fragment that routes two inputs into overridable hooks: broadcasts for the actions a
 * subclass names in initReceiverActions, and messages sent through its own handler. onCreate
 * collects those actions and registers a receiver on the host activity, and onDestroy unregisters
 * it, so subclasses must call super in both. Helpers post messages, show toasts on the UI thread
 * and hide or toggle the soft keyboard.
 */
package com.zenteno.framwork.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements FragmentCallback {

	/**
	 * Created along with the fragment, so it is bound to the looper of the constructing thread,
	 * and handleMessage runs on that thread.
	 */
	protected Handler handler = new WeakHandler(this);
	private ArrayList<String> filters = new ArrayList<String>();
	private BaseBroadcastReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initReceiverActions(filters);
		// With no actions named, no receiver is created and receiver stays null, which tells
		// onDestroy there is nothing to unregister.
		if (filters != null && filters.size() > 0) {
			IntentFilter filter = new IntentFilter();
			for (String action : filters) {
				filter.addAction(action);
			}
			receiver = new FragmentReceiver(this);
			getActivity().registerReceiver(receiver, filter);
		}
	}

	/**
	 * Holds the fragment weakly so queued messages do not keep it alive; once it is collected,
	 * later messages are dropped.
	 */
	private static class WeakHandler extends Handler {
		private final WeakReference ref;

		public WeakHandler(BaseFragment host) {
			ref = new WeakReference(host);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ref.get() != null) {
				((BaseFragment) ref.get()).handleMessage(msg);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			getActivity().unregisterReceiver(receiver);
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

	protected void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	protected void sendMessageDelayed(Message msg, long delayMillis) {
		handler.sendMessageDelayed(msg, delayMillis);
	}

	public void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	protected void sendEmptyMessageDelayed(int what, long delayMillis) {
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public void removeMessages(int what) {
		handler.removeMessages(what);
	}

	protected Message obtainMessage() {
		return handler.obtainMessage();
	}

	public void showToast(String text) {
		// Skipped while detached; otherwise the toast is posted to the UI thread, so this may be
		// called from any thread.
		if (getActivity() != null)
			getActivity().runOnUiThread(new ToastTextTask(this, text));
	}

	public void showToastById(int id) {
		if (getActivity() != null)
			getActivity().runOnUiThread(new ToastResTask(this, id));
	}

	protected void hideSoftInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软键盘
		if (getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void toggleSoftInput() {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
