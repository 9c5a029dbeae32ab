/*
 * Shows a pull-to-refresh list of coin payment records. The activity sets its title and installs
 * CoinHistoryFragment, whose PaymentCoinLogProvider loads entries when the fragment starts.
 * initViews builds a CoinHistoryAdapter over the provider's entry list. After a load,
 * setupDataView either hands that list to the adapter again or shows an empty-state message. The
 * adapter inflates or reuses one row per record and fills in its price, pay state, time and
 * channel.
 */
package com.altanex.altanex.controlls.pay;

import android.content.Context;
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
import com.altanex.altanex.models.pay.PaymentCoinModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.PaymentCoinLogProvider;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class PaymentCoinLogActivity extends BaseActionBarActivity {
    /**
     * Row binder for the history list. Rows are recycled, so every text field is set on each call,
     * otherwise a reused row would keep values from an earlier record.
     */
    private static class CoinHistoryAdapter extends BaseModelAdapter<PaymentCoinModel> {

        public CoinHistoryAdapter(Context context, List<PaymentCoinModel> dataSource) {
            super(context, dataSource);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            //convertView优化
            View convertView;
            // A null view means there is no row to recycle. Inflating with the parent but
            // attachToRoot false gives the row the parent's layout params without adding it to the
            // parent here.
            if (view == null) {
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                convertView = mInflater.inflate(R.layout.view_payment_paybitcoinlogcell, viewGroup, false);
            } else {
                convertView = view;
            }

            TextView tvRMB = (TextView) convertView.findViewById(R.id.coincell_rmb);
            TextView tvState = (TextView) convertView.findViewById(R.id.coincell_state);
            TextView tvTime = (TextView) convertView.findViewById(R.id.coincell_time);
            TextView tvPayStyle = (TextView) convertView.findViewById(R.id.coincell_paystyle);
            PaymentCoinModel coinModel = getItem(i);
            // Price and pay state are shown as they are, while time and channel get a fixed label
            // prefix.
            tvRMB.setText(coinModel.price);
            tvState.setText(coinModel.pay);
            tvTime.setText("时间:" + coinModel.time);
            tvPayStyle.setText("备注:" + coinModel.channel);
            return convertView;
        }

    }

    public static class CoinHistoryFragment extends PullRefreshListViewFragment {
        private CoinHistoryAdapter adapter;
        /**
         * Created with the fragment, so createDataProvider, initViews and setupDataView all use
         * this one instance and its entry list.
         */
        private PaymentCoinLogProvider provider = new PaymentCoinLogProvider();

        @Override
        protected PageDataProvider createDataProvider() {
            return provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // An empty list after loading shows the placeholder text instead of rows. Otherwise
            // the adapter is pointed at the provider's list.
            if (!provider.getEntryList().isEmpty()) {
                adapter.setDataSource(provider.getEntryList());
            } else {
                showEmptyView("暂无明细");
            }

        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Only pulling down from the top triggers a refresh; there is no pull-up mode.
            return PullToRefreshBase.Mode.PULL_FROM_START;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);

            // setupDataView calls adapter.setDataSource, so the adapter has to be created here
            // before data is bound. It starts out wrapping the provider's current list.
            adapter = new CoinHistoryAdapter(getActivity(), provider.getEntryList());
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("收支明细");
        setContentFragment(new CoinHistoryFragment());
    }
}
