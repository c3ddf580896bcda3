/*
 * Generic confirm dialog with content text and OK and cancel buttons. Each button passes the
 * shared data Bundle to BaseDialog's okListener or cancelListener and then dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenteno.pengyouwan.hqg.R;

public class ChooseDialog extends BaseDialog implements View.OnClickListener {
    private TextView contentTextView;
    private Button okButton, cancelButton;
    private Activity activity;

    public ChooseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected View createContentView() {
        // getLayoutResId is a hook for subclasses, but it runs during the superclass constructor,
        // so an override must not rely on fields set in its own constructor. A replacement layout
        // must contain tv_dialog_content, btn_dialog_ok and btn_dialog_cancle, or findViewById
        // returns null and setting the listeners fails.
        View rootView = getLayoutInflater().inflate(this.getLayoutResId(), null);
        contentTextView = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        okButton = (Button) rootView.findViewById(R.id.btn_dialog_ok);
        cancelButton = (Button) rootView.findViewById(R.id.btn_dialog_cancle);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return rootView;
    }

    protected int getLayoutResId() {
        return R.layout.common_choose_dialog;
    }

    public void setContent(CharSequence content) {
        contentTextView.setText(content);
    }

    public void setContentGravity(int gravity) {
        contentTextView.setGravity(gravity);
    }

    public void setOkText(String okText) {
        this.okButton.setText(okText);
    }

    public void setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // data is whatever setData stored, possibly null, and the dialog dismisses even when
            // no listener is set.
            case R.id.btn_dialog_cancle:
                if (cancelListener != null) {
                    this.cancelListener.onCancel(data);
                }
                dismiss();
                break;
            case R.id.btn_dialog_ok:
                if (okListener != null) {
                    this.okListener.onOk(data);
                }
                dismiss();
                break;
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
