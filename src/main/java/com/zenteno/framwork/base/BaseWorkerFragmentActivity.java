/*
 * Gives each activity its own background HandlerThread. onCreate starts it after the base setup
 * and wraps its looper in WorkerHandler, which passes messages to handleWorkerMessage on that
 * thread. onDestroy quits the looper, which ends the thread.
 */
package com.zenteno.framwork.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseWorkerFragmentActivity extends BaseFragmentActivity implements ActivityWorkerCallback {

	protected HandlerThread workerThread;
	protected WorkerHandler workerHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Named after the subclass, e.g. "activity worker:LoginActivity".
		workerThread = new HandlerThread("activity worker:" + getClass().getSimpleName());
		workerThread.start();
		workerHandler = new WorkerHandler(this, workerThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (workerHandler != null && workerHandler.getLooper() != null) {
			// Looper.quit discards messages still pending, so queued background work never runs
			// after destroy.
			workerHandler.getLooper().quit();
		}
	}

	private static class WorkerHandler extends Handler {
		private final WeakReference ref;

		WorkerHandler(BaseWorkerFragmentActivity host, Looper looper) {
			super(looper);
			ref = new WeakReference(host);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ref.get() != null) {
				((BaseWorkerFragmentActivity) ref.get()).handleWorkerMessage(msg);
			}
		}
	}

	@Override
	public void handleWorkerMessage(Message msg) {
	}

	public void sendEmptyBackgroundMessage(int what) {
		// Before onCreate workerHandler is null, so such calls are dropped.
		if (workerHandler != null)
			workerHandler.sendEmptyMessage(what);
	}

}
