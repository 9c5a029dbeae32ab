package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

public class PaimaiDetailActivity extends JPushActivity {

	private PaimaiWineModel wineModel;

	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		wineModel = (PaimaiWineModel)intent.getSerializableExtra("pai9.paimai.wine.model");
	}

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("拍品详情");
		// The fragment reads the same intent extra itself in its own handleIntent, so both hold
		// their own reference to the model.
		addFragmentToContainer(new PaimaiDetailActivity$PaimaiDetailFragment());
	}

	@Override
	protected int getRightMenuText2() {
		return R.string.actionbar_right_paimai_rule;
	}

	@Override
	public void onRightMenuClick(TextView rightView) {
		// The rule page opens from wineModel.rule, so this relies on handleIntent having put a
		// model under "pai9.paimai.wine.model"; with no such extra, wineModel is null here.
		Bundle bundle = BundleFactory.webViewBundle("拍卖规则", wineModel.rule,null, WebViewType.Default);
		ActivityNavigator.startActivityClassWithBundle(this, ActivityAction.Action_WebViewActivity, bundle);
	}
	
}
