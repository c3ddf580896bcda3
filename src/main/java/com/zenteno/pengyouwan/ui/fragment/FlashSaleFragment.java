/*
 * Shows a paged list of commodities with a header card for the first commodity on page one, a
 * pull-to-refresh and a once-per-second countdown. When loadData gets page one, it stores that
 * page's first item in currentCommodity and posts MSG_UPDATE_HEAD; the UI handler then fills the
 * header views that onListViewReady added. bindCommodity starts the countdown chain for statuses 1
 * and 2. SaleRefreshListener cancels that chain, resets paging and posts MSG_RELOAD_DELAYED, which
 * runs reloadData in handleWorkerMessage. While refreshing is set, MSG_LOAD_SUCCESS stops the
 * spinner and clears the old rows before the base class handles the message.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapters.CommodityListAdapter;
import app.api.CommodityListApi;
import app.dialog.ContactDialog;
import app.prefs.GlobalInfo;
import app.util.ImageLoader;
import app.util.ImageUtils;
import appcore.AppConfig;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.activity.SpecialDetailActivity;
import com.zenteno.pengyouwan.base.BaseListFragment;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.hqg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FlashSaleFragment extends BaseListFragment implements ImageLoader.ImageLoadCallback
{

	/**
	 * Header views, filled by bindHeadViews. They stay null until onListViewReady builds the
	 * header, which is why the tick handler and onLoaded check for null.
	 */
	ImageView iconView;
	ImageView stateView;
	Button buyButton;
	TextView nameView;
	TextView stockView;
	TextView priceView;
	TextView originalPriceView;
	TextView timeView;
	View bottomLayout;

	private ImageLoader imageLoader;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * First item of the latest page-one load. It is written in loadData and read by
	 * MSG_UPDATE_HEAD and by the header click at position 0.
	 */
	private Commodity currentCommodity;
	/**
	 * One formatter shared by every branch, so each use calls applyPattern before format.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * 0x110 is handled on the UI side, 0x111 is the self-reposting tick, and 0x112 is handled in
	 * handleWorkerMessage. The last two are package-visible so SaleRefreshListener can cancel and
	 * post them.
	 */
	private final int MSG_UPDATE_HEAD = 0x110;
	final int MSG_COUNTDOWN_TICK = 0x111;
	final int MSG_RELOAD_DELAYED = 0x112;

	/**
	 * Created lazily by initTipDialog, called from SaleBuyClickListener, and reused for every
	 * not-yet-open tip.
	 */
	ContactDialog tipDialog;
	/**
	 * Set by SaleRefreshListener. While true, each MSG_LOAD_SUCCESS clears the adapter before the
	 * new rows arrive.
	 */
	boolean refreshing = false;
	/**
	 * Remaining time in milliseconds, set by bindCommodity and reduced by 1000 on each tick.
	 */
	private long countdownMillis = 0L;
	private String countdownLabel = "";

	public static FlashSaleFragment newInstance()
	{
		FlashSaleFragment fragment = new FlashSaleFragment();
		return fragment;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_salelist;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		imageLoader = new ImageLoader();
		dateFormat = new SimpleDateFormat();
		View view = super.onCreateView(inflater, container, savedInstanceState);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#fff0e5"));
		refreshLayout.setOnRefreshListener(new SaleRefreshListener(this));
		return view;
	}

	@Override
	protected void onItemSelected(Object item)
	{
		openCommodityDetail((Commodity) item);
	}

	/**
	 * A field initializer, so it exists before createAdapter and bindHeadViews hand it out. The
	 * adapter rows and the header button share this one instance.
	 */
	private View.OnClickListener buyClickListener = new SaleBuyClickListener(this);

	// lazy init dialog
	final void initTipDialog()
	{
		tipDialog = new ContactDialog(getActivity());
		tipDialog.setTitleText("温馨提示");
		tipDialog.setOkButtonText("知道了");
	}

	@Override
	protected ListDataAdapter createAdapter()
	{
		CommodityListAdapter adapter = new CommodityListAdapter(context, listView);
		adapter.setBuyClickListener(buyClickListener);
		return adapter;
	}

	@Override
	protected ArrayList loadData()
	{
		// Stays null when the result is missing, unsuccessful or throws AppException; reloadData
		// turns null into MSG_LOAD_FAILED.
		ArrayList list = null;
		CommodityListApi api = new CommodityListApi();

		try
		{
			CommodityListApi.CommodityListResult result = api.requestCommodityList(PAGE_SIZE, getPageIndex());
			if (result != null && result.isSuccess())
			{
				list = result.getCommodities();
				if (getPageIndex() == 1 && list.size() > 0)
				{
					// update head commodity
					currentCommodity = (Commodity) list.get(0);
					sendEmptyMessage(MSG_UPDATE_HEAD);
					// broadcast a new special if the server time is later than the last entered time
					long currentTime = result.getServerTime();
					// A zero stored time counts as never entered. Example: stored 1000, server
					// 1500 broadcasts; server 900 does not.
					if (GlobalInfo.getPreferences().getEnterSpecialTime() == 0 || currentTime > GlobalInfo.getPreferences().getEnterSpecialTime())
					{
						Intent intent = new Intent("com.pengyouwan.newspecial");
						context.sendBroadcast(intent);
					}
				}
			}
		}
		catch (AppException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Advances the page counter, loads synchronously, then posts the outcome. A non-empty page
	 * shorter than PAGE_SIZE posts MSG_LOAD_SUCCESS followed by MSG_NO_MORE.
	 */
	private void reloadData()
	{
		nextPage();
		ArrayList list = loadData();
		if (list != null)
		{
			if (list.size() > 0)
			{
				Message msg = obtainMessage();
				msg.what = MSG_LOAD_SUCCESS;
				msg.obj = list;
				msg.sendToTarget();
				// no more data
				if (list.size() < PAGE_SIZE)
				{
					sendEmptyMessage(MSG_NO_MORE);
				}
			}
			else
			// no data
			{
				sendEmptyMessage(MSG_LOAD_EMPTY);
			}
		}
		else
		{
			sendEmptyMessage(MSG_LOAD_FAILED);
		}

	}

	@Override
	public void handleWorkerMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_RELOAD_DELAYED:
				reloadData();
				break;
		}
		// Every message, including MSG_RELOAD_DELAYED, still reaches the base class.
		super.handleWorkerMessage(msg);
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_UPDATE_HEAD:
				bindCommodity(currentCommodity);
				break;
			case MSG_COUNTDOWN_TICK:
				// If the header was never built, the tick is dropped and the chain ends there.
				if (timeView != null && dateFormat != null)
				{
					// Each tick subtracts one second and reposts itself. The chain stops only at
					// zero or when SaleRefreshListener removes it.
					countdownMillis -= 1000;
					if (countdownMillis <= 0)
					{
						timeView.setText("正在火热抢购中");
					}
					else
					{
						StringBuilder sb = new StringBuilder();
						sb.append(" ");
						sb.append(countdownLabel);
						// The remaining milliseconds as a duration: 90000 ms gives 00时01分30秒.
						sb.append(String.format("%02d时%02d分%02d秒", countdownMillis / 3600000,
								countdownMillis / 60000 % 60, countdownMillis / 1000 % 60));
						timeView.setText(sb.toString());
						sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L);
					}
				}
				break;
			case MSG_LOAD_SUCCESS:
				// Only refresh-driven loads clear the rows, and the clearing runs before
				// super.handleMessage sees the same message.
				if (refreshing)
				{
					if (refreshLayout != null)
					{
						refreshLayout.setRefreshing(false);
						adapter.clearItems();
					}
				}
				break;
		}
		// The base handling always runs after the cases above.
		super.handleMessage(msg);
	}

	protected void openCommodityDetail(Commodity commodity)
	{
		Intent intent = SpecialDetailActivity.createIntent(context, commodity);
		context.startActivity(intent);
	}

	private View createHeadView()
	{
		// Inflated without a parent because addHeaderView attaches it.
		View head = getActivity().getLayoutInflater().inflate(R.layout.view_sale_fragment_head, null);
		bindHeadViews(head);
		return head;
	}

	private void bindHeadViews(View view)
	{
		iconView = (ImageView) view.findViewById(R.id.iv_sale_icon);
		stateView = (ImageView) view.findViewById(R.id.iv_sale_state);
		buyButton = (Button) view.findViewById(R.id.btn_buy);
		nameView = (TextView) view.findViewById(R.id.tv_sale_name);
		stockView = (TextView) view.findViewById(R.id.tv_sale_num);
		priceView = (TextView) view.findViewById(R.id.tv_sale_price);
		originalPriceView = (TextView) view.findViewById(R.id.tv_sale_originprice);
		timeView = (TextView) view.findViewById(R.id.tv_sale_time);
		bottomLayout = view.findViewById(R.id.layout_bottom);
		// The tag that this listener reads is set later, in bindCommodity.
		buyButton.setOnClickListener(buyClickListener);
	}

	/**
	 * Status 0 means not yet open and 1 or 2 means on sale; any other value gets the sold-out
	 * layout. A null commodity leaves the header unchanged.
	 */
	private void bindCommodity(Commodity commodity)
	{
		if (commodity != null)
		{
			// SaleBuyClickListener reads the commodity back from this tag.
			buyButton.setTag(commodity);
			String imageName = commodity.getIcon();
			String wholePath = AppConfig.IMAGE_CACHE_DIR + ImageUtils.getFileName(imageName);
			iconView.setTag(imageName);
			// Returns a cached bitmap or null. In the null case the default icon shows until
			// onLoaded delivers the image.
			Bitmap bitmap = imageLoader.loadImage(context, imageName, imageName, wholePath, this);
			if (bitmap != null)
			{
				iconView.setImageBitmap(bitmap);
			}
			else
			{
				iconView.setImageResource(R.drawable.img_icon_default);
			}
			nameView.setText(commodity.getName());
			priceView.setText(buildPriceText("￥", commodity.getPrice()));
			originalPriceView.setText(buildStrikethroughText("【原价" + commodity.getMarketPrice() + "】"));
			int stateId = commodity.getStatus();
			// show bottom layout temporally
			bottomLayout.setVisibility(View.VISIBLE);
			stateView.setVisibility(View.GONE);
			if (stateId == 0)
			{
				// not open for purchase yet
				stockView.setText(" 库存剩余:" + commodity.getStock() + "件");
				buyButton.setBackgroundResource(R.drawable.selector_gray_btn);
				// With this pattern a start in March at 9:05 formats as 03月..日 09:05.
				dateFormat.applyPattern("MM月dd日 HH:mm");
				timeView.setText(dateFormat.format(commodity.getStartTime()) + "开放购买");
				timeView.setTextColor(Color.parseColor("#00B0FF"));
			}
			else if (stateId == 1 || stateId == 2)
			{
				// on sale: count down to the start or the end
				stockView.setText(" 还剩" + commodity.getStock() + "件");
				buyButton.setBackgroundResource(R.drawable.selector_orange_btn);
				Drawable clockDrawable = getResources().getDrawable(R.drawable.img_clock);
				timeView.setTextColor(Color.parseColor("#ffFF6600"));
				// Measured against the device clock. Example: a start 90000 ms away sets
				// countdownMillis to 90000, and the first tick, one second later, shows 89000 as
				// 00时01分29秒.
				long now = System.currentTimeMillis();
				if (now < commodity.getStartTime())
				{
					countdownLabel = "开始:";
					countdownMillis = commodity.getStartTime() - now;
					sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L);
				}
				else if (now < commodity.getEndTime())
				{
					countdownLabel = "结束:";
					countdownMillis = commodity.getEndTime() - now;
					sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L);
				}
				else
				{
					timeView.setText("火热抢购中");
				}
				timeView.setCompoundDrawablesWithIntrinsicBounds(clockDrawable, null, null, null);
			}
			else
			// ended
			{
				dateFormat.applyPattern("MM月dd日 HH:mm");
				StringBuilder sb = new StringBuilder();
				sb.append(" ");
				long endTime = commodity.getEndTime();
				// If the end time is still ahead, the label uses the start time plus 600000 ms
				// (ten minutes); otherwise it uses the end time.
				if (endTime > System.currentTimeMillis())
				{
					sb.append(dateFormat.format(commodity.getStartTime() + 600 * 1000L));
				}
				else
				{
					sb.append(dateFormat.format(endTime));
				}
				sb.append("售完");
				stockView.setText(sb.toString());

				buyButton.setBackgroundResource(R.drawable.selector_gray_btn);
				stateView.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The span covers every character except the first and last. For 【原价99】 only 原价99 is struck,
	 * so the text needs at least two characters.
	 */
	private SpannableString buildStrikethroughText(String text)
	{
		SpannableString spanText = new SpannableString(text);
		spanText.setSpan(new StrikethroughSpan(), 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	/**
	 * The second AbsoluteSizeSpan argument makes the sizes dip: 16 for the prefix and 24 for the
	 * number, so ￥58 renders with a small ￥ and a large 58.
	 */
	private SpannableString buildPriceText(String yuanPrefix, String price)
	{
		String textContent = yuanPrefix + price;
		SpannableString spanText = new SpannableString(textContent);
		spanText.setSpan(new AbsoluteSizeSpan(16, true), 0, yuanPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new AbsoluteSizeSpan(24, true), yuanPrefix.length(), spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	@Override
	protected void onListViewReady(ListView listView)
	{
		// The header becomes list position 0, which onItemClick relies on.
		listView.addHeaderView(createHeadView());
	}

	@Override
	public void onLoaded(Bitmap bitmap, String url)
	{
		// The url is not compared, so any delivered bitmap replaces the header icon.
		if (bitmap != null && iconView != null)
		{
			iconView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Position 0 is the header and opens currentCommodity; every other position goes to the
		// base handling.
		if (position == 0)
		{
			Intent intent = SpecialDetailActivity.createIntent(context, currentCommodity);
			context.startActivity(intent);
		}
		else
		{
			super.onItemClick(parent, view, position, id);
		}
	}

}
