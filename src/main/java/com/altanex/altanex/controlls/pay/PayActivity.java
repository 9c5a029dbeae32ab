package com.altanex.altanex.controlls.pay;

import android.content.Intent;

import com.altanex.altanex.controlls.JPushActivity;

/**
 * 支付的Activity
 */
public abstract class PayActivity extends JPushActivity{
	private PayActivity$PayBaseFragment payFragment;
	
	@Override
	protected void setupContent(){
		super.setupContent();
		this.setActionBarTitle("订单详情");
		// The fragment is kept so that onActivityResult can forward payment results to it.
		payFragment=createPayFragment();
		this.setContentFragment(payFragment);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// Every result is forwarded. The fragment itself filters by request and result code.
		payFragment.onActivityResult(requestCode,resultCode,data);
		
	}

	/**
	 * 子类创建支付的Fragment
	 */
	protected abstract PayActivity$PayBaseFragment createPayFragment();
}
