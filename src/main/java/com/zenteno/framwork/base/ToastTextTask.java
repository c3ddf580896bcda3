/*
 * Runnable that shows the given text as a short toast on the fragment's current activity when it
 * runs.
 */
package com.zenteno.framwork.base;

import android.widget.Toast;

class ToastTextTask implements Runnable {

	final BaseFragment fragment;
	final String text;

	ToastTextTask(BaseFragment fragment, String text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
	}

}
