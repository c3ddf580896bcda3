/*
 * Ok-button handler for the delete-confirm dialog. It does nothing when no order is pending, shows
 * a toast for orders with pay status 1, and otherwise posts MSG_DELETE_ORDER to the fragment's
 * worker.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.os.Bundle;

import app.dialog.BaseDialog;
import app.util.ToastUtil;

class OrderDeleteListener implements BaseDialog.OkListener
{
	final OrderListFragment orderFragment;

	OrderDeleteListener(OrderListFragment fragment)
	{
		this.orderFragment = fragment;
	}

	@Override
	public void onOk(Bundle extraData)
	{
		if (orderFragment.pendingDeleteOrder != null)
		{
			if (orderFragment.pendingDeleteOrder.getPayStatus() == 1)
			{
				ToastUtil.show("已付款的订单无法删除哦~");
			}
			else
			{
				orderFragment.sendWorkerEmptyMessage(orderFragment.MSG_DELETE_ORDER);
			}
		}
	}

}
