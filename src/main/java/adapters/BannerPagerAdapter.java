/*
 * Supplies pager pages for a list of banner entities. Each page inflates an image view, tags it
 * with a code built from the picture url and position, and asks ImageLoader for the bitmap,
 * passing a cache path under AppConfig.IMAGE_CACHE_DIR. When the loader later calls onLoaded with
 * a code, the adapter searches the container it last saw for the view carrying that tag. That
 * container is remembered from instantiateItem, so onLoaded does nothing before the first page is
 * built.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.ImageLoader;
import app.util.ImageUtils;
import appcore.AppConfig;
import com.zenteno.pengyouwan.entity.BaseEntity;
import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

/**
 * Home banner pages: one image per item, the item's name being the image url; the default banner
 * shows until the image is loaded.
 */
public class BannerPagerAdapter extends PagerAdapter implements ImageLoader.ImageLoadCallback {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();
	private ImageLoader imageLoader;
	private ViewGroup pager;

	public BannerPagerAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader();
	}

	/**
	 * Copies the list's contents instead of keeping the reference, and a null list just empties
	 * the adapter. It does not notify the pager itself.
	 */
	public void setItems(ArrayList list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Overwritten on every call; onLoaded searches only this container.
		pager = container;
		View v = inflater.inflate(R.layout.item_banner_image, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.focus_image);
		BaseEntity item = (BaseEntity) items.get(position);
		String url = item.getPic();
		// Example: url "a.jpg" at position 2 gives "a.jpg-2-banner". The same string is the view's
		// tag and the load code, which lets onLoaded find the view.
		String code = url + "-" + position + "-banner";
		imageView.setTag(code);
		Bitmap bitmap = imageLoader.loadImage(context, code, url,
				AppConfig.IMAGE_CACHE_DIR + ImageUtils.getFileName(url), this);
		if (bitmap == null) {
			imageView.setImageResource(R.drawable.img_banner_default);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		// The view is both added and returned, pairing with isViewFromObject's identity check and
		// destroyItem removing that same object.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String code) {
		// the loop pager's copies of the first and last page carry the same code
		for (int i = 0; pager != null && bitmap != null && i < pager.getChildCount(); i++) {
			// A page destroyed before its load finished is no longer a child, so nothing matches
			// the tag and the bitmap is dropped.
			View v = pager.getChildAt(i).findViewWithTag(code);
			if (v instanceof ImageView) {
				((ImageView) v).setImageBitmap(bitmap);
			}
		}
	}

}
