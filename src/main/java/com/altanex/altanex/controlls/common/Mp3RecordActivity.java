package com.altanex.altanex.controlls.common;

import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;

public class Mp3RecordActivity extends BaseActionBarActivity {

	private Mp3RecordActivity$Mp3RecordFragment recordFragment = new Mp3RecordActivity$Mp3RecordFragment();

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("录音");

		setContentFragment(recordFragment);
	}

	@Override
	protected int getRightMenuText2() {
		return R.string.actionbar_right_publish;
	}

	/**
	 * The publish item uploads the recording through the fragment.
	 */
	@Override
	public void onRightMenuClick(TextView menuText) {
		recordFragment.registerReceiver();
	}
}
