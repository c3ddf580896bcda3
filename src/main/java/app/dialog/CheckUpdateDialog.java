/*
 * Two-button update prompt whose title, message and button texts are set by the caller. Either
 * button notifies the UpdateListener and then dismisses. On SDK level 14 and up, touching outside
 * does not cancel it.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.ImageUtils;

import com.zenteno.pengyouwan.hqg.R;

public class CheckUpdateDialog extends BaseDialog implements View.OnClickListener{
    private TextView contentTitleView,messageView;
    private Button cancelButton, okButton;
    private UpdateListener listener;
    /**
     * Assigned only after the superclass constructor returns, so it is still null while
     * createContentView runs.
     */
    private Activity activity;

    public interface UpdateListener {
        void onOk();
        void onCancel();
    }
    public CheckUpdateDialog(Activity activity) {
        super(activity);
        // On lower SDK levels the touch-outside setting is left as the base dialog has it.
        if (ImageUtils.getSdkVersion() >= 14) { // 4.0版本以上
            setCanceledOnTouchOutside(false);
        }
        this.activity = activity;
    }

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.dialog_check_update, null);
        messageView = (TextView) rootView.findViewById(R.id.tv_content_message);
        contentTitleView = (TextView) rootView.findViewById(R.id.tv_content_title);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);
        okButton = (Button) rootView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        return rootView;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setDialogTitle(String title) {
        contentTitleView.setText(title);
    }

    public void setMessage(String content) {
        this.messageView.setText(content);
    }

    public void setOkText(String okText) {
        this.okButton.setText(okText);
    }

    public void setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each button notifies the listener first and then dismisses, whether or not a listener is
        // set. Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_cancle:
                if (listener!= null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_ok:
                if (listener!= null) {
                    listener.onOk();
                }
                dismiss();
                break;
        }
    }
}
