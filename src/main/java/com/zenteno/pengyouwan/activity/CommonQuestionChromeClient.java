/*
 * Web chrome client for CommonQuestionActivity whose progress callback only defers to the default
 * WebChromeClient behaviour.
 */
package com.zenteno.pengyouwan.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 常见问题web chrome client
 */
class CommonQuestionChromeClient extends WebChromeClient {
	private final CommonQuestionActivity activity;

	CommonQuestionChromeClient(CommonQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
