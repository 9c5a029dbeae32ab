/*
 * The square (share) feed tab on TabBaseFragment: it loads as soon as the fragment starts, watches
 * scrolling, and after the first view update pins a floating share button to the bottom-right
 * corner through HomeTabFragment.addFloatingButton.
 */
package com.altanex.altanex.controlls.main.hometab;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.main.HomeTabFragment;
import com.altanex.altanex.providers.maintab.Pai9ListDataProvider;

public class SaiYiSaiTabFragment extends TabBaseFragment {
    ImageButton floatingButton;

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Set after super.initViews so that the list views created there already exist.
        pullListView.setOnScrollListener(new SaiYiSaiScrollListener(this));
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // updateViews can run many times; the null check makes sure the floating button is created
        // and added only once.
        if (floatingButton == null) {
            //晒一晒按钮
            floatingButton = new ImageButton(getActivity());
            floatingButton.setImageResource(R.drawable.xml_selector_imgbtn_sai);
            floatingButton.setOnClickListener(new SaiButtonClickListener(this, getActivity()));
            //add to ui
            HomeTabFragment.addFloatingButton(contentView, floatingButton);
        }
    }

    @Override
    protected Pai9ListDataProvider.ZoneRefreshType getZoneRefreshType() {
        return Pai9ListDataProvider.ZoneRefreshType.Square;
    }
}
