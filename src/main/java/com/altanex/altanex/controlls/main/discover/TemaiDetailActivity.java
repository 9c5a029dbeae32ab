package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.JPushActivity;

/**
 * Screen that hosts the product detail fragment under a fixed title.
 */
public class TemaiDetailActivity extends JPushActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("商品详情");
		// The fragment reads the product id from this screen's intent in its own handleIntent.
		addFragmentToContainer(new TemaiDetailActivity$TemaiDetailFragment());
	}
}
