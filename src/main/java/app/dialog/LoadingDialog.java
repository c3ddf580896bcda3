/*
 * Non-cancelable progress dialog with a tip text. It builds its own layout instead of BaseDialog's
 * frame, and show reveals the loading bar after the window is shown.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.LoadingView;

/**
 * 加载中对话框
 */
public class LoadingDialog extends com.zenteno.framwork.base.AppDialog {
    private TextView tipsView;
    private LoadingView loadingBar;
    private String tips;

    public LoadingDialog(Activity activity, String tips) {
        super(activity, R.style.PYWTheme_Widget_Dialog);
        // The back key cannot cancel it, so the owner must call dismiss.
        this.setCancelable(false);
        this.tips = tips;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_custom_progress);
        loadingBar = (LoadingView) findViewById(R.id.progress_loading_bar);
        tipsView = (TextView) findViewById(R.id.tv_loading_tips);
        // Appending an empty string turns a null tip into the text "null" instead of passing null
        // to setText.
        tipsView.setText(tips + "");
    }

    public void setTips(String tips) {
        this.tips = tips;
        tipsView.setText(tips + "");
    }

    @Override
    public void show() {
        super.show();
        loadingBar.setVisibility(View.VISIBLE);//在show之后显示加载视图
    }
}
