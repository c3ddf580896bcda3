/*
 * Displays a web page in a WebView under a title. A caller may pass a title and URL through
 * newIntent; otherwise a built-in address and a default title are used. The client holds back
 * network images until each page finishes loading, resends form posts without asking, and lets
 * only http-prefixed URLs load inside the view.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;

public class CommonQuestionActivity extends BaseCommonTitleFragmentActivity{
	
	private String url="http://faq.example:8081/welcome/problem";
	private WebView webView;
	private WebSettings webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_commonquestion);
		Intent intent=getIntent();
		String title=intent.getStringExtra("title");
		String extraUrl=intent.getStringExtra("url");
		// Both extras must be usable: an empty title or a missing URL falls back to the default
		// title and the default address, even if the other extra was supplied.
		if(TextUtils.isEmpty(title)||extraUrl==null)
		{
			showDefaultTitle();
		}
		else {
			showTitle(title);
			url=extraUrl;
		}
		initWebView();
	}

	private void initWebView() {
		webView=(WebView)findViewById(R.id.wv_webview);
		webView.setWillNotCacheDrawing(true);
		webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new CommonQuestionChromeClient(this));
		webView.loadUrl(url);
	}
	
	public static Intent newIntent(Context context,String title,String url){
		Intent intent=new Intent(context, CommonQuestionActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		return intent;
	}
	
	private class PageWebViewClient extends WebViewClient
	{
		
		@Override
		public void onPageFinished(WebView view, String url) {
			webSettings.setBlockNetworkImage(false);
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			resend.sendToTarget();
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Images are blocked at every page start and unblocked in onPageFinished, so page text
			// can render before images load.
			webSettings.setBlockNetworkImage(true);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL starting with http, including https, loads in this view; any other URL
			// returns true and is not opened at all.
			if (url.startsWith("http")) {
				return super.shouldOverrideUrlLoading(view, url);
			} else {
				return true;
			}
		}
		
	}

	private void showDefaultTitle() {
		showTitle("常见问题");

	}

	private void showTitle(String title) {
		setTitleText(title);

	}
}
