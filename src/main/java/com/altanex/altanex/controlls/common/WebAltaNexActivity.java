/*
 * Serves as the entry point for scheme links. It logs the incoming scheme, opens the main
 * application activity and finishes itself. onNewIntent reads a later intent's scheme the same
 * way.
 */
package com.altanex.altanex.controlls.common;

import android.content.Intent;

import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.util.LogUtil;

/*
 * 通过scheme启动时记录scheme，并跳转到ApplicationActivity
 */
public class WebAltaNexActivity extends BaseFragmentActivity {
	/**
	 * Holds the scheme of the latest intent, including one delivered through onNewIntent.
	 */
	private String	scheme;
	@Override
	protected void handleIntent(Intent intent) {
		if (intent != null) {
			scheme = intent.getScheme();
			LogUtil.log("scheme="+scheme);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_layout_splash;
	}

	@Override
	protected void initViews() {
		Intent intent = new Intent(this,ActivityAction.Action_ApplicationActivity.getActivityClass());
		// CLEAR_TOP closes the activities above an existing instance of the application activity
		// instead of stacking a new one on top of them.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
		startActivity(intent);
		finishActivity(false);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
}
