/*
 * A ListView that creates its own GameListAdapter, handing it this list. It measures tall enough
 * to show every row, so it can be nested in a scrolling parent. It passes each clicked adapter
 * item to a HomeFragment listener.
 */
package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import adapters.GameListAdapter;

import java.util.ArrayList;

public class InnerListView extends ListView implements AdapterView.OnItemClickListener {

	private com.zenteno.pengyouwan.ui.fragment.HomeFragment.OnInnerItemClickListener innerItemClickListener;
	private GameListAdapter adapter;

	public InnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		adapter = new GameListAdapter(context, this);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InnerListView(Context context) {
		this(context, null);
	}

	/**
	 * 重写 onMeasure 方法，以不受限的高度测量，展开全部条目
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST, every
		// row is measured rather than just those that fit the parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setDatas(ArrayList datas) {
		if (datas == null || adapter == null)
			return;
		// Data goes through the adapter's setItems, unlike the grid's addItems, and null is
		// ignored.
		adapter.setItems(datas);
		adapter.notifyDataSetChanged();
	}

	public void setOnInnerItemClickListener(com.zenteno.pengyouwan.ui.fragment.HomeFragment.OnInnerItemClickListener listener) {
		this.innerItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (innerItemClickListener != null)
			innerItemClickListener.onHomeItemSelected(adapter.getItem(position));
	}
}
