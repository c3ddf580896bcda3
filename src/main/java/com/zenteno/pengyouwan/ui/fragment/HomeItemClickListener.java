/*
 * Handles inner item taps reported by HomeListAdapter for HomeFragment: it treats the item as a
 * CommodityClassify and starts either the game's commodity list or a commodity detail screen from
 * the fragment's activity.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Intent;

import com.zenteno.pengyouwan.activity.CommodityDetailActivity;
import com.zenteno.pengyouwan.activity.GameCommoditiesActivity;
import com.zenteno.pengyouwan.entity.CommodityClassify;

class HomeItemClickListener implements HomeFragment.OnInnerItemClickListener {
    final HomeFragment homeFragment;
    HomeItemClickListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }
    @Override
    public void onHomeItemSelected(Object item) {
        CommodityClassify classify = (CommodityClassify) item;
        Intent intent = null;
        // A product count of 0 opens the commodity list; any other count opens the detail screen,
        // with gameId parsed as a long and a recharge type of 1.
        if (classify.getProductCount() == 0) {
            intent = GameCommoditiesActivity.newIntent(
                    homeFragment.getActivity(), classify.getGameId());
        } else {
            intent = CommodityDetailActivity.newIntent(homeFragment.context,
                    Long.parseLong(classify.getGameId()), 1);
        }
        homeFragment.getActivity().startActivity(intent);
    }

}
