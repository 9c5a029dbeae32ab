package com.altanex.altanex.controlls.saiyisai;

import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * Pai9添加Activity
 *
 */
public class SaiYiSaiAddActivity extends BaseActionBarActivity{
	
	private SaiYiSaiAddActivity$SaiYiSaiAddFragment addFragment = new SaiYiSaiAddActivity$SaiYiSaiAddFragment();

	@Override
	protected void initContent() {
		super.initContent();
		this.setActionBarTitle("晒一晒");
		this.setContentFragment(addFragment);
	}
	
	@Override
	protected int getRightMenuTextRes() {
		return R.string.actionbar_right_publish;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded by hand so the fragment's photo panel receives photos picked from
		// the gallery or taken with the camera.
		addFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRightMenuClick(TextView rightMenuView) {
		// Publishing is handed to the fragment, which holds all the input.
		this.addFragment.submit();
	}
}
