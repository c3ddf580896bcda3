/*
 * Confirm action of the help-center contact dialog. It closes the dialog, then opens the dialer
 * prefilled with the contact_number resource.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenteno.pengyouwan.hqg.R;

import app.dialog.BaseDialog;

class HelpCenterDialCallback implements BaseDialog.OkListener {
	private final HelpCenterActivity activity;

	HelpCenterDialCallback(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOk(Bundle bundle) {
		// Dismissing first means the dialog closes even when starting the dialer fails. Such
		// failures are only printed.
		activity.contactDialog.dismiss();
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + activity.getString(R.string.contact_number)));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
