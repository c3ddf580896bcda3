/*
 * User-center screen that shows either a login panel or a logged-in panel with the username, a
 * message counter and a red point for newer orders. refreshUserState builds that state; it runs
 * once the activity is created and again on each login_success broadcast. A has_update broadcast
 * reveals the new-version label, and MSG_CHECK_UPDATE runs an update check on the worker. Every
 * clickable view shares one UserCenterClickListener.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.prefs.GlobalInfo;
import app.util.ImageUtils;
import appcore.UpdateChecker;
import appcore.UserHolder;

import com.zenteno.pengyouwan.base.MainScreenFragment;
import com.zenteno.pengyouwan.entity.UserInfo;
import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class UserCenterFragment extends MainScreenFragment
{

	private Button loginButton;

	private View loggedInLayout;

	private View loginLayout;

	private TextView usernameView;

	private TextView helpCenterView;

	private TextView registerView;

	private TextView accountSettingView;

	private View newsCenterLayout;
	private TextView versionView;

	private TextView newsNumView;

	private View updateLayout;

	private TextView hasNewView;

	/**
	 * Shown only when refreshUserState finds an order time later than the last order-center visit.
	 */
	View redPointView;

	private TextView orderListView;

	private TextView wechatView;

	private Button logoutButton;

	final int MSG_CHECK_UPDATE = 0xff01;

	/**
	 * Follows redPointView's visibility, as set in refreshUserState.
	 */
	boolean hasUnreadNews = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_usercenter, null);
		versionView = (TextView) view.findViewById(R.id.tv_version_name);
		loginLayout = view.findViewById(R.id.layout_login);
		loggedInLayout = view.findViewById(R.id.layout_logined);
		usernameView = (TextView) view.findViewById(R.id.tv_username);
		helpCenterView = (TextView) view.findViewById(R.id.tv_help_center);
		loginButton = (Button) view.findViewById(R.id.btn_usercenter_login);
		logoutButton = (Button) view.findViewById(R.id.btn_logout);
		accountSettingView = (TextView) view.findViewById(R.id.tv_account_setting);
		accountSettingView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerView = (TextView) view.findViewById(R.id.tv_usercenter_reg);
		orderListView = (TextView) view.findViewById(R.id.tv_oder_list_center);
		newsCenterLayout = view.findViewById(R.id.layout_news_center);
		newsNumView = (TextView) view.findViewById(R.id.tv_news_num);
		hasNewView = (TextView) view.findViewById(R.id.tv_has_new);
		updateLayout = view.findViewById(R.id.layout_check_update);
		redPointView = view.findViewById(R.id.iv_red_point);
		wechatView = (TextView) view.findViewById(R.id.tv_attention_wechat);

		// The same listener instance is attached to every clickable view here.
		wechatView.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		helpCenterView.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		orderListView.setOnClickListener(clickListener);
		newsCenterLayout.setOnClickListener(clickListener);
		registerView.setOnClickListener(clickListener);
		accountSettingView.setOnClickListener(clickListener);
		updateLayout.setOnClickListener(clickListener);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Builds the initial login or logged-in state once views and activity both exist.
		refreshUserState();
	}

	@Override
	public void initReceiverActions(ArrayList actions)
	{
		actions.add("com.pengyouwan.login_success");
		actions.add("com.pengyouwan.has_update");
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent != null)
		{
			String action = intent.getAction();
			if (action != null && action.equals("com.pengyouwan.login_success"))
			{
				refreshUserState();
			}
			else if (action != null && action.equals("com.pengyouwan.has_update"))
			{
				hasNewView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void refreshUserState()
	{
		versionView.setText("版本:" + ImageUtils.getVersionName(getActivity()));
		UserInfo userInfo = UserHolder.getInstance().getUserInfo();
		if (userInfo != null)
		{
			loggedInLayout.setVisibility(View.VISIBLE);
			usernameView.setText("欢迎登陆," + userInfo.getUserName());
			// sync news count
			int newsCount = userInfo.getNewsCount();
			// A stored value of 0 means never entered, and then no red point is shown. Example:
			// stored 1000 with order time 1200 shows the point; stored 0 never does.
			long orderCenterTime = GlobalInfo.getPreferences().getEnterOrdercenter();
			// show red point if updated since the order center was last entered
			if (orderCenterTime > 0 && userInfo.getOrderTime() > orderCenterTime)
			{
				redPointView.setVisibility(View.VISIBLE);
				hasUnreadNews = true;
			}
			else
			{
				hasUnreadNews = false;
				redPointView.setVisibility(View.GONE);
			}
			if (newsCount > 0)
			{
				newsNumView.setVisibility(View.VISIBLE);
				// Caps the badge text: 150 shows 99+, 42 shows 42.
				if (newsCount > 99)
				{
					newsNumView.setText("99+");
				}
				else
				{
					newsNumView.setText(newsCount + "");
				}
			}
			else
			{
				newsNumView.setVisibility(View.GONE);
			}
			loginLayout.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		}
		else
		{
			// When logged out, the counter and logout button are hidden and only the login panel
			// shows.
			newsNumView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleWorkerMessage(Message msg)
	{
		switch (msg.what)
		{
			// 0xff01 runs an update check with fetchUpdate(true) on the worker thread.
			case MSG_CHECK_UPDATE:
				UpdateChecker updateChecker = new UpdateChecker(getActivity());
				updateChecker.fetchUpdate(true);
				break;
		}
	}

	/**
	 * A field initializer runs when the fragment is constructed, so the listener exists before
	 * onCreateView attaches it even though it is declared last.
	 */
	private View.OnClickListener clickListener = new UserCenterClickListener(this);
}
