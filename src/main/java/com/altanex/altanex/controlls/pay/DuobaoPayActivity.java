package com.altanex.altanex.controlls.pay;

public class DuobaoPayActivity extends PayActivity{
	private DuobaoPayActivity$DBPayFragment payFragment=new DuobaoPayActivity$DBPayFragment();
	
	@Override
	protected void setupContent(){
		super.setupContent();
		this.setActionBarTitle("订单详情");
		this.setContentFragment(new DuobaoPayActivity$DBPayFragment());
	}
	
	@Override
	protected PayActivity$PayBaseFragment createPayFragment(){
		// Returns the instance created with the activity, so repeated calls give the same
		// fragment.
		return payFragment;
	}
}
