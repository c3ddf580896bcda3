/*
 * Receiver tied to one BaseFragment: it runs the base receiver's handling first, then passes each
 * intent to the fragment's onReceive.
 */
package com.zenteno.framwork.base;

import android.content.Context;
import android.content.Intent;

class FragmentReceiver extends BaseBroadcastReceiver {
	final BaseFragment fragment;

	FragmentReceiver(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		fragment.onReceive(context, intent);
	}
}
