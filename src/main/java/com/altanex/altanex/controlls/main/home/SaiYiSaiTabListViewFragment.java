/*
 * Sets up the shared home list for the Square zone and loads it at fragment start. It adds a
 * floating button that opens the SaiYiSai add screen, and SaiYiSaiScrollListener hides that button
 * while the list scrolls.
 */
package com.altanex.altanex.controlls.main.home;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.main.SquareTabFragment;
import com.altanex.altanex.providers.maintab.Pai9ListDataNetworkProvider;

public class SaiYiSaiTabListViewFragment extends TabBaseListViewFragment {
    /**
     * Created the first time setupDataView runs; read by SaiYiSaiScrollListener.
     */
    ImageButton addButton;

    @Override
    protected void initViews(ViewGroup viewGroup, Bundle bundle) {
        super.initViews(viewGroup, bundle);
        // Set after super.initViews, so the scroll listener applies to the pull-refresh view the
        // base class set up.
        this.pullRefreshView.setOnScrollListener(new SaiYiSaiScrollListener(this));
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        // Unlike the Ask and Follow tabs, this one loads at fragment start rather than when it
        // becomes visible.
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        // The base class first binds data or shows the empty hint; the button is then added in
        // either case, but only once.
        super.setupDataView();
        if (this.addButton == null) {
            this.addButton = new ImageButton(getActivity());
            this.addButton.setImageResource(R.drawable.xml_selector_imgbtn_sai);
            this.addButton.setOnClickListener(new SaiYiSaiAddClickListener(this, getActivity()));
            SquareTabFragment.addFloatingButton(this.rootView, this.addButton);
        }
    }

    @Override
    protected Pai9ListDataNetworkProvider.ZoneRefreshType getZoneType() {
        return Pai9ListDataNetworkProvider.ZoneRefreshType.Square;
    }
}
