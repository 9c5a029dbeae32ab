package com.altanex.altanex.controlls.saiyisai;

import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * 晒过的记录
 *
 */
public class SaiRecordActivity extends BaseActionBarActivity{
	
	@Override
	protected void initContent() {
		super.initContent();
		this.setActionBarTitle("晒图记录");
		// The fragment set below lists the records this user has posted.
		this.setContentFragment(new SaiRecordActivity$SaiRecordFragment());
	}

}
