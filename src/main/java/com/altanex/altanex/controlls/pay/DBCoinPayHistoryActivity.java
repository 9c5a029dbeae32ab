package com.altanex.altanex.controlls.pay;

import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * 夺宝币充值记录
 */
public class DBCoinPayHistoryActivity extends BaseActionBarActivity{

	@Override
	protected void setupContent(){
		// Base setup runs first, so the title and fragment below are applied on top of it.
		super.setupContent();
		this.setActionBarTitle("充值记录");
		this.setContentFragment(new DBCoinPayHistoryActivity$CoinHistoryFragment());
	}
}
