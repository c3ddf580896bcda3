/*
 * The main shell. Home, flash-sale and user-center fragments share one container and are switched
 * by hiding all and showing one. onCreate posts a token request and an update check to the worker
 * handler. Three broadcast actions set red dots on the mine and about tabs while they are hidden,
 * and opening a tab clears its dot. Back must be pressed twice within 2000 ms to release the
 * session and exit.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ChooseDialog;
import app.prefs.GlobalInfo;
import appcore.SessionManager;
import appcore.TokenHolder;
import appcore.UpdateChecker;
import appcore.UserHolder;
import com.zenteno.pengyouwan.base.BaseAnalyActivity;
import com.zenteno.pengyouwan.entity.UserInfo;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.fragment.FlashSaleFragment;
import com.zenteno.pengyouwan.ui.fragment.HomeFragment;
import com.zenteno.pengyouwan.ui.fragment.UserCenterFragment;
import com.zenteno.pengyouwan.ui.widget.CustomRadioButton;

import java.util.ArrayList;

public class MainActivity extends BaseAnalyActivity {
    private CustomRadioButton mineTab;

    /**
     * switchTab shows nothing for a value outside these three, because it hides all three
     * fragments first.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ABOUT = 1;
    public static final int TAB_MINE = 2;
    private HomeFragment homeFragment;
    private FlashSaleFragment aboutFragment;
    private UserCenterFragment mineFragment;
    private RadioGroup tabGroup;
    private View floatView;
    /**
     * Each of these is posted once from onCreate and handled on the worker thread.
     */
    private final int MSG_CHECK_UPDATE = 0xFF02;
    private final int MSG_INIT_APP = 0xFF01;
    private CustomRadioButton aboutTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        sendEmptyBackgroundMessage(MSG_INIT_APP);
        sendEmptyBackgroundMessage(MSG_CHECK_UPDATE);
    }

    @Override
    public void handleWorkerMessage(Message msg) {
        if (msg.what == MSG_INIT_APP) {
            TokenHolder.getInstance().requestToken();
        } else if (msg.what == MSG_CHECK_UPDATE) {
            UpdateChecker checker = new UpdateChecker(this);
            checker.fetchUpdate(false);
        }
    }

    private void initLayout() {
        setContentView(R.layout.activity_main);
        initTabs();
    }

    /**
     * Builds a new dialog on every call instead of reusing one.
     */
    final void showServiceDialog() {
        ChooseDialog dialog = new ChooseDialog(this);
        dialog.setTitleText("温馨提示");
        dialog.setContent("确定跳转到QQ对话框去联系客服?");
        dialog.setOkText("确定");
        dialog.setOkListener(new MainQqCallback(this));
        dialog.show();
    }

    private void bindLoginEntry() {
        TextView loginEntry = (TextView) this.findViewById(R.id.tv_login);
        loginEntry.setOnClickListener(new MainLoginClickListener(this));
    }

    private void initTabs() {
        bindLoginEntry();
        floatView = this.findViewById(R.id.iv_float_view);
        floatView.setOnClickListener(new MainClickListener(this));

        tabGroup = (RadioGroup) findViewById(R.id.rg_home_tab);
        mineTab = (CustomRadioButton) findViewById(R.id.rb_tab_mine);
        aboutTab = (CustomRadioButton) findViewById(R.id.rb_tab_about);

        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));

        homeFragment = new HomeFragment();
        aboutFragment = new FlashSaleFragment();
        mineFragment = new UserCenterFragment();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace clears the container and leaves home visible. The other two fragments are added
        // and hidden in the same transaction.
        transaction.replace(R.id.layout_content, homeFragment);
        transaction.add(R.id.layout_content, aboutFragment).hide(aboutFragment);
        transaction.add(R.id.layout_content, mineFragment).hide(mineFragment);
        transaction.commit();
    }

    /**
     * Opening the mine or about tab clears that tab's red dot. Opening about also stores the
     * current time through setEnterSpecialTime.
     */
    public void switchTab(int tab) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(homeFragment)
                .hide(mineFragment)
                .hide(aboutFragment);
        if (tab == TAB_HOME) {
            transaction.show(homeFragment);
        } else if (tab == TAB_MINE) {
            transaction.show(mineFragment);
            if (mineTab.isShowRedPoint()) {
                mineTab.setShowRedPoint(false);
            }
        } else if (tab == TAB_ABOUT) {
            transaction.show(aboutFragment);
            GlobalInfo.getPreferences().setEnterSpecialTime(System.currentTimeMillis());
            if (aboutTab.isShowRedPoint()) {
                aboutTab.setShowRedPoint(false);
            }
        }
        transaction.commit();
    }

    @Override
    public void initReceiverActions(ArrayList actions) {
        actions.add("com.pengyouwan.has_update");
        actions.add("com.pengyouwan.newspecial");
        actions.add("com.pengyouwan.login_success");
    }

    /**
     * Red dots are set only on a hidden tab, so the tab on screen never gets one. On login success
     * the mine dot needs a user whose order time is later than the stored order-center time. For
     * example, 5000 > 3000 sets it, while equal times do not.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals("com.pengyouwan.has_update")) {
                if (mineFragment != null && mineFragment.isHidden()) {
                    mineTab.setShowRedPoint(true);
                }
            } else if (action.equals("com.pengyouwan.login_success")) {
                if (mineFragment != null && mineFragment.isHidden()) {
                    UserInfo userInfo = UserHolder.getInstance().getUserInfo();
                    long orderCenterTime = GlobalInfo.getPreferences().getEnterOrdercenter();
                    if (userInfo != null && userInfo.getOrderTime() > orderCenterTime) {
                        mineTab.setShowRedPoint(true);
                    }
                }
            } else if (action.equals("com.pengyouwan.newspecial")) {
                if (aboutFragment != null && aboutFragment.isHidden()) {
                    aboutTab.setShowRedPoint(true);
                }
            }
        }
    }

    /**
     * Starting at 0 means the first back press always shows the toast, because the current time
     * minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // For example, presses at t and t+1500 exit the app. A press at t+2500 shows the toast
            // again and becomes the new reference time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // The session is released before finish().
        SessionManager.getInstance().release(true);
        finish();
    }
}
