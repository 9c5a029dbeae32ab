/*
 * Shows a two-column grid of goods for one supplier group. The group id is read from the launching
 * intent and handed to the provider in `onCreate`. The provider loads once when the fragment
 * starts, with pulling disabled. After loading, the goods are bound to the adapter, and the action
 * bar title is replaced with the response title when one is present. Tapping a good opens its
 * detail page and reports a Push-type statistic tagged with the response tag.
 */
package com.altanex.altanex.controlls.tabshopcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabshopcart.SupplierProvider;
import com.altanex.altanex.view.tabwine.RecommendGoodView;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class SupplierActivity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setContentFragment(new SupplierFragment());
    }


    public static class SupplierFragment extends PullRefreshGridViewFragment {

        private SupplierProvider supplierProvider = new SupplierProvider();
        private RecommendGoodView.GoodAdapter goodAdapter;

        /**
         * Filled from the intent extra by `handleIntent` and copied into the provider in
         * `onCreate`.
         */
        private String groupId;

        @Override
        protected PageDataProvider createDataProvider() {
            return getSupplierProvider();
        }

        protected PageDataNetworkProvider getSupplierProvider() {
            return supplierProvider;
        }

        @Override
        protected void handleIntent(Intent intent) {
            groupId = intent.getStringExtra("supplier.group.id");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Passes whatever `groupId` holds at this point; that is null if the extra was absent.
            supplierProvider.setReqGroupId(groupId);
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.DISABLED;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // The grid is rebound even when the list is empty; no empty view is shown here.
            goodAdapter.setDataSource(supplierProvider.getEntryList());
            // The title is replaced only when the response carries a non-empty title, so otherwise
            // the existing title stays.
            if (!StringUtils.isEmpty(supplierProvider.getResponseTitle())){
                ((SupplierActivity)getActivity()).setActionBarTitle(supplierProvider.getResponseTitle());
            }
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            goodAdapter = new RecommendGoodView.GoodAdapter(getActivity(), supplierProvider.getEntryList());
            // Two columns, matching `getNumColumns`.
            listView.setNumColumns(2);
            listView.setAdapter(goodAdapter);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Adapter items are cast to `GoodsEntity`; appending `""` turns the id into the string
            // the detail bundle expects.
            SangouModel.TagsEntity.GoodsEntity good = (SangouModel.TagsEntity.GoodsEntity) parent.getAdapter().getItem(position);
            Bundle extras = BundleFactory.temaiProductBundle(good.id + "");
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_TemaiDetailActivity, extras);

            // The report is sent after navigation starts, using the same good and the tag from the
            // last response.
            StatisticsManager.getInstance().report(
                    StatisticsManager.BannerParam.create(StatisticsManager.BannerParam.BannerType.Push, good,
                            supplierProvider.getResponseTag()));
        }

        @Override
        public int getNumColumns() {
            return 2;
        }

        @Override
        public int getHorizontalSpacing() {
            // No horizontal gap between the two columns.
            return 0;
        }
    }
}
