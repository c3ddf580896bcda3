/*
 * Home screen list on BaseListFragment: loadData fetches a promo page whose first page also
 * carries banner items and an optional notice, which it posts as messages that handleMessage
 * applies on the view side. A banner header is added above the list, and a MSG_BANNER_SCROLL
 * message re-posts itself every five seconds to advance it; hiding or pausing the fragment removes
 * pending scroll messages. The notice bar is shown or hidden according to a click time kept in
 * preferences. Taps on inner items go to HomeItemClickListener and taps on the notice go to
 * PromoClickListener, which both call back into this fragment.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import adapters.BannerPagerAdapter;
import adapters.HomeListAdapter;
import app.api.PromoListApi;
import app.prefs.GlobalInfo;
import app.util.ImageUtils;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.activity.CommodityDetailActivity;
import com.zenteno.pengyouwan.activity.CommonQuestionActivity;
import com.zenteno.pengyouwan.activity.GameCommoditiesActivity;
import com.zenteno.pengyouwan.base.BaseListFragment;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.CommodityClassify;
import com.zenteno.pengyouwan.entity.PromoNews;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.BannerAutoScroller;
import com.zenteno.pengyouwan.ui.widget.LoopViewPager;
import com.zenteno.pengyouwan.ui.widget.indicator.CirclePageIndicator;
import com.zenteno.pengyouwan.ui.widget.indicator.ViewPagerIndicator;

import java.util.ArrayList;

public class HomeFragment extends BaseListFragment {

    /**
     * Lets the list adapter report a tapped inner item back to the fragment.
     */
    public interface OnInnerItemClickListener {

        void onHomeItemSelected(Object item);
    }

    /**
     * These codes share one handler with the base class's codes, so they have to stay distinct
     * from them.
     */
    private final int MSG_BANNER_SCROLL = 0XC01;

    private final int MSG_BANNER_LOADED = 0XC02;

    private final int MSG_PROMO_SHOW = 0XC03;

    /**
     * Package-visible because PromoClickListener sends it from outside the class.
     */
    final int MSG_PROMO_CLICK = 0XC04;

    private BannerPagerAdapter bannerAdapter;

    private LoopViewPager bannerPager;

    private ViewPagerIndicator bannerIndicator;

    /**
     * Last page set by the auto-scroll; it cycles from 1 to bannerCount.
     */
    private int bannerPosition = 0;

    /**
     * Stays 3 until MSG_BANNER_LOADED replaces it with the real item count.
     */
    private int bannerCount = 3;

    private OnInnerItemClickListener itemListener = new HomeItemClickListener(this);

    private View promoLayout;

    private TextView promoText;

    private PromoNews promoNews;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homelist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container,
                savedInstanceState);
        // The notice views live in the layout built by the base class, so bindPromo can only run
        // after super.onCreateView.
        bindPromo(content);
        return content;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case MSG_BANNER_SCROLL:
            // A count of 0 or less would make the modulo below divide by zero, so the scroll stops
            // there.
            if (bannerPager == null || bannerCount <= 0) {
                break;
            }
            // With bannerCount 3 the position goes 0→1, 1→2, 2→3, then (3 % 3) + 1 gives 1 again,
            // so the pager advances through positions 1 to bannerCount.
            bannerPosition = (bannerPosition % bannerCount) + 1;
            bannerPager.setCurrentItem(bannerPosition);
            // The message re-posts itself, so one send keeps the banner moving until
            // removeMessages cancels it.
            sendEmptyMessageDelayed(MSG_BANNER_SCROLL, 5000L);
            break;
        case MSG_BANNER_LOADED:
            // the banner views exist only once createBanner has run
            if (msg.obj instanceof ArrayList && bannerAdapter != null) {
                ArrayList items = (ArrayList) msg.obj;
                // The scroll cycle then follows the actual number of banner items.
                bannerCount = items.size();
                bannerAdapter.setItems(items);
                bannerPager.setAdapter(bannerAdapter);
                bannerIndicator.setViewPager(bannerPager);
            }
            break;
        case MSG_PROMO_SHOW:
            if (promoLayout != null && promoNews != null) {
                // The notice bar is shown only after loadData has stored promoNews and confirmed
                // the click-time check.
                promoLayout.setVisibility(View.VISIBLE);
                String content = promoNews.getTitle();
                if (content != null && promoText != null) {
                    promoText.setText(content);
                }
            }
            break;
        case MSG_PROMO_CLICK:
            // only a shown notice is clicked; a reload of a clicked one leaves it hidden
            if (promoLayout != null && promoNews != null && promoLayout.getVisibility() == View.VISIBLE) {
                promoLayout.setVisibility(View.GONE);
                // This stored click time is what loadData compares with each notice's expire time.
                GlobalInfo.getPreferences().setClickPromoTime(
                        System.currentTimeMillis());
                if (promoNews != null
                        && !TextUtils.isEmpty(promoNews.getUrl())) {
                    Intent intent = CommonQuestionActivity.newIntent(context,
                            "公告", promoNews.getUrl());
                    getActivity().startActivity(intent);
                }
            }
            break;
        }
        // The base class sees every message after this switch, including the banner and notice
        // codes.
        super.handleMessage(msg);
    }

    @Override
    protected ListDataAdapter createAdapter() {
        return new HomeListAdapter(context, listView, itemListener);
    }

    /**
     * Banners and the notice are handled only for page index 1; every page returns the classify
     * groups, or null on failure. A notice is kept and shown when the stored click time is earlier
     * than its expire time, for example click time 1000 with expire time 5000. Otherwise
     * MSG_PROMO_CLICK is posted, and its handler acts only while the bar is visible.
     */
    @Override
    protected ArrayList loadData() {
        PromoListApi api = new PromoListApi();
        ArrayList data = null;
        try {
            int pageIndex = getPageIndex();
            int pageSize = PAGE_SIZE;
            PromoListApi.PromoListResult result = api.getPromoList(pageSize, pageIndex);
            if (result != null && result.isSuccess()) {
                if (pageIndex == 1) {
                    ArrayList banners = result.getItems();
                    // An empty or missing banner list sends no message, so the header keeps its
                    // earlier content.
                    if (banners != null && banners.size() > 0) {
                        Message msg = Message.obtain();
                        msg.obj = banners;
                        msg.what = MSG_BANNER_LOADED;
                        sendMessage(msg);
                    }
                    PromoNews news = result.getPromoNews();
                    if (news != null) {
                        long clickTime = GlobalInfo.getPreferences()
                                .getClickPromoTime();
                        if (clickTime < news.getExpireTime()) {
                            promoNews = news;
                            Message msg = Message.obtain();
                            msg.what = MSG_PROMO_SHOW;
                            sendMessage(msg);
                        } else {
                            sendEmptyMessage(MSG_PROMO_CLICK);
                        }
                    }
                }

                data = result.getClassifyGroups();
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Sets bannerPager, bannerIndicator and bannerAdapter, which the banner messages depend on.
     * The height is width / 2.2 truncated to an int, so a 1080-pixel-wide screen gives a
     * 490-pixel-tall banner. BannerAutoScroller gets its own 2000 interval, separate from the
     * five-second MSG_BANNER_SCROLL loop.
     */
    private View createBanner(LayoutInflater inflate) {
        View banner = inflate.inflate(R.layout.view_homepage_banner, null);
        bannerPager = (LoopViewPager) banner
                .findViewById(R.id.images_viewpager);
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        params.width = ImageUtils.getScreenSize(context)[0];
        params.height = (int) (params.width / 2.2);
        bannerPager.setLayoutParams(params);
        BannerAutoScroller scroller = new BannerAutoScroller(getActivity());
        scroller.setInterval(2000);
        scroller.setViewPager(bannerPager);
        bannerIndicator = (CirclePageIndicator) banner
                .findViewById(R.id.image_indicator);
        bannerAdapter = new BannerPagerAdapter(getActivity());
        return banner;
    }

    private void bindPromo(View content) {
        // The layout must contain layout_promo and tv_promo_content; otherwise setOnClickListener
        // fails on a null view.
        promoLayout = content.findViewById(R.id.layout_promo);
        promoText = (TextView) content.findViewById(R.id.tv_promo_content);
        promoLayout.setOnClickListener(new PromoClickListener(this));
    }

    @Override
    protected void onListViewReady(ListView listViewData) {
        // Adding the banner as a header shifts the adapter positions by one, which onItemClick
        // undoes.
        listViewData.addHeaderView(createBanner(LayoutInflater.from(getActivity())));
    }

    /**
     * Asks for the next page when the last row is visible and the list is idle or flinging. Once
     * allLoaded is set, the footer shows an end-of-list text and hides its spinner. Otherwise a
     * request is sent only if the spinner is not already visible, so repeated scroll events do not
     * queue more than one load.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        View loadingLayout = getView().findViewById(R.id.loading_layout);

        if (loadingLayout != null) {
            if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
                if (view.getLastVisiblePosition() >= view.getCount() - 1) {

                    if (allLoaded) {
                        ((TextView) footerView.findViewById(R.id.tv_loading_tips)).setText("更多游戏敬请期待…");
                        footerView.findViewById(R.id.custom_loading_view).setVisibility(View.GONE);
                    } else if (footerView.findViewById(R.id.custom_loading_view)
                            .getVisibility() != View.VISIBLE) {
                        footerView.findViewById(R.id.custom_loading_view)
                                .setVisibility(View.VISIBLE);
                        sendWorkerEmptyMessage(MSG_REQUEST_LOAD);
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Removes the pending scroll message so the self-reposting loop stops while the
            // fragment is hidden.
            removeMessages(MSG_BANNER_SCROLL);
        } else {
            // Scrolling restarts only when the adapter holds more than one banner, after the same
            // five-second delay.
            if (bannerAdapter != null && bannerAdapter.getCount() > 1) {
                sendEmptyMessageDelayed(MSG_BANNER_SCROLL, 5000L);
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        removeMessages(MSG_BANNER_SCROLL);
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Header rows come first, so with one banner header a tap at raw position 1 becomes 0.
        // Only that first data row reacts here.
        position = position - listView.getHeaderViewsCount();
        if (position == 0) {
            ArrayList datas = (ArrayList) adapter.getItem(position);
            if (datas != null && datas.size() > 0) {
                CommodityClassify classify = (CommodityClassify) datas.get(0);
                // A class with exactly one product opens its detail directly; gameId must be
                // numeric there because it is parsed with Long.parseLong. Any other count opens
                // the game's commodity list.
                if (classify.getProductCount() == 1) {
                    Intent intent = CommodityDetailActivity.newIntent(context,
                            Long.parseLong(classify.getGameId()), 1);
                    context.startActivity(intent);
                } else {
                    Intent intent = GameCommoditiesActivity.newIntent(
                            getActivity(), classify.getGameId());
                    getActivity().startActivity(intent);
                }
            }
        }
    }

}
