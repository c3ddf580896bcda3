/*
 * Base for swipe-back activities that have a common title bar. After each setContentView,
 * onContentChanged looks up the back button, the title text and an optional float view. The back
 * button calls close through FinishClickListener. The float view opens a confirmation dialog whose
 * OK button launches a QQ chat through OpenQqCallback. The title setters do nothing until the
 * title view has been found.
 */
package com.zenteno.pengyouwan.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.ChooseDialog;

import com.zenteno.pengyouwan.hqg.R;

/**
 * 
* @ClassName: BaseCommonTitleFragmentActivity 
* @Description: 拥有标题栏控件的Activity基类 
 */
public abstract class BaseCommonTitleFragmentActivity extends SwipeBackActivity
{
	private ImageView backButton;
	private TextView titleView;
	private View floatView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Runs whenever the content view changes, so every layout used with this class must contain
	 * both title bar ids or an IllegalArgumentException is thrown; the float view is optional.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		this.floatView = findViewById(R.id.iv_float_view);
		this.backButton = (ImageView) findViewById(R.id.iv_common_title_bar_back);
		this.titleView = (TextView) findViewById(R.id.tv_common_title_bar_title);

		if (this.backButton == null) {
			throw new IllegalArgumentException("can not find R.id.iv_common_title_bar_back.");
		}
		if (this.titleView == null) {
			throw new IllegalArgumentException("can not find R.id.tv_common_title_bar_title.");
		}
		if(floatView != null) {
			floatView.setOnClickListener(new OpenQqClickListener(this));
		}
		// backClickListener is set by a field initializer, so it already exists when content is
		// first attached.
		this.backButton.setOnClickListener(backClickListener);
	}
	
	/**
	 * 标题栏左边“返回”按钮的点击事件监听器
	 */
	private View.OnClickListener backClickListener = new FinishClickListener(this);
	
	void showQqDialog() {
		ChooseDialog dialog = new ChooseDialog(this);
		dialog.setTitleText("温馨提示");
		dialog.setContent("确定跳转到QQ对话框去联系客服?");
		dialog.setOkText("确定");
		dialog.setOkListener(new OpenQqCallback(this));
		dialog.show();
	}
	
	/**
	 * 设置标题栏的标题文本
	 * @param text
	 */
	protected void setTitleText(String text)
	{
		if (this.titleView != null)
		{
			titleView.setText(text);
		}
	}
	
	protected void setTitleBackgroundColor(int color)
	{
		if (this.titleView != null)
		{
			titleView.setBackgroundColor(color);
		}
	}
	
	/**
	 * 设置标题栏的标题文本。使用String资源ID。
	 * @param res
	 */
	protected void setTitleTextRes(int res)
	{
		if (this.titleView != null)
		{
			titleView.setText(res);
		}
	}

	/**
	 * 关闭界面（执行finish()）
	 */
	protected void close()
	{
		finish();
	}
}
