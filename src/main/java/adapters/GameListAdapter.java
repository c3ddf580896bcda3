/*
 * Fills list rows with game categories: name, intro, badge labels driven by a bit mask, a colored
 * discount label and an icon. Icons come from a private ImageLoader. A cache hit is shown at once;
 * a miss shows a placeholder until onLoaded runs. onLoaded finds the ImageView by its tag inside
 * the parent given to the constructor and animates it with the inherited animateView. setItems
 * replaces the rows without notifying the list, so callers refresh it themselves.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appcore.AppConfig;
import app.util.ImageLoader;
import app.util.ImageUtils;
import com.zenteno.pengyouwan.base.AnimatedListAdapter;
import com.zenteno.pengyouwan.entity.CommodityClassify;
import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class GameListAdapter extends AnimatedListAdapter implements ImageLoader.ImageLoadCallback {

	/**
	 * This is the adapter's own list: setItems copies into it rather than keeping the caller's
	 * list.
	 */
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	protected ViewGroup parent;

	public GameListAdapter(Context context, ViewGroup parent) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader();
		this.parent = parent;
	}

	public void setItems(ArrayList i) {
		// A null argument keeps the current rows; an empty list clears them.
		if (i != null) {
			items.clear();
			items.addAll(i);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		GameHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_innerlist, null);
			holder = new GameHolder();
			holder.iconView = (ImageView) v.findViewById(R.id.iv_game_icon);
			holder.nameView = (TextView) v.findViewById(R.id.tv_game_name);
			holder.hotView = (TextView) v.findViewById(R.id.tv_game_hot);
			holder.newView = (TextView) v.findViewById(R.id.tv_game_new);
			holder.introView = (TextView) v.findViewById(R.id.tv_game_intro);
			holder.giftView = (TextView) v.findViewById(R.id.tv_game_gift);
			holder.partyView = (TextView) v.findViewById(R.id.tv_game_party);
			holder.discountView = (TextView) v
					.findViewById(R.id.tv_game_discount);
			holder.dividerView = v.findViewById(R.id.iv_bottom_divider);
			v.setTag(holder);
		} else {
			holder = (GameHolder) v.getTag();
		}
		CommodityClassify item = (CommodityClassify) items.get(pos);
		if (item != null) {
			String icon = item.getIcon();
			// The tag joins icon URL, position and game name, so a recycled row's old load cannot
			// match the view now showing a different item.
			String code = icon + "-" + pos + item.getGameName();
			String wholePath = AppConfig.IMAGE_CACHE_DIR
					+ ImageUtils.getFileName(icon);
			// The tag must be set before loadImage, because the callback looks up the view by
			// this tag.
			holder.iconView.setTag(code);
			Bitmap bitmap = imageLoader.loadImage(context, code, icon, wholePath,
					this);
			// A cache miss shows the placeholder until onLoaded swaps in the bitmap.
			if (bitmap == null) {
				holder.iconView.setImageResource(R.drawable.img_icon_default);
			} else {
				holder.iconView.setImageBitmap(bitmap);
			}
			holder.nameView.setText(item.getGameName());
			// Each badge is one bit: 2 is hot, 4 new, 8 gift and 16 party. For a mark of 6, bits 2
			// and 4 are set, so the hot and new labels show and the other two are hidden.
			int mark = item.getBadges();
			holder.hotView.setVisibility((mark & 2) == 2 ? View.VISIBLE
					: View.GONE);
			holder.newView.setVisibility((mark & 4) == 4 ? View.VISIBLE
					: View.GONE);
			holder.giftView.setVisibility((mark & 8) == 8 ? View.VISIBLE
					: View.GONE);
			holder.partyView.setVisibility((mark & 16) == 16 ? View.VISIBLE
					: View.GONE);
			holder.introView.setText(item.getIntro());
			// The unit is appended before styling, so the styled key covers both the number and
			// its unit.
			String discount = item.getDiscount() + "折";
			holder.discountView.setText(buildDiscountText(discount));
			// Only the last row shows the divider.
			holder.dividerView.setVisibility(pos == items.size()-1 ? View.VISIBLE : View.GONE);
		}

		return v;
	}

	/**
	 * Colors the key orange and sizes it to 18dp converted to pixels, because this
	 * AbsoluteSizeSpan constructor takes pixels. The character appended after the key keeps the
	 * TextView's own style. For a two-character key, both spans cover indices 0 to 2 of a
	 * three-character string.
	 */
	private SpannableString buildDiscountText(String key) {
		SpannableString ss = new SpannableString(key + "起");
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffFF6600")), 0,
				key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(
				new AbsoluteSizeSpan(ImageUtils.dpToPx(context,
						18f)),
				0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ss;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String code) {
		// With no parent there is nothing to search, so the bitmap is dropped.
		if (parent != null) {
			// If the row was recycled for another item, its tag has changed and the lookup fails.
			// The late bitmap is then dropped instead of landing on the wrong row.
			View v = parent.findViewWithTag(code);
			if (v != null && v instanceof ImageView) {
				ImageView iv = (ImageView) v;
				if (bitmap != null) {
					iv.setImageBitmap(bitmap);
					animateView(iv);
				}
			}
		}

	}

	class GameHolder {
		ImageView iconView;
		TextView nameView;
		TextView hotView;
		TextView newView;
		TextView introView;
		TextView giftView;
		TextView partyView;
		TextView discountView;
		View dividerView;
	}

}
