/*
 * Shows one game's commodities in four tabbed list fragments and fills a header with the game's
 * name, intro and icon once classify data arrives. onCreate requires a game id extra, builds the
 * views, then creates all four fragments in one shared container and shows the type-one list.
 * handleMessage takes a MSG_CLASSIFY_LOADED message whose obj is a CommodityClassify and passes it
 * to showClassify. showClassify needs both the views from initViews and the tabGroup set in
 * initTabs. The icon loads through ImageLoader, and the onLoaded callback finds the icon view
 * again by the tag showClassify gave it.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import appcore.AppConfig;
import app.util.ImageLoader;
import app.util.ImageUtils;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.entity.CommodityClassify;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.fragment.CommodityListFragment;

public class GameCommoditiesActivity extends BaseCommonTitleFragmentActivity implements ImageLoader.ImageLoadCallback {

    /**
     * Handled in handleMessage. msg.obj must be a CommodityClassify; a null obj is ignored.
     */
    final int MSG_CLASSIFY_LOADED = 0x9999;

    private View layoutHead;

    private ImageView gameIconView;
    private TextView gameNameText;
    private TextView gameIntroText;

    protected ImageLoader imageLoader;

    /**
     * These codes go both to CommodityListFragment.newInstance and to switchTab. switchTab treats
     * any value other than 3, 4 or 1 as type two.
     */
    final int TAB_HOT = 3;
    final int TAB_NEW = 4;
    final int TAB_TYPE_ONE = 1;
    final int TAB_TYPE_TWO = 2;

    private CommodityListFragment typeOneFragment;
    private CommodityListFragment typeTwoFragment;
    private CommodityListFragment newFragment;
    private CommodityListFragment hotFragment;
    private RadioGroup tabGroup;

    /**
     * initTabs attaches this listener to typeOneFragment only; the other three lists never get it.
     */
    private CommodityListFragment.CommodityClassifyListener tabListener = new CommodityClassifyCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamecomodities_list);
        // The extra key "CommodityClassify" carries the game id, as newIntent writes it. A missing
        // extra throws here, so no fragment is ever built with a null id.
        String gameId = getIntent().getStringExtra("CommodityClassify");
        if (gameId == null) {
            throw new IllegalStateException("CommodityClassify id is null");
        }
        initViews();
        initTabs(gameId);
    }

    private void initViews() {
        setTitleText("热门推荐");
        imageLoader = new ImageLoader();
        gameNameText = (TextView) findViewById(R.id.tv_game_name);
        gameIntroText = (TextView) findViewById(R.id.tv_game_intro);
        gameIconView = (ImageView) findViewById(R.id.iv_game_icon);
        layoutHead = findViewById(R.id.layout_head);
    }

    /**
     * Reveals the header and tab bar, then sets the icon. loadImage's return decides the first
     * image: a cached bitmap is shown at once, and null leaves the default drawable. onLoaded can
     * replace the image later by matching the view's tag.
     */
    private void showClassify(CommodityClassify classify) {
        setTitleText(classify.getGameName());
        layoutHead.setVisibility(View.VISIBLE);
        tabGroup.setVisibility(View.VISIBLE);

        gameNameText.setText(classify.getGameName());
        gameIntroText.setText(classify.getIntro());

        String imageKey = classify.getIcon();

        // The tag joins the icon key and game id. For example, icon "a.png" with game id "12"
        // gives "a.png-12", and onLoaded searches for exactly this value.
        String keyTag = imageKey + "-" + classify.getGameId();
        // The local cache path is the cache directory plus a file name that ImageUtils derives
        // from the icon key.
        String imageUrl = AppConfig.IMAGE_CACHE_DIR + ImageUtils.getFileName(imageKey);

        Bitmap cacheBitmap = imageLoader.loadImage(this, keyTag, imageKey, imageUrl, this);
        // The view's tag must equal keyTag, because onLoaded finds the view by this tag.
        gameIconView.setTag(keyTag);
        if (cacheBitmap == null) {
            gameIconView.setImageResource(R.drawable.img_icon_default);
        } else {
            gameIconView.setImageBitmap(cacheBitmap);
        }
    }

    private void initTabs(String gameId) {
        hotFragment = CommodityListFragment.newInstance(TAB_HOT, gameId);
        newFragment = CommodityListFragment.newInstance(TAB_NEW, gameId);
        typeOneFragment = CommodityListFragment.newInstance(TAB_TYPE_ONE, gameId);
        typeTwoFragment = CommodityListFragment.newInstance(TAB_TYPE_TWO, gameId);

        typeOneFragment.setClassifyListener(tabListener);

        // All four fragments are added to R.id.layout_content without hiding any. The switchTab
        // call at the end of this method hides three of them.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_content, hotFragment);
        transaction.add(R.id.layout_content, newFragment);
        transaction.add(R.id.layout_content, typeOneFragment);
        transaction.add(R.id.layout_content, typeTwoFragment);
        transaction.commit();

        // tabGroup is only assigned here, and showClassify relies on it being set.
        tabGroup = (RadioGroup) findViewById(R.id.rg_title_tab);
        tabGroup.setOnCheckedChangeListener(new CommoditySortCheckListener(this));
        switchTab(TAB_TYPE_ONE);
    }

    /**
     * Hides all four fragments, then shows one in the same transaction, so only the chosen list
     * stays visible.
     */
    final void switchTab(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(hotFragment)
                .hide(newFragment)
                .hide(typeOneFragment)
                .hide(typeTwoFragment);
        if (type == TAB_HOT) {
            transaction.show(hotFragment);
        } else if (type == TAB_NEW) {
            transaction.show(newFragment);
        } else if (type == TAB_TYPE_ONE) {
            transaction.show(typeOneFragment);
        } else {
            transaction.show(typeTwoFragment);
        }
        transaction.commit();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_CLASSIFY_LOADED) {
            CommodityClassify classify = (CommodityClassify) msg.obj;
            if (classify != null) {
                showClassify(classify);
            }
        }
    }

    /**
     * Searches the whole window for a view tagged with keyTag. A view whose tag has changed is not
     * found and so not updated, and a null bitmap leaves the current image in place.
     */
    @Override
    public void onLoaded(Bitmap bitmap, String keyTag) {
        // The icon view is found by the tag set when the load was started.
        Window window = getWindow();
        View view = window.getDecorView().findViewWithTag(keyTag);
        if (view != null && view instanceof ImageView) {
            ImageView iconView = (ImageView) view;
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Writes the game id under the key that onCreate reads and requires.
     */
    public static Intent newIntent(Context context, String gameId) {
        Intent intent = new Intent(context, GameCommoditiesActivity.class);
        intent.putExtra("CommodityClassify", gameId);
        return intent;
    }
}
