/*
 * Binds orders to list rows: icon, status text and colors, total price, commodity name with a
 * platform icon, platform name and creation time. The icon goes through the inherited image loader
 * keyed by a tag, and statusText maps status codes to fixed labels. A shared showClose flag
 * decides whether each row shows its close button. setShowClose changes only the flag, so the list
 * must be refreshed before existing rows pick it up.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appcore.AppConfig;
import app.util.ImageUtils;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.Order;
import com.zenteno.pengyouwan.hqg.R;

import java.text.SimpleDateFormat;

public class OrderListAdapter extends ListDataAdapter {

	private boolean showClose = false;

	public OrderListAdapter(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		OrderHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_order_list, null);
			holder = new OrderHolder();
			holder.orderIdView = (TextView) v.findViewById(R.id.tv_order_id);
			holder.nameView = (TextView) v.findViewById(R.id.tv_order_name);
			holder.timeView = (TextView) v.findViewById(R.id.tv_order_time);
			holder.iconView = (ImageView) v.findViewById(R.id.img_game_icon);
			holder.platformView = (TextView) v
					.findViewById(R.id.tv_game_plaform);
			holder.priceView = (TextView) v.findViewById(R.id.tv_price);
			// Both platform drawables are loaded once per inflated row and reused when that row is
			// recycled.
			holder.androidIcon = context.getResources().getDrawable(
					R.drawable.img_android_icon);
			holder.iosIcon = context.getResources().getDrawable(
					R.drawable.img_ios_icon);
			holder.closeButton = (ImageView) v.findViewById(R.id.iv_close_btn);
			holder.newTag = (TextView) v.findViewById(R.id.tv_isnew);
			v.setTag(holder);
		} else {
			holder = (OrderHolder) v.getTag();
		}
		// This is applied before the null check, so even rows without an order follow the flag.
		if (showClose) {
			holder.closeButton.setVisibility(View.VISIBLE);
		} else {
			holder.closeButton.setVisibility(View.GONE);
		}
		Order order = (Order) getItem(pos);
		if (order != null) {
			String icon = order.getIcon();
			String code = icon + "-" + pos + order.getCommodityName();
			String wholePath = AppConfig.IMAGE_CACHE_DIR
					+ ImageUtils.getFileName(icon);
			holder.iconView.setTag(code);
			Bitmap bitmap = imageLoader
					.loadImage(context, code, icon, wholePath, this);
			if (bitmap == null) {
				holder.iconView.setImageResource(R.drawable.img_icon_default);
			} else {
				holder.iconView.setImageBitmap(bitmap);
			}
			int status = order.getPayStatus();
			holder.orderIdView.setText(statusText(status));
			// The new tag is hidden by default so a recycled row does not carry it over from a
			// previous order; only statuses 4 and 8 may show it.
			holder.newTag.setVisibility(View.GONE);
			// Status 0 colors both the label and the price orange. Statuses 4 and 8 color the
			// price and wrap the label in an orange span. Every other status turns both gray.
			if (status == 0) {
				holder.orderIdView.setTextColor(Color.parseColor("#FF6600"));
				holder.priceView.setTextColor(Color.parseColor("#FF6600"));
			} else if (status == 4 || status == 8) {
				// Any non-zero new flag shows the tag.
				holder.newTag.setVisibility(order.getNewFlag() == 0 ? View.GONE
						: View.VISIBLE);
				holder.priceView.setTextColor(Color.parseColor("#FF6600"));
				holder.orderIdView.setText(buildHighlight(statusText(status)));
			} else {
				holder.orderIdView.setTextColor(Color.parseColor("#ff666666"));
				holder.priceView.setTextColor(Color.parseColor("#ff666666"));
			}
			holder.priceView.setText("￥" + order.getTotalPrice());
			holder.nameView.setText(order.getCommodityName() + " ");
			// OS 0 puts the Android icon at the right end of the name; any other value uses the
			// iOS icon. The space appended to the name separates the text from the icon.
			if (order.getOs() == 0) {
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
						null, holder.androidIcon, null);
			} else {
				holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
						null, holder.iosIcon, null);
			}
			holder.platformView.setText("  " + order.getPlatformName());
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			holder.timeView.setText(df.format(order.getCreateTime()));
		}

		return v;
	}

	/**
	 * Maps pay status codes to labels. Codes 0 through 4 each have their own label, 5, 6 and 7
	 * share one, and 8 has one. Every other value, negatives included, falls through to the last
	 * label.
	 */
	private String statusText(int type) {
		return (type == 0) ? "未付款"
				: (type == 1) ? "已付款"
						: (type == 2) ? "已发货"
								: (type == 3) ? "已确认"
										: (type == 4) ? "已完成"
												: (type == 5 || type == 6 || type == 7) ? "处理中"
														: (type == 8) ? "已退款"
																: "已失效";
	}

	/**
	 * Colors the whole string. It is used for statuses 4 and 8, whose label color is not set
	 * directly.
	 */
	private SpannableString buildHighlight(String str) {
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), 0,
				ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	class OrderHolder {
		TextView orderIdView;
		TextView nameView;
		TextView platformView;
		TextView timeView;
		TextView priceView;
		TextView newTag;
		ImageView iconView;
		ImageView closeButton;
		Drawable androidIcon;
		Drawable iosIcon;
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}
}
