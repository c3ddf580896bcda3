/*
 * Renders home list rows from groups of CommodityClassify under three view types, so ListView
 * recycles a row only into a row of the same type. Row 0 fills the recommend layout from its
 * group's first game and loads that game's icon, falling back to a default icon. Every other row
 * passes its whole group and the fragment's click listener to an inner grid or list view.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageUtils;
import appcore.AppConfig;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.CommodityClassify;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.fragment.HomeFragment;
import com.zenteno.pengyouwan.ui.widget.InnerGridView;
import com.zenteno.pengyouwan.ui.widget.InnerListView;

import java.util.ArrayList;

/**
 * Home list whose items are groups of games (ArrayList of CommodityClassify): row 0 shows the
 * first game of its group as the recommended block, a group of four is drawn as a grid and any
 * other group as a list.
 */
public class HomeListAdapter extends ListDataAdapter {

	/**
	 * The values 0 to 2 stay below getViewTypeCount's 3, as ListView requires of view types.
	 */
	private final int TYPE_RECOMMEND = 0;
	private final int TYPE_GRID = 1;
	private final int TYPE_LIST = 2;
	private HomeFragment.OnInnerItemClickListener itemListener;

	public HomeListAdapter(Context context, ViewGroup parent, HomeFragment.OnInnerItemClickListener listener) {
		super(context, parent);
		this.itemListener = listener;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the recommend row whatever its group's size.
		if (position == 0) {
			return TYPE_RECOMMEND;
		}
		ArrayList group = (ArrayList) getItem(position);
		// A null group, or any size other than 4, is a list row; e.g. size 3 gives TYPE_LIST.
		return (group != null && group.size() == 4) ? TYPE_GRID : TYPE_LIST;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		int type = getItemViewType(pos);
		ArrayList group = (ArrayList) getItem(pos);
		if (type == TYPE_RECOMMEND) {
			if (v == null) {
				v = inflater.inflate(R.layout.item_block_recommend, null);
			}
			// With a null or empty group, a reused recommend view keeps its old texts and icon.
			if (group != null && group.size() > 0) {
				CommodityClassify item = (CommodityClassify) group.get(0);
				ImageView iconView = (ImageView) v.findViewById(R.id.iv_game_icon);
				((TextView) v.findViewById(R.id.tv_game_name)).setText(item.getGameName());
				((TextView) v.findViewById(R.id.tv_game_intro)).setText(item.getIntro());
				String icon = item.getIcon();
				// Example: icon "g.png" at pos 0 gives "g.png-0-recommend". It is used both as the
				// icon's tag and as the load code.
				String code = icon + "-" + pos + "-recommend";
				String wholePath = AppConfig.IMAGE_CACHE_DIR + ImageUtils.getFileName(icon);
				iconView.setTag(code);
				Bitmap bitmap = imageLoader.loadImage(context, code, icon, wholePath, this);
				if (bitmap == null) {
					iconView.setImageResource(R.drawable.img_icon_default);
				} else {
					iconView.setImageBitmap(bitmap);
				}
			}
		} else if (type == TYPE_GRID) {
			// The grid adapter appends what it is given, so a grid row is never reused.
			v = inflater.inflate(R.layout.item_block_grid, null);
			InnerGridView gridView = (InnerGridView) v.findViewById(R.id.layout_innergrid);
			gridView.setOnInnerItemClickListener(itemListener);
			gridView.setDatas(group);
		} else {
			if (v == null) {
				v = inflater.inflate(R.layout.item_block_list, null);
			}
			// List rows are reused, so the recycled inner list is given this row's group and
			// listener again on every bind.
			InnerListView innerListView = (InnerListView) v.findViewById(R.id.layout_innerlist);
			innerListView.setOnInnerItemClickListener(itemListener);
			innerListView.setDatas(group);
		}
		return v;
	}

}
