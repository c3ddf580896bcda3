/*
 * Paged list of commodities for one class, built on BaseListFragment: the base class drives paging
 * through getPageIndex and loadData, and this subclass supplies the layout, adapter, empty view
 * and item taps. Creation goes through newInstance, whose arguments onCreate reads back and
 * validates. On the first page the returned classify header is passed to an optional
 * CommodityClassifyListener, and tapping a row opens the commodity detail screen.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.GameCommodityListAdapter;
import app.api.CommodityClassifyApi;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.activity.CommodityDetailActivity;
import com.zenteno.pengyouwan.base.BaseListFragment;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.entity.CommodityClassify;
import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class CommodityListFragment extends BaseListFragment {

    /**
     * Receives the classify that comes with the first page, so a host can show class details
     * beside the list.
     */
    public static interface CommodityClassifyListener {
        void onClassifySelected(CommodityClassify classify);
    }

    /**
     * Passed as the last argument of fetchCommodityList; onCreate rejects 0, so newInstance must
     * be given a non-zero value.
     */
    private int flag = 0;

    /**
     * Class id sent with every page request; it comes from the fragment arguments.
     */
    private String classId = "";

    /**
     * Optional; when it is null the classify header from the first page is dropped.
     */
    private CommodityClassifyListener classifyListener;

    /**
     * Inflated in onCreateView and installed by handleMessage when a load comes back empty.
     */
    private View emptyView;

    @Override
    protected void onItemSelected(Object item) {
        Commodity commodity = (Commodity) item;
        openCommodityDetail(commodity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The empty view is built before super.onCreateView so it is ready before any load result
        // arrives.
        emptyView = inflater.inflate(R.layout.view_loading_faile, null);
        TextView emptyTip = (TextView) emptyView
                .findViewById(R.id.tv_loading_wrong);
        emptyTip.setText("暂无套餐哦!~");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Storing the values in the argument Bundle, not in fields, lets onCreate recover them when
     * the system recreates the fragment.
     */
    public static CommodityListFragment newInstance(int flag, String classId) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putString("classId", classId);
        CommodityListFragment fragment = new CommodityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing "flag" argument reads back as 0 and therefore also throws here.
        flag = args.getInt("flag");
        if (flag == 0) {
            throw new IllegalArgumentException("the flag is 0");
        }
        classId = args.getString("classId");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    protected ListDataAdapter createAdapter() {
        return new GameCommodityListAdapter(context, listView);
    }

    /**
     * Returns null when the call fails, reports no success or throws AppException, and otherwise
     * returns the page's commodities. For example, at page index 1 with a listener set and a
     * classify whose game name is non-empty, onClassifySelected fires once before the list is
     * returned.
     */
    @Override
    protected ArrayList loadData() {
        CommodityClassifyApi api = new CommodityClassifyApi();
        ArrayList data = null;
        try {
            int pageIndex = getPageIndex();
            int pageSize = PAGE_SIZE;
            CommodityClassifyApi.ClassifyResult result = api.fetchCommodityList(classId, pageIndex,
                    pageSize, flag);
            if (result != null && result.isSuccess()) {
                data = result.getCommodities();
                if (getPageIndex() == 1 && classifyListener != null) {
                    CommodityClassify classify = result.getClassify();
                    // A classify with an empty or null game name is not passed on to the listener.
                    if (!TextUtils.isEmpty(classify.getGameName())) {
                        classifyListener.onClassifySelected(classify);
                    }
                }
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case MSG_LOAD_EMPTY:
            // The custom empty view replaces the base class's display only when the page index is
            // 0; other page indexes keep the base handling done by super.handleMessage.
            if (getPageIndex() == 0) {
                tipsLayout.setCustomView(emptyView);
                tipsLayout.setState(3);
            }
            break;
        }

    }

    /**
     * The detail screen needs both the commodity id and its recharge type.
     */
    protected void openCommodityDetail(Commodity commodity) {
        Intent intent = CommodityDetailActivity.newIntent(context,
                commodity.getId(), commodity.getRechargeType());
        getActivity().startActivity(intent);
    }

    /**
     * Must be set before the first page loads, because the classify header is delivered only at
     * page index 1.
     */
    public void setClassifyListener(CommodityClassifyListener listener) {
        this.classifyListener = listener;
    }

}
