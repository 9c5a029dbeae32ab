/*
 * The follow feed tab: it reuses TabBaseFragment with the Follows zone type, loads only when
 * visible, and replaces the shared empty hint with one that asks the user to follow someone first.
 */
package com.altanex.altanex.controlls.main.hometab;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.providers.maintab.Pai9ListDataProvider;

public class FollowTabFragment extends TabBaseFragment {

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected boolean showsFollowEmptyHint() {
        return true;
    }

    @Override
    protected Pai9ListDataProvider.ZoneRefreshType getZoneRefreshType() {
        return Pai9ListDataProvider.ZoneRefreshType.Follows;
    }

    @Override
    protected void showEmptyView() {
        // 先去加关注，再点我试试
        showTipView("先去加关注，再点我试试", R.drawable.png_common_networkerror,
                new FollowEmptyClickListener(this, getActivity()));
    }
}
