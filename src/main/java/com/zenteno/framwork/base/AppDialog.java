package com.zenteno.framwork.base;

import android.app.Activity;
import android.app.Dialog;

/**
 * Base of the app's dialogs: a Dialog with the given theme, owned by the activity that shows it.
 */
public class AppDialog extends Dialog {

	/**
	 * theme is a style resource; 0 selects the context's default dialog theme.
	 */
	public AppDialog(Activity activity, int theme) {
		super(activity, theme);
		// Dialog does not set its owner itself; BaseDialog.show and setSizeRatio read it.
		setOwnerActivity(activity);
	}
}
