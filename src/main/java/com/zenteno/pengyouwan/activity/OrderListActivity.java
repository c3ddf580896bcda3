/*
 * Shows the user's orders on two swipeable pages, each an OrderListFragment created with type 1 or
 * 2, under tab and underline indicators. toggleEditMode applies isEditing: while editing it pins
 * the pager to the first page, stops swiping, makes the indicator layout intercept all touches and
 * shows "取消" in the title bar, and afterwards it restores the saved page and the trash icon.
 * Opening the screen also stores the current time in GlobalInfo.
 */
package com.zenteno.pengyouwan.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.fragment.OrderListFragment;
import com.zenteno.pengyouwan.ui.widget.CanChangeInterceptLayout;
import com.zenteno.pengyouwan.ui.widget.CanChangeScrollViewpager;
import com.zenteno.pengyouwan.ui.widget.UnderlinePageIndicatorEx;
import com.zenteno.pengyouwan.ui.widget.indicator.TabPageIndicator;

import java.util.ArrayList;

import adapters.OrderPagerAdapter;
import app.prefs.GlobalInfo;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseCommonTitleFragmentActivity {
	private TabPageIndicator tabIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	private CanChangeScrollViewpager viewPager;
	
	private TextView rightTitleText;
	/**
	 * toggleEditMode does not flip this flag; it must be set before that method is called.
	 */
	boolean isEditing;
	private Drawable trashIcon;
	/**
	 * The type-1 fragment at page 0, which is the page edit mode pins the pager to.
	 */
	OrderListFragment unpaidFragment;
	private CanChangeInterceptLayout interceptLayout;
	/**
	 * Page shown before edit mode began, restored on leaving it; it is 0 until an edit starts.
	 */
	private int savedPageIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_list);

		setupTitleBar();
		initViews();

		// 记录进入订单中心的时间
		GlobalInfo prefs = GlobalInfo.getPreferences();
		prefs.setEnterOrdercenter(System.currentTimeMillis());
	}
	
	private void initViews() {
		interceptLayout = (CanChangeInterceptLayout)findViewById(R.id.layout_indicator);
		tabIndicator = (TabPageIndicator) findViewById(R.id.wg_tabpageindicator);
		underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underlinepageindicatorex);
		viewPager = (CanChangeScrollViewpager) findViewById(R.id.view_page);

		OrderPagerAdapter adapter = new OrderPagerAdapter(
				getSupportFragmentManager());
		ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
		unpaidFragment = OrderListFragment.newInstance(1);
		mFragments.add(unpaidFragment);
		mFragments.add(OrderListFragment.newInstance(2));
		adapter.setFragments(mFragments);

		// An offscreen limit equal to the page count keeps both fragments alive while swiping.
		viewPager.setOffscreenPageLimit(mFragments.size());
		viewPager.setAdapter(adapter);
		tabIndicator.setViewPager(viewPager);
		// The underline indicator receives page changes through the tab indicator's listener, so
		// it follows the same pager.
		tabIndicator.setOnPageChangeListener(underlineIndicator);
		
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setFades(false);
		
		trashIcon = getResources().getDrawable(R.drawable.img_trash); 
		
		rightTitleText = (TextView) findViewById(R.id.tv_common_title_bar_right);
		rightTitleText.setVisibility(View.VISIBLE);
		// With isEditing still false, this first call sets up the trash icon and page 0.
		toggleEditMode();
		rightTitleText.setOnClickListener(new OrderListFilterClickListener(this));
	}


	private void setupTitleBar() {
		setTitleText("订单中心");
	}

	final void toggleEditMode() {
		setInterceptEnabled(isEditing);
		if (isEditing) {
			
			// The current page is saved before jumping to page 0; otherwise the restore on exit
			// would always return to 0.
			savedPageIndex = viewPager.getCurrentItem();
			viewPager.setCurrentItem(0);
			viewPager.setCanScroll(false);
			
			rightTitleText.setText("取消");
			rightTitleText.setPadding(0, 0, 0, 0);
			rightTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
		} else {
			viewPager.setCanScroll(true);
			viewPager.setCurrentItem(savedPageIndex);
			rightTitleText.setText("");
			rightTitleText.setPadding(10, 0, 0, 0);
			rightTitleText.setCompoundDrawablesWithIntrinsicBounds(trashIcon, null, null,null);
		}
	}
	
	private void setInterceptEnabled(boolean enabled)
	{
		interceptLayout.setInterceptAll(enabled);
	}

}
