/*
 * Demo screen for StaggeredGridView. Fifty labels, Position0 to Position49, are shown through
 * RandomHeightAdapter. Each view setup logs this fragment instance, once for every page when
 * SmartLayoutTabFragment hosts it.
 */
package com.altanex.altanex.controlls.common.demos;

import android.os.Bundle;
import android.view.ViewGroup;

import com.etsy.android.grid.StaggeredGridView;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.util.LogUtil;

import java.util.ArrayList;

public class StaggeredGridFragment extends BaseFragment {

    private StaggeredGridView gridView;

    private ArrayList<String> createItems() {
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < 50; i++) {
            items.add("Position" + i);
        }
        return items;
    }

    @Override
    protected void initViews(ViewGroup layoutPane, Bundle savedInstanceState) {
        LogUtil.log("StaggeredGridFragment initView this=" + StaggeredGridFragment.this);
        gridView = (StaggeredGridView) rootView.findViewById(R.id.pulltorefresh_staggered_gridview);
        gridView.setAdapter(new RandomHeightAdapter(getActivity(), createItems()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_fragment_staggeredgrid;
    }
}
