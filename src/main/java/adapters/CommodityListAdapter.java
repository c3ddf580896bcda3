/*
 * Binds commodity records to list rows. Position 0 is an empty header view; every other position
 * is inflated from a commodity row layout. Each row loads its icon through the inherited image
 * loader, keyed by its tag, and formats the price and the struck-through original price as spans.
 * The commodity status then decides the stock text, the button background and the sold-out badge.
 * The buy button on every row shares one listener, and the bound commodity is stored on the button
 * so that listener can tell which item was tapped.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import appcore.AppConfig;
import app.util.ImageUtils;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.hqg.R;

import java.text.SimpleDateFormat;

public class CommodityListAdapter extends ListDataAdapter {

	/**
	 * These two values must stay within 0 to getViewTypeCount() minus 1, because the list uses the
	 * view type to pick the pool of recycled views.
	 */
	private final int TYPE_ITEM = 1;
	private final int TYPE_HEADER = 0;
	private OnClickListener buyClickListener;

	public CommodityListAdapter(Context context, ViewGroup parent) {
		super(context, parent);
	}

	public void setBuyClickListener(OnClickListener listener) {
		this.buyClickListener = listener;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is a header, so the header's placeholder view is never handed back for
		// an item row.
		return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		CommodityHolder holder;
		int type = getItemViewType(pos);
		if (v == null) {
			holder = new CommodityHolder();
			// A header is a bare View with no tag; its holder goes unused because the binding
			// below skips headers.
			if (type != TYPE_HEADER) {
				v = inflater.inflate(R.layout.item_commodity_class, null);
				holder.iconView = (ImageView) v.findViewById(R.id.iv_sale_icon);
				holder.stateView = (ImageView) v
						.findViewById(R.id.iv_sale_state);
				holder.buyButton = (Button) v.findViewById(R.id.btn_buy);
				holder.nameView = (TextView) v.findViewById(R.id.tv_sale_name);
				holder.numView = (TextView) v.findViewById(R.id.tv_sale_num);
				holder.priceView = (TextView) v.findViewById(R.id.tv_sale_price);
				holder.originPriceView = (TextView) v
						.findViewById(R.id.tv_sale_originprice);
				holder.timeView = (TextView) v.findViewById(R.id.tv_sale_time);
				holder.bottomLayout = v.findViewById(R.id.layout_bottom);
				// The listener is attached only when a row is inflated, so setBuyClickListener
				// must be called before rows are created to reach every row.
				holder.buyButton.setOnClickListener(buyClickListener);
				v.setTag(holder);
			} else {
				v = new View(context);
			}
		} else {
			holder = (CommodityHolder) v.getTag();
		}

		if (type != TYPE_HEADER) {
			Commodity commodity = (Commodity) getItem(pos);
			if (commodity != null) {
				// The commodity rides on the button's tag so the shared listener can read which
				// item was tapped.
				holder.buyButton.setTag(commodity);
				String icon = commodity.getIcon();
				String code = icon + "-" + pos + commodity.getName();
				String wholePath = AppConfig.IMAGE_CACHE_DIR
						+ ImageUtils.getFileName(icon);
				// The tag is set before loadImage because the loader's callback finds this
				// ImageView by the key.
				holder.iconView.setTag(code);
				Bitmap bitmap = imageLoader.loadImage(context, code, icon, wholePath,
						this);
				if (bitmap == null) {
					holder.iconView
							.setImageResource(R.drawable.img_icon_default);
				} else {
					holder.iconView.setImageBitmap(bitmap);
				}
				if (pos == 0) {
					v.setVisibility(View.GONE);
				} else {
					v.setVisibility(View.VISIBLE);
				}
				holder.nameView.setText(commodity.getName());
				holder.priceView.setText(buildPriceSpan("￥",
						commodity.getPrice()));
				holder.originPriceView.setText(strikeThrough("【原价"
						+ commodity.getMarketPrice() + "】"));
				SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
				holder.timeView.setText(df.format(commodity.getStartTime())
						+ "开放购买");
				int status = commodity.getStatus();
				// Visibility is reset before the status branch because a recycled row may still
				// show the sold-out layout of another item.
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.stateView.setVisibility(View.GONE);
				if (status == 3) {
					long saleDone = commodity.getEndTime();
					// While the end time is still ahead, the shown sell-out time is the start time
					// plus 600 * 1000 ms, ten minutes. Otherwise the recorded end time is shown.
					if (saleDone > System.currentTimeMillis()) {
						holder.numView.setText(" "
								+ df.format(commodity.getStartTime() + 600 * 1000)
								+ "售完");
					} else {
						holder.numView.setText(" " + df.format(saleDone) + "售完");
					}
					holder.buyButton
							.setBackgroundResource(R.drawable.selector_gray_btn);
					holder.stateView.setVisibility(View.VISIBLE);
					// INVISIBLE rather than GONE keeps the row the same height as rows that are
					// not sold out.
					holder.bottomLayout.setVisibility(View.INVISIBLE);
				} else {
					// Status 0 shows the remaining stock with a gray button. Any status other than
					// 0 or 3 shows the count with an orange button.
					if (status == 0) {
						holder.numView.setText(" 库存剩余:"
								+ commodity.getStock() + "件");
						holder.buyButton
								.setBackgroundResource(R.drawable.selector_gray_btn);
					} else {
						holder.numView.setText(" 还剩" + commodity.getStock()
								+ "件");
						holder.buyButton
								.setBackgroundResource(R.drawable.selector_orange_btn);
					}
					df.applyPattern("MM月dd日 HH:mm");
					holder.timeView.setText(df.format(commodity.getStartTime())
							+ "开放购买");
				}
			}
		}

		return v;
	}

	/**
	 * Strikes through every character except the first and last, which leaves both brackets of the
	 * original-price text unstruck. For example, a six-character string gets the span over indices
	 * 1 to 5. The string needs at least two characters, otherwise the span's end comes before its
	 * start.
	 */
	private SpannableString strikeThrough(String str) {
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new StrikethroughSpan(), 1, str.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Renders the currency symbol at 16dp and the price at 24dp; the true flag makes both sizes
	 * density-independent. For symbol ￥ and price 12.5, the first span covers index 0 to 1 and the
	 * second covers 1 to 5.
	 */
	private SpannableString buildPriceSpan(String symbol, String price) {
		SpannableString ss = new SpannableString(symbol + price);
		ss.setSpan(new AbsoluteSizeSpan(16, true), 0, symbol.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(24, true), symbol.length(),
				ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	class CommodityHolder {
		ImageView iconView;
		ImageView stateView;
		Button buyButton;
		TextView nameView;
		TextView numView;
		TextView priceView;
		TextView originPriceView;
		TextView timeView;
		View bottomLayout;
	}

}
