/*
 * Lists one type of order page by page, the type being read from the fragment arguments. In edit
 * mode a tap asks to delete the order instead of opening its detail. The delete path is
 * onOrderClicked storing pendingDeleteOrder, then OrderDeleteListener posting MSG_DELETE_ORDER,
 * then the worker calling the confirm API and posting MSG_ORDER_DELETED, then the UI removing the
 * row. The delete_order broadcast removes a row by id, the reload_datas broadcast reloads, and
 * onActivityResult turns request 170 with RESULT_RELOAD into that reload broadcast.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.OrderListAdapter;
import app.api.OrderConfirmApi;
import app.api.OrderListApi;
import app.dialog.BaseDialog;
import app.dialog.ContactDialog;
import appcore.UserHolder;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.activity.OrderDetailActivity;
import com.zenteno.pengyouwan.base.BaseListFragment;
import com.zenteno.pengyouwan.base.ListDataAdapter;
import com.zenteno.pengyouwan.entity.Order;
import com.zenteno.pengyouwan.hqg.R;

import java.util.ArrayList;

public class OrderListFragment extends BaseListFragment
{

	/**
	 * Type values that newInstance stores and loadOrders sends to getOrderList.
	 */
	public static final int ORDER_TYPE_UNPAID = 1;
	public static final int ORDER_TYPE_PAID = 2;
	/**
	 * Result code that onActivityResult checks together with request code 170.
	 */
	public static final int RESULT_RELOAD = 16;
	/**
	 * Stays -1 only until onCreate reads the argument; onCreate throws when no arguments were set,
	 * so create instances through newInstance.
	 */
	private int orderType = -1;

	private OrderListAdapter orderAdapter;
	private View emptyView;
	private ContactDialog confirmDialog;
	/**
	 * Package-visible so OrderDeleteListener can post it.
	 */
	final int MSG_DELETE_ORDER = 3329;
	private final int MSG_ORDER_DELETED = 3330;
	/**
	 * Shared between the UI and worker handlers. It is set when the delete dialog opens, and
	 * cleared after a successful delete or a delete broadcast.
	 */
	Order pendingDeleteOrder;
	/**
	 * Changes only through setEditMode, and only once the adapter exists.
	 */
	private boolean editMode = false;
	private BaseDialog.OkListener dialogListener = new OrderDeleteListener(this);

	/**
	 * Stores the order type under "type", which onCreate requires.
	 */
	public static OrderListFragment newInstance(int type)
	{
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.common_listview;
	}

	@Override
	protected ListDataAdapter createAdapter()
	{
		// Kept so that removals and getItems can reach the concrete adapter.
		orderAdapter = new OrderListAdapter(context, listView);
		return orderAdapter;
	}

	@Override
	protected void onItemSelected(Object item)
	{
		onOrderClicked((Order) item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Built here so that handleMessage can swap it into tipsLayout whenever the first page
		// comes back empty.
		emptyView = inflater.inflate(R.layout.view_loading_faile, null);
		TextView tips = (TextView) emptyView.findViewById(R.id.tv_loading_wrong);
		tips.setText("没有订单哦!~");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args == null)
		{
			throw new IllegalArgumentException("no arguments found");
		}
		// getInt returns 0 if the key is absent.
		orderType = args.getInt("type");
	}

	@Override
	protected ArrayList loadData()
	{
		return loadOrders();
	}

	@Override
	public void handleWorkerMessage(Message msg)
	{
		// Unlike FlashSaleFragment, the base handling runs before this fragment's own case.
		super.handleWorkerMessage(msg);
		switch (msg.what)
		{
			case MSG_DELETE_ORDER:
				if (pendingDeleteOrder != null)
				{
					OrderConfirmApi api = new OrderConfirmApi();
					// the UI thread clears pendingDeleteOrder once MSG_ORDER_DELETED is handled
					Order order = pendingDeleteOrder;
					try
					{
						// The row is removed once the server has deleted the order.
						if (api.confirmOrder(UserHolder.getInstance().getSession(), order.getOrderId()).isSuccess())
						{
							sendEmptyMessage(MSG_ORDER_DELETED);
						}
					}
					catch (AppException e)
					{
						e.printStackTrace();
					}
				}
				break;
		}
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			// MSG_LOAD_EMPTY is the "no data" message that reloadData-style loaders and onReceive send.
			// The empty view replaces the list only when this is the first page.
			case MSG_LOAD_EMPTY:
				// no data view
				if (getPageIndex() == 0)
				{
					tipsLayout.setCustomView(emptyView);
					tipsLayout.setState(3);
				}
				break;
			case MSG_ORDER_DELETED:
				if (pendingDeleteOrder != null)
				{
					// When the last row is removed, the list is reloaded from the server instead
					// of just redrawn.
					orderAdapter.removeItem(pendingDeleteOrder);
					pendingDeleteOrder = null;
					if (orderAdapter.getCount() > 0)
					{
						orderAdapter.notifyDataSetChanged();
					}
					else
					{
						reload();
					}
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Forwarded as a broadcast, so every receiver registered for reload_datas, this fragment
		// included, reloads.
		if (requestCode == 170 && resultCode == RESULT_RELOAD)
		{
			Intent intent = new Intent("com.pengyouwan.reload_datas");
			getActivity().sendBroadcast(intent);
		}
	}

	@Override
	public void onReceive(Context context, Intent data)
	{
		String action = data.getAction();
		if (action != null)
		{
			if (action.equals("com.pengyouwan.delte_order"))
			{
				Order order = (Order) data.getParcelableExtra("deleteOrder");
				if (order != null)
				{
					ArrayList<Order> orders = (ArrayList<Order>) orderAdapter.getItems();
					// Matches on orderId and removes only the first match; if no row matches,
					// nothing is removed.
					for (Order orderObj : orders)
					{
						if (orderObj.getOrderId().equals(order.getOrderId()))
						{
							orderAdapter.removeItem(orderObj);
							break;
						}
					}
					pendingDeleteOrder = null;
					if (orderAdapter.getItems().size() > 0)
					{
						orderAdapter.notifyDataSetChanged();
					}
					else
					{
						// Emptying the list through a broadcast shows the empty view via message
						// MSG_LOAD_EMPTY rather than reloading.
						sendEmptyMessage(MSG_LOAD_EMPTY);
					}

				}
			}
			else if (action.equals("com.pengyouwan.reload_datas"))
			{
				// Restores the list content, in case the empty view was showing, before reloading.
				tipsLayout.showContent();
				reload();
			}
		}
	}

	@Override
	public void initReceiverActions(ArrayList actions)
	{
		// These strings must equal the actions that senders use, including the delte spelling.
		actions.add("com.pengyouwan.delte_order");
		actions.add("com.pengyouwan.reload_datas");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	private ArrayList loadOrders()
	{
		ArrayList list = null;
		OrderListApi api = new OrderListApi();

		try
		{
			// Sends the current session, the type from the arguments and the base class's page
			// index.
			OrderListApi.OrderListResult result = api.getOrderList(UserHolder.getInstance().getSession(), orderType, getPageIndex(), PAGE_SIZE);
			if (result != null && result.isSuccess())
			{
				list = result.getOrders();
			}
		}
		catch (AppException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	protected void onOrderClicked(Order order)
	{
		if (editMode)
		{
			// Built once and reused; its text is the same for every order.
			if (confirmDialog == null)
			{
				confirmDialog = new ContactDialog(getActivity());
				confirmDialog.setTitleText("温馨提示");
				confirmDialog.setContentText(buildDeleteMessage());
				confirmDialog.setOkButtonText("删除");
				confirmDialog.setChoiceListener(dialogListener);
			}
			// Set before show, so the OK handler acts on the order tapped most recently.
			pendingDeleteOrder = order;
			confirmDialog.show();
		}
		else
		{
			Intent intent = OrderDetailActivity.createIntent(context, order.getOrderId());
			context.startActivity(intent);
		}
	}

	private SpannableString buildDeleteMessage()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("您确定要删除该订单?");
		sb.append("\n");
		sb.append("订单删除后无法恢复哦~");
		SpannableString str = new SpannableString(sb.toString());
		// Both spans start after the first sentence and its newline (+1), so only the second line
		// is 14dip grey.
		str.setSpan(new AbsoluteSizeSpan(14, true), "您确定要删除该订单?".length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new ForegroundColorSpan(Color.parseColor("#ff666666")), "您确定要删除该订单?".length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;
	}

	public void setEditMode(boolean edit)
	{
		// Before createAdapter has run, the call is ignored and editMode keeps its old value.
		if (orderAdapter != null)
		{
			editMode = edit;
			orderAdapter.setShowClose(edit);
			orderAdapter.notifyDataSetChanged();
		}
	}
}
