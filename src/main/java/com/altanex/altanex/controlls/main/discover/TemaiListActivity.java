/*
 * Hosts the tab's list fragment under a fixed action bar title, changing only its load mode, which
 * is set here to OnFragmentStart.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.main.WineTabFragment;

public class TemaiListActivity extends JPushActivity {
	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("闪购");
		addFragmentToContainer(new TemaiListActivity.TmPushFragment());
	}

// 闪购
public static class TmPushFragment extends WineTabFragment.WineTabSangouFragment {
	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}
}
}
