/*
 * Inflates the buy pop-up layout; it looks up no views and sets no listeners.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;

import com.altanex.altanex.R;
import com.altanex.altanex.view.BaseLinearLayout;

public class SangouBuyView extends BaseLinearLayout {

	public SangouBuyView(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.view_sangoudetail_buypopview;
	}
	
	@Override
	protected void initView() {
	}

}
