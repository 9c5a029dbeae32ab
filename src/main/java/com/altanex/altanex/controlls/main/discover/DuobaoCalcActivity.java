/*
 * Shows how a draw's lucky number was worked out. The activity hosts one pull-to-refresh list
 * fragment. That fragment reads the item from the intent and passes its id to the provider. When
 * the provider returns, the fragment writes the summary values into a header text view and adds
 * one line per participation log to a plain string list. Loading begins when the fragment starts,
 * and refreshing is only by pulling from the top.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.models.discover.DuobaoCalcModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.DuoBaoCalcProvider;
import com.altanex.altanex.util.DensityUtil;

import java.util.ArrayList;

/**
 * 夺宝计算详情: the Duo9Model (models.tabwine) under "duobao.model"; the result comes from
 * {@link DuoBaoCalcProvider}.
 */
public class DuobaoCalcActivity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("计算详情");
        addFragmentToContainer(new CalcFragment());
    }

    public static class CalcFragment extends PullRefreshListViewFragment {

        /**
         * createDataProvider returns this same instance and setupDataView reads it back, so the id
         * set in handleIntent and the parsed result live on one object.
         */
        private DuoBaoCalcProvider provider = new DuoBaoCalcProvider();
        private Duo9Model duobaoModel;
        private TextView headerView;
        private ArrayAdapter<String> adapter;

        @Override
        protected void handleIntent(Intent intent) {
            duobaoModel = (Duo9Model) intent.getSerializableExtra("duobao.model");
            // The provider takes the id as a string, so an id of 42 is sent as "42".
            provider.setReqDuobaoId(String.valueOf(duobaoModel.id));
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.PULL_FROM_START;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            headerView = new TextView(getActivity());
            int padding = DensityUtil.dip2px(10);
            headerView.setPadding(padding, padding, padding, padding);
            // The header is added before setAdapter, which older ListView versions require for
            // header views.
            listView.addHeaderView(headerView);
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(adapter);
        }

        @Override
        protected void setupDataView() {
            DuobaoCalcModel calc = provider.getCalcModel();
            // With no calc result the empty view is shown, and the header and list keep whatever
            // they showed before.
            if (calc == null) {
                showEmptyView();
                return;
            }
            headerView.setText(duobaoModel.title + "\n期号: " + duobaoModel.issue_number
                    + "\n数值A: " + calc.number_a
                    + "\n数值B: " + calc.number_b + " (第" + calc.lottery_phase + "期)"
                    + "\n总需人次: " + calc.total
                    + "\n幸运号码: " + calc.win_number);
            // Clearing first stops a refresh from appending a second copy of the log rows.
            adapter.clear();
            for (DuobaoCalcModel.LogsEntity log : calc.logs) {
                adapter.add(log.time + "  " + log.user.nickname + "  " + log.number);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
