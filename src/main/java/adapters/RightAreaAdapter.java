/*
 * Lists the areas of one group at a time and highlights the row last picked, but only while the
 * group it was picked in is shown. setItems swaps in a group and its list. setSelectedPosition
 * records which group was visible when the row was picked, and getView compares the two.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class RightAreaAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();

	private LayoutInflater inflater;
	/**
	 * The initial -1 means nothing is selected yet, so no row matches.
	 */
	private int selectedPosition = -1;
	private int selectedGroup = 0;
	private int lastGroup = 0;

	public RightAreaAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void setItems(ArrayList list, int pos) {
		if (list != null && list.size() > 0) {
			selectedGroup = pos;
			// The caller's list is kept as is, not copied. Null or empty input changes neither the
			// list nor the group.
			items = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int pos) {
		return (pos >= 0 && pos < items.size()) ? items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		TextView areaView = null;
		if (v == null) {
			v = inflater.inflate(R.layout.item_right_area, null);
			areaView = (TextView) v.findViewById(R.id.tv_area);
			v.setTag(areaView);
		} else {
			areaView = (TextView) v.getTag();
		}
		// For example, picking row 2 while group 1 shows sets lastGroup to 1. After setItems(list,
		// 3) no row is orange, and returning to group 1 highlights row 2 again.
		if (selectedPosition == pos && selectedGroup == lastGroup) {
			areaView.setTextColor(Color.parseColor("#ffFF6600"));
		} else {
			areaView.setTextColor(Color.parseColor("#FF3F3F3F"));
		}

		String area = (String) items.get(pos);
		// The text from the first space onward is shown, space included; a name without a space is
		// shown whole.
		int index = area.indexOf(" ");
		if (index != -1) {
			areaView.setText(area.substring(index));
		} else {
			areaView.setText(area);
		}
		return v;
	}

	public void setSelectedPosition(int position) {
		lastGroup = selectedGroup;
		selectedPosition = position;
		notifyDataSetChanged();
	}
}
