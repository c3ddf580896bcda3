/*
 * Adds to the fragment callback an entry point for messages handled on the worker side.
 */
package com.zenteno.framwork.base;

import android.os.Message;

public interface FragmentWorkerCallback extends FragmentCallback {

	void handleWorkerMessage(Message msg);

}
