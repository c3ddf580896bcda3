/*
 * Handles buy taps from the flash-sale header button and the list rows, using the Commodity stored
 * in the view's tag. Status 3 does nothing, status 0 shows the not-yet-open tip, and a missing
 * user opens login; otherwise it opens the shopping-address screen for that commodity.
 */
package com.zenteno.pengyouwan.ui.fragment;

import android.content.Intent;
import android.view.View;

import app.util.ToastUtil;
import appcore.UserHolder;

import com.zenteno.pengyouwan.activity.LoginActivity;
import com.zenteno.pengyouwan.activity.ShoppingAddressActivity;
import com.zenteno.pengyouwan.entity.Commodity;

class SaleBuyClickListener implements View.OnClickListener
{
	final FlashSaleFragment fragment;

	SaleBuyClickListener(FlashSaleFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// Views without a Commodity tag are ignored.
		Commodity commodity = (Commodity) view.getTag();
		if (commodity != null)
		{
			int stateId = commodity.getStatus();
			if (stateId == 3)
			{
				// sale ended
				return;
			}
			else if (stateId == 0)
			{
				// not open for purchase yet
				if (fragment.tipDialog == null)
				{
					fragment.initTipDialog();
				}
				// The dialog is shared, so its text is set again before each show.
				fragment.tipDialog.setContentText("尚未到开卖时间，请稍后");
				fragment.tipDialog.show();
				return;
			}
			else if (UserHolder.getInstance().getUserInfo() == null)
			{
				// not logged in
				ToastUtil.show("请先登陆");
				Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.getActivity().startActivity(intent);
				return;
			}
			Intent intent = ShoppingAddressActivity.createIntent(fragment.context, commodity);
			fragment.startActivity(intent);
		}

	}
}
