/*
 * Binds Commodity items into list rows through a view holder kept as each row's tag, so recycled
 * rows skip the findViewById lookups. Each bind loads the icon through the inherited imageLoader
 * with a default icon as fallback, and fills up to three detail lines. It then picks the flag and
 * price layout from the recharge type.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageUtils;
import appcore.AppConfig;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.hqg.R;

/**
 * Commodities of one game. Types 1 and 3 are first charges shown with price and original price;
 * the others are recharges shown with their discount.
 */
public class GameCommodityListAdapter extends ListDataAdapter {

	public GameCommodityListAdapter(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		CommodityHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_game_commodities_list, null);
			holder = new CommodityHolder();
			holder.iconView = (ImageView) v.findViewById(R.id.iv_game_icon);
			holder.flagView = (ImageView) v.findViewById(R.id.iv_commodity_flag);
			holder.nameView = (TextView) v.findViewById(R.id.tv_comondity_name);
			holder.detailViews = new TextView[] { (TextView) v.findViewById(R.id.tv_commodity_details1),
					(TextView) v.findViewById(R.id.tv_commodity_details2),
					(TextView) v.findViewById(R.id.tv_commodity_details3) };
			holder.nowPriceView = (TextView) v.findViewById(R.id.tv_now_price);
			holder.oldPriceView = (TextView) v.findViewById(R.id.tv_old_price);
			v.setTag(holder);
		} else {
			holder = (CommodityHolder) v.getTag();
		}
		// A null item leaves a recycled row showing whatever it held before.
		Commodity commodity = (Commodity) getItem(pos);
		if (commodity != null) {
			String icon = commodity.getIcon();
			// Example: icon "i.png", pos 3, name "Gold" gives "i.png-3Gold". The same string is
			// set as the icon's tag and passed to loadImage as its code.
			String code = icon + "-" + pos + commodity.getName();
			String wholePath = AppConfig.IMAGE_CACHE_DIR + ImageUtils.getFileName(icon);
			holder.iconView.setTag(code);
			Bitmap bitmap = imageLoader.loadImage(context, code, icon, wholePath, this);
			if (bitmap == null) {
				holder.iconView.setImageResource(R.drawable.img_icon_default);
			} else {
				holder.iconView.setImageBitmap(bitmap);
			}
			holder.nameView.setText(commodity.getName());
			// The three values map in order onto the three detail views. A null or empty one is
			// set to GONE so it takes no space.
			String[] details = { commodity.getDetail(), commodity.getOrigin(), commodity.getMaterial() };
			for (int i = 0; i < details.length; i++) {
				holder.detailViews[i].setText(details[i]);
				holder.detailViews[i].setVisibility(details[i] == null || details[i].length() == 0 ? View.GONE : View.VISIBLE);
			}
			int type = commodity.getRechargeType();
			// Both branches set the flag, the price text and the old price's visibility, so a
			// recycled row carries nothing over from a commodity of the other kind.
			if (type == 1 || type == 3) {
				holder.flagView.setImageResource(R.drawable.img_commoditydetail_first);
				holder.nowPriceView.setText("￥" + commodity.getPrice());
				String oldPrice = "【原价" + commodity.getMarketPrice() + "】";
				SpannableString ss = new SpannableString(oldPrice);
				// The span runs from 1 to length-1 so the brackets are not struck. For market
				// price "100" the text "【原价100】" has 7 chars and chars 1 to 5, "原价100", are
				// struck.
				ss.setSpan(new StrikethroughSpan(), 1, oldPrice.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.oldPriceView.setText(ss);
				holder.oldPriceView.setVisibility(View.VISIBLE);
			} else {
				holder.flagView.setImageResource(R.drawable.img_commoditydetail_times);
				// Example: discount "8.5" shows "8.5折起".
				holder.nowPriceView.setText(commodity.getDiscount() + "折起");
				holder.oldPriceView.setVisibility(View.GONE);
			}
		}
		return v;
	}

	/**
	 * Stored as the row's tag. detailViews has exactly three entries, matching the length of the
	 * details array in getView.
	 */
	class CommodityHolder {
		ImageView iconView;
		ImageView flagView;
		TextView nameView;
		TextView[] detailViews;
		TextView nowPriceView;
		TextView oldPriceView;
	}

}
