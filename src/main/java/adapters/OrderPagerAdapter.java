/*
 * Pages through a caller-supplied list of fragments, with fixed titles for the first two tabs.
 * setFragments should run before the pager reads getCount, which returns 0 while the list is null.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class OrderPagerAdapter extends FragmentPagerAdapter {

	private ArrayList fragments;

	public OrderPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(ArrayList fragments) {
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int pos) {
		// A null or empty list gives no fragment; otherwise pos must lie within the list.
		if (fragments != null && fragments.size() > 0) {
			return (Fragment) fragments.get(pos);
		}
		return null;
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions beyond 1 get an empty title.
		return (position == 0) ? "未完成" : position == 1 ? "已完成" : "";
	}
}
