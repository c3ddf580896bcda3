/*
 * Handles each click on the user center screen by switching on the clicked view's id, then either
 * opening the matching activity or acting on the owning fragment. The account setting, order list
 * and news center entries first read the current user from UserHolder. With no user, they open the
 * login screen and show a toast instead. Logout and the news center entry change the shared user
 * info and then call the fragment's refreshUserState so its views follow. The listener keeps no
 * state of its own beyond the fragment it was built with.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Intent;
import android.view.View;

import appcore.UserHolder;
import app.util.ToastUtil;

import com.zenteno.pengyouwan.activity.AttentionToWechatActivity;
import com.zenteno.pengyouwan.activity.HelpCenterActivity;
import com.zenteno.pengyouwan.activity.LoginActivity;
import com.zenteno.pengyouwan.activity.ModifyPasswordActivity;
import com.zenteno.pengyouwan.activity.NewsCenterActivity;
import com.zenteno.pengyouwan.activity.OrderListActivity;
import com.zenteno.pengyouwan.activity.RegisterActivity;
import com.zenteno.pengyouwan.entity.UserInfo;
import com.zenteno.pengyouwan.hqg.R;

class UserCenterClickListener implements View.OnClickListener {

	/**
	 * Owning fragment. Its activity starts most screens, and its unread flag, red point view,
	 * refresh method and worker messages are all used here.
	 */
	final UserCenterFragment fragment;

	UserCenterClickListener(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An id that matches no case falls through the switch and does nothing.
		switch (v.getId()) {
		case R.id.btn_usercenter_login:
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.getActivity().startActivity(intent);
			break;
		case R.id.tv_usercenter_reg:
			intent = new Intent(fragment.getActivity(), RegisterActivity.class);
			fragment.getActivity().startActivity(intent);
			break;
		case R.id.tv_account_setting:
			// A null user means nobody is logged in, so the login screen opens rather than the
			// password screen.
			UserInfo userInfo = UserHolder.getInstance().getUserInfo();
			if (userInfo == null) {
				intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.getActivity().startActivity(intent);
				ToastUtil.show("请先登陆");
			} else {
				intent = new Intent(fragment.getActivity(), ModifyPasswordActivity.class);
				fragment.getActivity().startActivity(intent);
			}
			break;
		case R.id.tv_oder_list_center:
			UserInfo info = UserHolder.getInstance().getUserInfo();
			if (info == null) {
				intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.getActivity().startActivity(intent);
				ToastUtil.show("请先登陆");
			} else {
				if (fragment.hasUnreadNews) {// 先使我的界面上面的未读标识不显示
					fragment.hasUnreadNews = false;
					fragment.redPointView.setVisibility(View.GONE);
				}
				intent = new Intent(fragment.getActivity(), OrderListActivity.class);
				fragment.getActivity().startActivity(intent);
			}
			break;
		case R.id.layout_news_center:
			UserInfo user = UserHolder.getInstance().getUserInfo();
			if (user == null) {
				intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.getActivity().startActivity(intent);
				ToastUtil.show("请先登陆");
			} else {
				// The news count is reset before opening the news center, and refreshUserState
				// afterwards redraws the fragment from the changed user info.
				user.setNewsCount(0);
				intent = new Intent(fragment.getActivity(), NewsCenterActivity.class);
				fragment.getActivity().startActivity(intent);
				fragment.refreshUserState();
			}
			break;
		case R.id.tv_attention_wechat:
			// Unlike the other cases, this starts the screen through the fragment itself rather
			// than through its activity.
			fragment.startActivity(new Intent(fragment.getActivity(), AttentionToWechatActivity.class));
			break;
		case R.id.tv_help_center:
			intent = new Intent(fragment.getActivity(), HelpCenterActivity.class);
			fragment.getActivity().startActivity(intent);
			break;
		case R.id.layout_check_update:
			// Check-for-update is handed to the fragment as MSG_CHECK_UPDATE instead of starting an
			// activity here.
			fragment.sendWorkerEmptyMessage(fragment.MSG_CHECK_UPDATE);
			break;
		case R.id.btn_logout:
			// User info is cleared first so that refreshUserState redraws the logged-out state.
			UserHolder.getInstance().clearUserInfo();
			fragment.refreshUserState();
			break;

		}
	}
}
