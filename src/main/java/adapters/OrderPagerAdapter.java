package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag_2;
import android.support.v4.app.y_2;

import java.util.ArrayList;

/**
 * Pager of order fragments; titles exist only for the first two pages.
 */
public class OrderPagerAdapter extends ag_2 {

	private ArrayList fragments;

	public OrderPagerAdapter(y_2 fm) {
		super(fm);
	}

	public void setFragments(ArrayList fragments) {
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int pos) {
		// With a non-empty list, pos must still be in range or get throws.
		if (fragments != null && fragments.size() > 0) {
			return (Fragment) fragments.get(pos);
		}
		return null;
	}

	@Override
	public int b() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public CharSequence c(int position) {
		// Page 0 shows unfinished orders, page 1 finished ones; any other index has an empty
		// title.
		return (position == 0) ? "未完成" : position == 1 ? "已完成" : "";
	}
}
