/*
 * Contract for a fragment to name the broadcast actions it wants, then receive those broadcasts
 * and handler messages.
 */
package com.zenteno.framwork.base;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

public interface FragmentCallback {

	void initReceiverActions(ArrayList filters);

	void onReceive(Context context, Intent intent);

	void handleMessage(Message msg);

}
