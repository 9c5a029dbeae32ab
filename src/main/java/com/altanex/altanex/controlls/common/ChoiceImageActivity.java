/*
 * Shows a MultiChoiceFragment as the screen content and passes every activity result straight to
 * that fragment, so results from screens it launched reach it.
 */
package com.altanex.altanex.controlls.common;

import android.content.Intent;

import com.altanex.altanex.controlls.BaseActionBarActivity;

public class ChoiceImageActivity extends BaseActionBarActivity {

	private MultiChoiceFragment imageFragment = new MultiChoiceFragment();

	@Override
	protected void initViews() {
		super.initViews();

		setContentFragment(imageFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		imageFragment.onActivityResult(requestCode, resultCode, data);
	}

}
