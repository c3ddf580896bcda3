/*
 * Dispatches help-center taps by view id. The privilege entry opens CommonQuestionActivity,
 * contact shows the contact dialog, QQ opens a chat intent, and other ids are ignored.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenteno.pengyouwan.hqg.R;

class HelpCenterClickListener implements View.OnClickListener {
	private final HelpCenterActivity activity;

	HelpCenterClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_privilege:
			Intent privilege = new Intent(activity, CommonQuestionActivity.class);
			activity.startActivity(privilege);
			break;
		case R.id.tv_contact:
			activity.showContactDialog();
			break;
		case R.id.tv_qq:
			// The chat URI is the mqqwpa scheme plus the qq_number string resource, so that
			// resource decides the target account.
			String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + activity.getString(R.string.qq_number);
			Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
			activity.startActivity(qqIntent);
			break;
		default:
			break;
		}
	}
}
