package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.controlls.LoadMode;
import com.altanex.altanex.controlls.discover.DiscoverBannerFragment;
import com.altanex.altanex.helper.PaimaiViewRecorder;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleBuilder;
import com.altanex.altanex.navigation.BundleMode;
import com.altanex.altanex.navigation.Navigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.DiscoverBannerProvider;
import com.altanex.altanex.providers.discover.PaimaiListDataProvider;
import com.altanex.altanex.utils.EventTracker;

/**
 * fragment of 拍卖
 */
public class DiscoveryTabFragment$PaimaiListFragment extends DiscoverBannerFragment {
    /**
     * Loads as soon as the fragment starts, not when it becomes visible, because this is the first
     * and default-checked discovery page.
     */
    @Override
    protected LoadMode getFragmentLoadMode() {
        return LoadMode.OnFragmentStart;
    }

    @Override
    protected PageDataProvider getDataProvider() {
        // The list data comes from dataProvider2, which this class supplies through
        // createProvider2.
        return dataProvider2;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The adapter is built over the provider's current entry list, which may still be empty
        // here; updateViews passes in the data once it has loaded.
        adapter = new PaimaiListAdapter(getActivity(), dataProvider2.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    protected void updateViews() {
        // An empty list shows the no-data view without touching the adapter. Either way, the base
        // update runs afterwards.
        if (!dataProvider2.getEntryList().isEmpty()) {
            adapter.setDataSource(dataProvider2.getEntryList());
        } else {
            showNoDataView();
        }
        super.updateViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        EventTracker.trackEvent("app_paimai_item_click");//事件
        // The item is read from the list's own adapter rather than the provider. A null item opens
        // nothing and records nothing.
        PaimaiWineModel tmpEntry = (PaimaiWineModel) parent.getAdapter().getItem(position);
        if (tmpEntry != null) {
            Bundle bundle = BundleBuilder.paimaiDetailBundle(tmpEntry, BundleMode.Default);
            Navigator.open(getActivity(), ActivityAction.Action_PaimaiDetailActivity, bundle);
            //add viewRecord
            PaimaiViewRecorder.addRecord(tmpEntry.id);
        }
    }

    @Override
    protected DiscoverBannerProvider createProvider2() {
        return new PaimaiListDataProvider();
    }
}
