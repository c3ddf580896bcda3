/*
 * Receiver tied to one BaseFragmentActivity: it runs the base receiver's handling first, then
 * passes each intent to the activity's onReceive.
 */
package com.zenteno.framwork.base;

import android.content.Context;
import android.content.Intent;

class ActivityReceiver extends BaseBroadcastReceiver {
	final BaseFragmentActivity activity;

	ActivityReceiver(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		activity.onReceive(context, intent);
	}
}
