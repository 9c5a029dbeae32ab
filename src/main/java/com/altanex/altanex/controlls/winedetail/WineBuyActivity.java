/*
 * Shows where a wine can be bought as a pull-to-refresh list under the title 购买. The activity only
 * adds WineBuyListViewFragment. The fragment takes the wine from its intent and hands the wine's
 * picInfo.id to a WineBuyDataNetworkProvider in onCreate. In initViews it binds an adapter to the
 * provider's entry list, and after each load it either refreshes the adapter or shows the empty
 * view. Loading begins when the fragment starts.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.winedetail.WineBuyDataNetworkProvider;

/**
 * 购买: where the wine is sold
 */
public class WineBuyActivity extends BaseActionBarActivity {
    @Override
    protected void initViews() {
        super.initViews();
        this.setActionBarTitle("购买");
        addFragmentToContainer(new WineBuyActivity.WineBuyListViewFragment());
    }

/**
 * Activity 中的核心 Fragment
 */
public static class WineBuyListViewFragment extends PullRefreshListViewFragment {
    /**
     * Set in handleIntent; onCreate reads picInfo, so the intent must carry the wine object.
     */
    Pai9WineModel wineModel;

    private WineBuyAdapter adapter;

    /**
     * One provider per fragment, built with the field, so createDataProvider, the adapter and
     * setupDataView all work on the same instance and entry list.
     */
    private WineBuyDataNetworkProvider provider = new WineBuyDataNetworkProvider();

    protected PageDataNetworkProvider getNetworkProvider() {
        return provider;
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);
        // The adapter starts on the provider's entry list, which may still be empty; setupDataView
        // sets it again once entries exist.
        this.adapter = new WineBuyAdapter(getActivity(), this.provider.getEntryList());
        this.listView.setAdapter(this.adapter);
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        // With no entries the adapter keeps whatever it had and the empty view is shown instead.
        if (!this.provider.getEntryList().isEmpty()) {
            this.adapter.setDataSource(this.provider.getEntryList());
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same wine id as the winery list (picInfo.id).
        this.provider.setWineId(this.wineModel.picInfo.id);
    }
}
}
