/*
 * Backs a grid that always shows four cells, filled from a list of game categories that callers
 * append to with addItems or addItem. The grid's parent is captured on the first inflation and
 * kept so onLoaded can later find an icon by the tag that was passed to the image loader as its
 * key. Cells past the end of the list get no data bound.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import appcore.AppConfig;
import app.util.ImageLoader;
import app.util.ImageUtils;
import com.zenteno.pengyouwan.entity.CommodityClassify;
import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter implements ImageLoader.ImageLoadCallback {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList items = new ArrayList();
	private ImageLoader imageLoader;
	private ViewGroup gridParent;

	private class GridHolder {
		TextView nameView;
		ImageView iconView;
		TextView introView;
	}

	public HomeGridAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader();
	}

	@Override
	public int getCount() {
		// The count is fixed at four regardless of how many items were added. getItem returns null
		// for the missing ones, and getView then skips them.
		return 4;
	}

	public void addItems(ArrayList list) {
		// Null or empty lists are ignored. Items only accumulate, and neither add method notifies
		// the grid.
		if (list != null && list.size() > 0) {
			items.addAll(list);
		}
	}

	public void addItem(CommodityClassify c) {
		items.add(c);
	}

	@Override
	public Object getItem(int pos) {
		return (pos >= 0 && pos < items.size()) ? items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		GridHolder holder;
		if (v == null) {
			// The first parent seen is kept for onLoaded. A load that finishes before any cell has
			// been inflated finds no parent and is dropped.
			if (gridParent == null) {
				gridParent = parent;
			}
			holder = new GridHolder();
			v = inflater.inflate(R.layout.item_home_gridview, null);
			holder.nameView = (TextView) v.findViewById(R.id.tv_game_name);
			holder.introView = (TextView) v.findViewById(R.id.tv_game_intro);
			holder.iconView = (ImageView) v.findViewById(R.id.iv_game_icon);
			v.setTag(holder);
		} else {
			holder = (GridHolder) v.getTag();
		}
		CommodityClassify item = (CommodityClassify) getItem(pos);
		if (item != null) {
			holder.nameView.setText(item.getGameName());
			holder.introView.setText(item.getIntro());
			String icon = item.getIcon();
			// The position and the gridview suffix keep this key apart from keys that other lists
			// build for the same icon.
			String code = icon + "-" + pos + "-gridview";
			String wholePath = AppConfig.IMAGE_CACHE_DIR
					+ ImageUtils.getFileName(icon);
			holder.iconView.setTag(code);
			Bitmap bitmap = imageLoader.loadImage(context, code, icon, wholePath, this);
			if (bitmap == null) {
				// Grid cells show the banner placeholder until onLoaded supplies the bitmap.
				holder.iconView.setImageResource(R.drawable.img_banner_default);
			} else {
				holder.iconView.setImageBitmap(bitmap);
			}
		}
		return v;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String code) {
		if (gridParent != null) {
			View v = gridParent.findViewWithTag(code);
			if (v != null && v instanceof ImageView) {
				ImageView iv = (ImageView) v;
				if (bitmap != null) {
					iv.setImageBitmap(bitmap);
				}
			}
		}

	}

}
