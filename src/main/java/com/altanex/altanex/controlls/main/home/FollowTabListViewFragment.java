/*
 * Sets up the followed-content tab of the shared home list. It uses the Follows zone, turns
 * caching on, loads when the tab becomes visible and shows its own empty hint.
 */
package com.altanex.altanex.controlls.main.home;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.providers.maintab.Pai9ListDataNetworkProvider;

public class FollowTabListViewFragment extends TabBaseListViewFragment {
    @Override
    protected Pai9ListDataNetworkProvider.ZoneRefreshType getZoneType() {
        return Pai9ListDataNetworkProvider.ZoneRefreshType.Follows;
    }

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected void showEmptyHint() {
        showEmptyView("先去加关注，再点我试试", R.drawable.png_common_networkerror, new FollowRetryClickListener(this, getActivity()));
    }
}
