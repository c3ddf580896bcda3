/*
 * Shows the launch screen and then moves on. Each onResume posts navigateMessage with a 2000 ms
 * delay, and handleMessage turns it into gotoNextPage. When ImageUtils.isNoUpdateFlag or
 * hasNewVersion returns true, gotoNextPage creates the shortcut, opens the navigation screen and
 * saves the current version code; otherwise it opens the main screen. Both paths finish this
 * activity.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;

import app.prefs.GlobalInfo;
import appcore.SessionManager;
import app.util.ImageUtils;

import com.zenteno.framwork.base.BaseFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;

/**
 * @description 启动页，2秒后跳转到引导页或主页
 */
public class SplashActivity extends BaseFragmentActivity {

    public static String TAG = SplashActivity.class.getSimpleName();

    private final int navigateMessage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        SessionManager.getInstance().logout();

        this.setContentView(R.layout.activity_splash);
        showChannelLogo();

    }

    private void showChannelLogo() {
        // Only channel "17" swaps in a different logo; other channels keep the layout's image.
        if (ImageUtils.getChannel(this).equals("17")) {
            ImageView logoView = (ImageView) this.findViewById(R.id.iv_img_logo);
            logoView.setBackgroundResource(R.drawable.img_yyb_logo);
        }


    }

    private void gotoNextPage() {
        boolean shouldShowGuide = ImageUtils.isNoUpdateFlag() || ImageUtils.hasNewVersion();
        if (shouldShowGuide) {
            ImageUtils.createAppShortcut(this);
            startActivity(new Intent(this, NavigationActivity.class));
            this.finish();
            // save the new version code for update
            int versionCode = ImageUtils.getVersionCode(this);
            GlobalInfo.getPreferences().setOldVersionCode(versionCode);
        } else {
            gotoMainPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 2秒倒计时开始...
        sendEmptyUiMessageDelayed(navigateMessage, 2000);
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            // 跳转到下一个页面
            case navigateMessage:
                gotoNextPage();
                break;

            default:
                break;
        }

    }

    /* Launch the MainActivity */
    private void gotoMainPage() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(intent);
        SplashActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

}
