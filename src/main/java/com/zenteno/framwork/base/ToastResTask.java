/*
 * Runnable that shows a short toast, resolving the string resource id through the fragment's
 * resources only when it runs.
 */
package com.zenteno.framwork.base;

import android.widget.Toast;

class ToastResTask implements Runnable {

	final BaseFragment fragment;
	final int resId;

	ToastResTask(BaseFragment fragment, int resId) {
		this.fragment = fragment;
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity(), fragment.getResources().getString(resId), Toast.LENGTH_SHORT).show();
	}

}
