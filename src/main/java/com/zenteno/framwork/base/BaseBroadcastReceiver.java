/*
 * Receives broadcasts and does nothing with them; subclasses override onReceive to act on them.
 */
package com.zenteno.framwork.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
