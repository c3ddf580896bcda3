/*
 * Forwards each click to GetbackPswActivity.onSubmit, whichever view fired it.
 */
package com.zenteno.pengyouwan.activity;

import android.view.View;

class GetbackPswSubmitListener implements View.OnClickListener {
	private final GetbackPswActivity activity;

	GetbackPswSubmitListener(GetbackPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSubmit();
	}
}
