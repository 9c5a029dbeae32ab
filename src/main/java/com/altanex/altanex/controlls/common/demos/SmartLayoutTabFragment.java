/*
 * Demo screen pairing a SmartTabLayout with a ViewPager. Three pages titled Tab=0 to Tab=2, each a
 * new StaggeredGridFragment, are served by a state-saving pager adapter, and the tab strip is then
 * bound to the pager.
 */
package com.altanex.altanex.controlls.common.demos;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;

public class SmartLayoutTabFragment extends BaseFragment {

    private SmartTabLayout tabLayout;

    @Override
    protected void initViews(ViewGroup layoutPane, Bundle savedInstanceState) {
        //tab layout
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.smarttablayout_tab);
        FragmentPagerItems items = new FragmentPagerItems(getActivity());
        for (int i = 0; i < 3; i++) {
            items.add(FragmentPagerItem.of("Tab=" + i, StaggeredGridFragment.class));
        }
        // The child fragment manager is used because the pages live inside this fragment and so
        // follow its lifecycle.
        FragmentStatePagerItemAdapter adapter = new FragmentStatePagerItemAdapter(
                getChildFragmentManager(), items);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // setViewPager comes after setAdapter, so the tab strip can read the page titles from the
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_fragment_smarttablayout;
    }
}
