/*
 * Shows the bid history of one auction item in a single list fragment. The fragment reads the
 * auction model from an intent extra and gives its id to a network provider in onCreate. It loads
 * on fragment start with pulling disabled, so the list is fetched once. A second copy of the row
 * layout sits above the list as a header. Each row shows an offer's description, bidder name,
 * price and time.
 */
package com.altanex.altanex.controlls.tabwine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.models.tabwine.PaimaiTimerRefreshModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabwine.PaimaiPayAddHistoryProvider;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 出价记录
 *
 */
public class PaimaiDetailLogActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("出价记录");
        // Adds only this one fragment, with no arguments of its own.
        addFragmentToContainer(new PaimaiHistoryListViewFragment());
    }

    /***
     * 拍卖出价记录列表
     *
     */
    public static class PaimaiHistoryListViewFragment extends PullRefreshListViewFragment {

        /**
         * Rows inflate the same layout as the header, so the columns line up.
         */
        private static class PaimaiHistoryAdapter extends BaseModelAdapter<PaimaiTimerRefreshModel.OfferMode> {

            public PaimaiHistoryAdapter(Context context, List<PaimaiTimerRefreshModel.OfferMode> offerLogList) {
                super(context, offerLogList);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflates against the parent without attaching, so the layout's own layout
                    // params apply.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_paimaihistory_cell, parent, false);
                }
                // 控件
                TextView state = (TextView) convertView.findViewById(R.id.paimaihistory_state);
                TextView userName = (TextView) convertView.findViewById(R.id.paimaihistory_user);
                TextView price = (TextView) convertView.findViewById(R.id.paimaihistory_price);
                TextView time = (TextView) convertView.findViewById(R.id.paimaihistory_time);
                // 数据
                PaimaiTimerRefreshModel.OfferMode offerLog = mEntryList.get(position);
                state.setText(offerLog.desp);
                userName.setText(offerLog.name);
                price.setText(offerLog.price);
                time.setText(offerLog.time);
                return convertView;
            }

        }

        private PaimaiModel paimai;
        private PaimaiHistoryAdapter adapter;
        private PaimaiPayAddHistoryProvider provider = new PaimaiPayAddHistoryProvider();

        @Override
        protected void handleIntent(Intent intent) {
            // onCreate reads the id of the model stored under this extra, so the model has to be
            // set before onCreate runs.
            paimai = (PaimaiModel) intent.getSerializableExtra("pai9.paimai.wine.model");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // init provider
            provider.setReqId(paimai.id);
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.DISABLED;// 不能上拉
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        @Override
        protected void initViews(ViewGroup viewGroup, Bundle savedInstanceState) {
            super.initViews(viewGroup, savedInstanceState);
            // header
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_paimaihistory_cell, null);
            listView.addHeaderView(headerView);
            // create adapter
            adapter = new PaimaiHistoryAdapter(getActivity(), provider.getEntryList());
            listView.setAdapter(adapter);
        }

        /**
         * 更新UI,子类重写
         */
        @Override
        protected void setupDataView() {
            // An empty result shows the empty view; otherwise the adapter is rebound to the
            // provider's list.
            if (!provider.getEntryList().isEmpty()) {
                adapter.setDataSource(provider.getEntryList());
            } else {
                showEmptyView();
            }
        }

    }

}
