package com.altanex.altanex.controlls.pay;

/**
 * 夺宝币支付
 */
public class DBCoinPayActivity extends PayActivity{

	@Override
	public void setActionBarTitle(String title){
		// The given title is ignored, so this screen always shows "充值".
		super.setActionBarTitle("充值");
	}

	@Override
	protected PayActivity$PayBaseFragment createPayFragment(){
		return new DBCoinPayActivity$CoinFragment();
	}
}
