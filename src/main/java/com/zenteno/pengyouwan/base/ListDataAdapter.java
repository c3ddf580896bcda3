/*
 * List adapter that keeps its rows in items and gives subclasses an inflater and an ImageLoader;
 * the adapter is also the loader's callback. The mutators ignore null items, and getItem returns
 * null outside the list. When an image arrives, onLoaded finds the ImageView carrying the same tag
 * in the container and sets the bitmap. It then fades the view in through AnimatedListAdapter,
 * which animates a tag again only after it has dropped out of its recent set.
 */
package com.zenteno.pengyouwan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * @Description 封装影像数据列表的数据适配器
 */
public abstract class ListDataAdapter extends AnimatedListAdapter implements ImageLoader.ImageLoadCallback {

	protected ArrayList items = new ArrayList();

	protected ViewGroup container;

	protected LayoutInflater inflater;

	protected ImageLoader imageLoader;

	public ListDataAdapter(Context context, ViewGroup container) {
		super(context);
		this.container = container;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader();
	}

	public ArrayList getItems() {
		return items;
	}

	public void addItems(ArrayList newItems) {
		if (newItems != null && newItems.size() > 0) {
			items.addAll(newItems);
		}
	}

	public void addItem(Object item) {
		if (item != null) {
			items.add(item);
		}
	}

	public void insertItem(int index, Object item) {
		if (item != null) {
			// An index outside 0 to size throws IndexOutOfBoundsException from ArrayList.
			items.add(index, item);
		}
	}

	public int indexOfItem(Object item) {
		if (item != null) {
			return items.indexOf(item);
		}

		return -1;
	}

	public boolean removeItem(Object item) {
		if (items != null && item != null) {
			return items.remove(item);
		}

		return false;
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int i)
	{
		if (i >= 0 && i < items.size())
		{
			return items.get(i);
		}
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String objTag) {
		if (this.container != null) {
			// Only the first view with an equal tag is found; if the row has been recycled to
			// another tag, the bitmap is dropped.
			View avatarView = this.container.findViewWithTag(objTag);
			if (avatarView != null && avatarView instanceof ImageView) {
				ImageView avatarImgView = (ImageView) avatarView;
				if (bitmap != null) {
					avatarImgView.setImageBitmap(bitmap);
					this.animateView(avatarImgView);
				}
			}
		}
	}
}
