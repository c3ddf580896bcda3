/*
 * Shows a single-button dialog that takes most of the screen width; its title, body text and
 * button label are set after construction. The constructor builds the views, so the setters work
 * at any time after it returns. Pressing OK passes the stored extras Bundle to the choice
 * listener, if one is set, and then dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenteno.framwork.base.AppDialog;
import com.zenteno.pengyouwan.hqg.R;

public class ContactDialog extends AppDialog implements View.OnClickListener {

	protected Bundle extras;
	protected BaseDialog.OkListener choiceListener;

	private TextView titleView;

	private TextView contentView;
	private Button okButton;

	private Activity activity;



	public ContactDialog(Activity context) {
		super(context, R.style.PYWTheme_Widget_Dialog);
		this.activity = context;
		// createView runs inside the constructor, so a subclass's override of getLayoutId runs
		// before that subclass's own fields are initialized.
		setContentView(createView());

		WindowManager.LayoutParams lp = getWindow().getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		// On a display 1080 px wide the dialog becomes 864 px wide, and its height follows the
		// content.
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// dialog takes 80% of the screen width
		lp.width = dm.widthPixels * 8 / 10;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}

	protected View createView() {
		View decorView = getLayoutInflater().inflate(getLayoutId(), null);

		contentView = (TextView) decorView.findViewById(R.id.tv_dialog_content);

		okButton = (Button) decorView.findViewById(R.id.btn_dialog_ok);

		titleView = (TextView)decorView.findViewById(R.id.tv_common_dialog_title);


		okButton.setOnClickListener(this);

		return decorView;
	}

	protected int getLayoutId() {
		return R.layout.common_single_choice_dialog;
	}

	public void setContentText(final CharSequence content) {
		contentView.setText(content);
	}

	public void setContentGravity(final int gravity) {
		contentView.setGravity(gravity);
	}

	public void setOkButtonText(final String okText) {
		okButton.setText(okText);
	}

	@Override
	public void onClick(final View v) {
		// Only the OK button is registered with this listener. extras is still null here if
		// setExtras was never called.
		switch (v.getId()) {
		case R.id.btn_dialog_ok:
			if (choiceListener != null) {
				choiceListener.onOk(extras);
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public void setTitleText(final String titleText) {
		titleView.setText(titleText);
	}

	public Bundle getExtras() {
		return extras;
	}

	public void setChoiceListener(BaseDialog.OkListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	public Activity getActivity() {
		return activity;
	}


}
