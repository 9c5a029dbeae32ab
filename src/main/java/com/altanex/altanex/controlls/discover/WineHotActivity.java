package com.altanex.altanex.controlls.discover;

import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * 热门酒款
 */
public class WineHotActivity extends BaseActionBarActivity {
	
	@Override
	protected void initContent() {
		super.initContent();
		this.setActionBarTitle("热门酒款");
		// The fragment supplies the hot wine list; this activity only sets the title.
		this.setContentFragment(new WineHotActivity$WineHotFragment());
	}

}
