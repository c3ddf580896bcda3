/*
 * Extends the activity callback with a second handler entry point for worker-side messages.
 */
package com.zenteno.framwork.base;

import android.os.Message;

public interface ActivityWorkerCallback extends ActivityCallback {

	void handleWorkerMessage(Message msg);

}
