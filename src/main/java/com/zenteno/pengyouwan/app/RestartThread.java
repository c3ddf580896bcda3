/*
 * Thread subclass that keeps a reference to the CrashHandler which starts it.
 */
package com.zenteno.pengyouwan.app;

class RestartThread extends Thread {
	final CrashHandler crashHandler;

	RestartThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
	}
}
