/*
 * Common frame for the app's dialogs. The constructor inflates a shared layout with a title and a
 * close icon, asks the subclass for its body through createContentView, and places that body below
 * the title bar. It then centers the window at 80% of screen width. Subclasses may resize the
 * window, hook up their own buttons, and report back through OkListener or CancelListener, which
 * receive the Bundle stored with setData. show is skipped when the owner activity is missing or
 * finishing.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenteno.pengyouwan.hqg.R;

public abstract class BaseDialog extends com.zenteno.framwork.base.AppDialog {

    protected OkListener okListener;
    protected CancelListener cancelListener;
    protected Bundle  data;// bundle 数据
    private TextView titleView;
    private ImageView closeView;
    private View contentView;

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * createContentView is called from here, before any subclass field initializer or constructor
     * body runs. Subclass fields set in their own constructors are therefore still unset inside
     * it, and subclass field initializers would overwrite what it assigns.
     */
    public BaseDialog(Activity activity) {
        super(activity, R.style.PYWTheme_Widget_Dialog);

        RelativeLayout rootView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.common_dialog, null);
        setContentView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.tv_common_dialog_title);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        // The close icon dismisses the dialog without calling either listener.
        closeView.setOnClickListener(new DismissClickListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.layout_common_dialog_title);
        contentView = createContentView();
        rootView.addView(contentView, params);

        setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 80% of the display, e.g. 864 pixels on a 1080-pixel-wide screen; subclasses may
        // replace it afterwards.
        lp.width = dm.widthPixels * 8 / 10;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        getWindow().setAttributes(lp);
    }

    public Bundle getData() {
        return data;
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * 根据宽高比设置dialog的尺寸
     *
     * @param ratioW 宽的比率
     * @param ratioH 高的比率
     */
    public void setSizeRatio(double ratioW, double ratioH) {
        // Ratios 0.5 and 0.4 on a 1080x1920 display give 540x768 pixels, with fractions cut off by
        // the int cast. This depends on getOwnerActivity() returning an activity.
        Display display = getOwnerActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        setSize((int) (outMetrics.widthPixels * ratioW), (int) (outMetrics.heightPixels * ratioH));
    }

    /**
     * 按照像素设置dialog的宽高
     *
     * @param w 宽
     * @param h 高
     */
    public void setSize(int w, int h) {
        // Values may be pixel sizes or WindowManager.LayoutParams constants such as WRAP_CONTENT.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = w; // 宽度
        lp.height = h; // 高度
        dialogWindow.setAttributes(lp);
    }

    public View getContentView() {
        return contentView;
    }

    protected abstract View createContentView();

    public void setData(Bundle data) {
        this.data = data;
    }

    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        this.titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        // Showing is skipped when there is no owner activity or it is finishing, so calling show
        // may have no effect.
        if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
            super.show();
        }
    }

    public interface OkListener {
        void onOk(Bundle data);
    }

    public interface CancelListener {
        void onCancel(Bundle data);
    }
}
