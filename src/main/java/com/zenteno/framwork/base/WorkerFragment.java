/*
 * Fragment that adds a dedicated background thread. onCreate starts a HandlerThread named after
 * the concrete class and binds a handler to its looper, so worker messages reach
 * handleWorkerMessage while the inherited handler keeps serving handleMessage. onDestroy quits
 * that looper, so subclasses must call super in both methods. The send and remove helpers do
 * nothing before onCreate has assigned the handler.
 */
package com.zenteno.framwork.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WorkerFragment extends BaseFragment implements FragmentWorkerCallback {

	protected HandlerThread workerThread;
	protected WorkerHandler workerHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workerThread = new HandlerThread("fragment worker:" + getClass().getSimpleName());
		workerThread.start();
		workerHandler = new WorkerHandler(this, workerThread.getLooper());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (workerHandler != null && workerHandler.getLooper() != null) {
			workerHandler.getLooper().quit();
		}
	}

	/**
	 * The weak reference lets the fragment be collected while messages are still queued; any such
	 * messages are then ignored.
	 */
	private static class WorkerHandler extends Handler {
		private final WeakReference ref;

		WorkerHandler(WorkerFragment host, Looper looper) {
			super(looper);
			ref = new WeakReference(host);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ref.get() != null) {
				((WorkerFragment) ref.get()).handleWorkerMessage(msg);
			}
		}
	}

	@Override
	public void handleWorkerMessage(Message msg) {

	}

	protected void sendWorkerMessage(Message msg) {
		if (workerHandler != null)
			workerHandler.sendMessage(msg);
	}

	protected void sendWorkerMessageDelayed(Message msg, long delayMillis) {
		if (workerHandler != null)
			workerHandler.sendMessageDelayed(msg, delayMillis);
	}

	public void sendWorkerEmptyMessage(int what) {
		if (workerHandler != null)
			workerHandler.sendEmptyMessage(what);
	}

	public void sendWorkerEmptyMessageDelayed(int what, long delayMillis) {
		if (workerHandler != null)
			workerHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void removeWorkerMessages(int what) {
		if (workerHandler != null)
			workerHandler.removeMessages(what);
	}

	/**
	 * Unlike the send helpers, this has no null check, so onCreate must have run first.
	 */
	protected Message obtainWorkerMessage() {
		return workerHandler.obtainMessage();
	}

}
