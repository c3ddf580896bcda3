/*
 * A GridView that builds its own HomeGridAdapter and expands to the full height of all its items,
 * so it can sit inside another scrolling view. It forwards each item click to a HomeFragment
 * listener as the clicked adapter item. Data reaches it through setDatas, which ignores null.
 */
package com.zenteno.pengyouwan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import adapters.HomeGridAdapter;

import java.util.ArrayList;

public class InnerGridView extends GridView implements AdapterView.OnItemClickListener {
	private com.zenteno.pengyouwan.ui.fragment.HomeFragment.OnInnerItemClickListener innerItemClickListener;
	private HomeGridAdapter adapter;

	public InnerGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		adapter = new HomeGridAdapter(context);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public InnerGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InnerGridView(Context context) {
		this(context, null);
	}

	/**
	 * 重写 onMeasure 方法，以不受限的高度测量，展开全部条目
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec.
		// With AT_MOST, the grid measures every row instead of being limited to its parent's
		// height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setDatas(ArrayList datas) {
		if (adapter == null || datas == null)
			return;
		// New data goes through the adapter's addItems, followed by a refresh of the grid.
		adapter.addItems(datas);
		adapter.notifyDataSetChanged();
	}

	public void setOnInnerItemClickListener(com.zenteno.pengyouwan.ui.fragment.HomeFragment.OnInnerItemClickListener listener) {
		this.innerItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// With no listener set, clicks are dropped.
		if (innerItemClickListener != null)
			innerItemClickListener.onHomeItemSelected(adapter.getItem(position));
	}
}
