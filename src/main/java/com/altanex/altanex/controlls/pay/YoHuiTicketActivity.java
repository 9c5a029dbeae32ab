package com.altanex.altanex.controlls.pay;

import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;

public class YoHuiTicketActivity extends BaseActionBarActivity {

	private YoHuiTicketActivity$TicketFragment ticketFragment = new YoHuiTicketActivity$TicketFragment();

	/**
	 * The fragment is created with the activity, so the right menu can reach it before and after
	 * it is attached.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("优惠");
		addFragmentToContainer(ticketFragment);
	}

	@Override
	protected int getRightMenuText2() {
		return R.string.actionbar_right_unuse_youhuiticket;
	}

	@Override
	public void onRightMenuClick(TextView rightmenuText) {
		// 不使用优惠券
		ticketFragment.clearTicket();
	}

}
