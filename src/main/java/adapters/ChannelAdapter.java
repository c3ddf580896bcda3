/*
 * Renders each item of the list data as a single text row built from the Channel's alias followed
 * by a configurable suffix; getView reuses a recycled row by keeping its TextView in the view tag,
 * and setSuffix changes what later rows display.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.Channel;
import com.zenteno.pengyouwan.hqg.R;

public class ChannelAdapter extends ListDataAdapter {

	/**
	 * Appended to every alias; never null, so concatenation never yields the text "null".
	 */
	private String suffix = "";

	public ChannelAdapter(Context context, ViewGroup listView) {
		super(context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		TextView tvText = null;
		// A fresh row caches its TextView as the tag so that recycled rows skip findViewById.
		if (convertView == null) {
			v = inflater.inflate(R.layout.item_select_price, null);
			tvText = (TextView) v.findViewById(R.id.tv_text);
			v.setTag(tvText);
		} else {
			v = convertView;
			tvText = (TextView) v.getTag();
		}

		final Channel info = (Channel) this.getItem(position);
		if (info != null) {
			// For example, alias "A" with suffix " (x)" shows "A (x)"; a null item leaves the
			// recycled row's old text in place.
			tvText.setText(info.getAlias() + suffix);
		}

		return v;
	}

	public void setSuffix(String suffix) {
		if (suffix == null) {
			this.suffix = "";
		} else {
			this.suffix = suffix;
		}
	}

}
