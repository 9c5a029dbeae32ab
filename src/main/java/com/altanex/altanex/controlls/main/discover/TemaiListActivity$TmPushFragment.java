package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.main.WineTabFragment$WineTabSangouFragment;

// 闪购
public class TemaiListActivity$TmPushFragment extends WineTabFragment$WineTabSangouFragment {
	/**
	 * The only change from the parent fragment is loading on fragment start.
	 */
	@Override
	protected FragmentLoadMode unregisterReceiver() {
		return FragmentLoadMode.OnFragmentStart;
	}
}
