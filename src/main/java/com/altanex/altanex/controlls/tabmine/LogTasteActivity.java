/*
 * Shows the user's taste breakdown as three charts, by country, area and grape. The activity hosts
 * TasteFragment, whose provider loads a LogTasteModel when the fragment starts. setupDataView then
 * gives each chart its part of that model, tagged with the matching DataSourceType.
 */
package com.altanex.altanex.controlls.tabmine;

import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.models.tabmine.LogTasteModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.LogTaestProvider;
import com.altanex.altanex.view.tabmine.TasteChartView;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class LogTasteActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("我的品位");
        addFragmentToContainer(new TasteFragment());
    }

    public static class TasteFragment extends PageDataFragment {

        private TasteChartView countryChart;
        private TasteChartView areaChart;
        private TasteChartView grapeChart;

        /**
         * One provider serves as both the base class's data provider and the source read in
         * setupDataView, so the model shown is the one the load filled.
         */
        private LogTaestProvider provider = new LogTaestProvider();

        @Override
        protected PageDataProvider createDataProvider() {
            return this.getNetworkProvider();
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return provider;
        }

        /*
        *   定义基本的数据展现逻辑（更新UI）
        * */

        @Override
        protected FragmentLoadMode getLoadMode() {
            // Loads as soon as the fragment starts, not when it becomes visible.
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // The model's fields are read without a null check, so this relies on the provider
            // holding a model whenever the base class calls setupDataView.
            LogTasteModel model = provider.getTasteModel();

            countryChart.bindDataToView(model.country, TasteChartView.DataSourceType.Country);
            areaChart.bindDataToView(model.area, TasteChartView.DataSourceType.Area);
            grapeChart.bindDataToView(model.grapes, TasteChartView.DataSourceType.Grapes);
        }

        /*
        *   UI控件获得与初始化
        * */

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_mine_mytaste;
        }

        @Override
        protected void initViews(ViewGroup rootTopView, Bundle savedInstanceState) {
            // The charts are looked up from rootView, which must already be inflated here; this
            // override does not call super.initViews.
            this.countryChart = (TasteChartView) rootView.findViewById(R.id.taste_chartview_country);
            this.areaChart = (TasteChartView) rootView.findViewById(R.id.taste_chartview_area);
            this.grapeChart = (TasteChartView) rootView.findViewById(R.id.taste_chartview_grape);
        }
    }
}
