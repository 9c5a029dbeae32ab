/*
 * Opens the web view screen when clicked. The model's rule and a fixed title are passed to
 * webViewBundle with the Default web view type and a null third argument.
 */
package com.altanex.altanex.controlls.main.discover;

import android.os.Bundle;
import android.view.View;

import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

class DuobaoRuleClickListener implements View.OnClickListener {
	final DetailFragment fragment;

	DuobaoRuleClickListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = BundleFactory.webViewBundle("夺酒规则", fragment.duobaoModel.rule, null, WebViewType.Default);
		ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_WebViewActivity, bundle);
	}
}
