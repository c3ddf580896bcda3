/*
 * Supplies four full-screen image pages for a ViewPager. Each page is an ImageView built on demand
 * from the drawable array and stretched with FIT_XY. Only the last page gets the click listener,
 * which the constructor requires to be non-null. Because instantiateItem returns the view itself,
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zenteno.pengyouwan.hqg.R;

public class NavigationPagerAdapter extends PagerAdapter {

	private Context context;
	private ViewGroup.LayoutParams layoutParams;
	private OnClickListener clickListener;
	private int[] pageImages = new int[] { R.drawable.img_nav_page0,
			R.drawable.img_nav_page1, R.drawable.img_nav_page2,
			R.drawable.img_nav_page3, };

	public NavigationPagerAdapter(Context context, OnClickListener listener) {
		// Fails early here, since instantiateItem hands the listener to the last page without
		// checking it.
		if (listener == null) {
			throw new IllegalArgumentException(
					"the Navigation page listener should not be null");
		}
		this.context = context;
		this.clickListener = listener;
		// One LayoutParams instance is shared by every page.
		this.layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setImageResource(pageImages[position]);
		// With four images this is position 3, the last page.
		if (position == pageImages.length - 1) {
			imageView.setOnClickListener(clickListener);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pageImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

}
