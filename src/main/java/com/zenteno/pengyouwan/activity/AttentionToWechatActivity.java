/*
 * Shows a titled page: it sets the layout and a fixed Chinese title, then gives the attention
 * image a click listener.
 */
package com.zenteno.pengyouwan.activity;

import android.os.Bundle;

import app.dialog.ContactDialog;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;

public class AttentionToWechatActivity extends BaseCommonTitleFragmentActivity{
	ContactDialog followDialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_wechat);
		initTitle();
		initViews();
	}

	private void initViews() {
		// The listener is handed this activity so it can act on the activity when the image is
		// tapped.
		findViewById(R.id.iv_wechat_attention).setOnClickListener(new AttentionToWechatClickListener(this));
		
	}

	private void initTitle() { 
		setTitleText("微信公众号");
	}

}
