/*
 * Lists the bids on one auction item in a single list with pulling turned off. The fragment takes
 * the item from the intent and sets its id on the provider in onCreate. The base class then loads
 * when the fragment starts. The adapter is built over the provider's entry list and given that
 * list again after each load, or the empty view is shown when nothing came back.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.paimai.PaimaiHistoryNetworkProvider;

/**
 * 出价记录: the bids for the auction passed as PaimaiWineModel under "pai9.paimai.wine.model".
 */
public class PaimaiHistoryActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("出价记录");
        addFragmentToContainer(new PaimaiHistoryListViewFragment());
    }

    public static class PaimaiHistoryListViewFragment extends PullRefreshListViewFragment {
        private PaimaiWineModel wineModel;
        private OfferHistoryAdapter adapter;
        private PaimaiHistoryNetworkProvider provider = new PaimaiHistoryNetworkProvider();

        @Override
        protected void handleIntent(Intent intent) {
            wineModel = (PaimaiWineModel) intent.getSerializableExtra("pai9.paimai.wine.model");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Setting the id here ties every request from this provider to the one auction item.
            provider.setReqId(wineModel.id);
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.DISABLED;
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return provider;
        }

        @Override
        protected void initViews(ViewGroup viewGroup, Bundle savedInstanceState) {
            super.initViews(viewGroup, savedInstanceState);
            // The header row reuses the cell layout, is inflated without a parent, and is added
            // before setAdapter.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_paimaihistory_cell, null);
            listView.addHeaderView(headerView);
            // The adapter starts on the provider's own list, which may still be empty at this
            // point.
            adapter = new OfferHistoryAdapter(getActivity(), provider.getEntryList());
            listView.setAdapter(adapter);
        }

        @Override
        protected void setupDataView() {
            // An empty result shows the empty view instead of rebinding. Otherwise the adapter
            // gets the provider's list again so it redraws.
            if (!provider.getEntryList().isEmpty()) {
                adapter.setDataSource(provider.getEntryList());
            } else {
                showEmptyView();
            }
        }
    }
}
