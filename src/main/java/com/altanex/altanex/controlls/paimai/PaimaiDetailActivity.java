package com.altanex.altanex.controlls.paimai;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.webview.WebPageType;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleBuilder;
import com.altanex.altanex.navigation.Navigator;

/**
 * Auction item detail screen. It hosts the detail fragment and adds a right action-bar button that
 * opens the auction rules page.
 */
public class PaimaiDetailActivity extends JPushActivity {
	
	private PaimaiWineModel wineModel;

	@Override
	protected void parseIntent(Intent intent) {
		super.parseIntent(intent);
		// The fragment reads this same extra key itself, so both must stay in step.
		wineModel = (PaimaiWineModel) intent.getSerializableExtra("pai9.paimai.wine.model");
	}

	@Override
	protected void initView() {
		super.initView();
		setTitleText("拍品详情");
		setContentFragment(new PaimaiDetailActivity$PaimaiDetailFragment());
	}

	@Override
	protected int getRightMenuResId() {
		return R.string.actionbar_right_paimai_rule;
	}

	@Override
	public void onRightMenuClick(TextView rightMenuView) {
		// The rules page is loaded from the rule field of the item passed in the launch intent.
		Bundle param = BundleBuilder.webPage("拍卖规则", wineModel.rule, null, WebPageType.Default);
		Navigator.openWithExtras(this, ActivityAction.Action_WebViewActivity, param);
	}
}
