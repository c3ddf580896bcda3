/*
 * Shows a column of area names with one row marked as selected, starting at row 0. The selected
 * row shows its side block and arrow, with a white background and orange text. Every other row
 * hides those with INVISIBLE, so all rows keep the same layout. setSelectedPosition moves the mark
 * and redraws.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class LeftAreaAdapter extends BaseAdapter {
	private int selected = 0; 

	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	public LeftAreaAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void setItems(ArrayList list){
		// Null or empty input leaves the current list and the selection in place.
		if(list!=null && list.size()>0){
			items.clear();
			items.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public Object getItem(int pos) {
		return (pos>=0 && pos<items.size()) ? items.get(pos):null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		LeftHolder holder = null;
		if (v == null) {
			v = inflater.inflate(R.layout.item_left_area, null);
			holder = new LeftHolder();
			holder.areaView = (TextView) v.findViewById(R.id.tv_area);
			holder.blockView = v.findViewById(R.id.iv_left_block);
			holder.arrowView = (ImageView) v.findViewById(R.id.iv_arrow);
			holder.itemLayout = v.findViewById(R.id.layout_item);
			holder.headView = v.findViewById(R.id.iv_head);
			v.setTag(holder);
		} else {
			holder = (LeftHolder) v.getTag();
		}
		// Both branches set every styled view, so a recycled row never keeps the look of its
		// previous position.
		if(pos == selected) {
			holder.blockView.setVisibility(View.VISIBLE);
			holder.itemLayout.setBackgroundResource(R.color.common_white);
			holder.areaView.setTextColor(Color.parseColor("#ffFF6600"));
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		else {
			holder.blockView.setVisibility(View.INVISIBLE);
			holder.itemLayout.setBackgroundResource(R.color.common_background);
			holder.areaView.setTextColor(Color.parseColor("#FF3F3F3F"));
			holder.arrowView.setVisibility(View.INVISIBLE);
		}
		// Items must be CharSequence values; the cast fails for any other type.
		holder.areaView.setText((CharSequence) items.get(pos));
		return v;
	}
	

	public void setSelectedPosition(int position){
		// Selecting the row that is already selected skips the redraw.
		if(position != selected){
			selected = position;
			notifyDataSetChanged();
		}
	}
	
	class LeftHolder {
		TextView areaView;
		View blockView;
		View itemLayout;
		View headView;
		ImageView arrowView;
	}
}
