/*
 * Shows auction items in a two-column grid under a banner header, all inside a single hosted
 * fragment. The fragment's PaimaiAdProvider serves as both the page data provider and the source
 * of grid entries, so one load fills the slider, the notice text and the grid. Once data arrives,
 * setupDataView binds the banner through the base class and then either fills the adapter or shows
 * the empty view. Tapping an item opens its detail screen and records the click by model id.
 */
package com.altanex.altanex.controlls.tabwine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.models.tabwine.PaimaiModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabwine.BannerAdProvider;
import com.altanex.altanex.providers.tabwine.PaimaiAdProvider;
import com.altanex.altanex.record.PaimaiClickRecord;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.view.tabwine.PaimaiCell;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * PaimaiListActivity.java
 * <p/>
 * Description:   拍卖page
 */
public class PaimaiListActivity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // 设置页面
        setContentFragment(new WineTabPaimaiFragment());
    }

    public static class WineTabPaimaiFragment extends TabwineBannerAdGridViewFragment {

        private PaimaiAdapter adapter;

        @Override
        protected PageDataProvider createDataProvider() {
            // The loader gets adProvider, which the base constructor built through
            // createAdProvider, so page loading and the banner share one provider instance.
            return getNetworkProvider();
        }

        @Override
        protected BannerAdProvider createAdProvider() {
            return new PaimaiAdProvider();
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            // The adapter starts on the provider's entry list so the grid has an adapter before
            // any load; setupDataView rebinds it once data exists.
            adapter = new PaimaiAdapter(getActivity(), adProvider.getEntryList());
            gridView.setAdapter(adapter);
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            // adProvider is returned as a PageDataNetworkProvider, which is what lets
            // createDataProvider hand the banner provider to the page loader.
            return adProvider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // The super call comes first so the slider and notice header are bound even when the
            // grid turns out empty.
            super.setupDataView();// bind banner data
            // With an empty entry list the adapter is not rebound and the empty view is shown
            // instead.
            if (!adProvider.getEntryList().isEmpty())
                adapter.setDataSource(adProvider.getEntryList());
            else showEmptyView();
        }

        @Override
        public int getVerticalSpacing() {
            return 0;
        }

        @Override
        public int getGridPadding() {
            return 10;
        }

        @Override
        public int getNumColumns() {
            return 2;
        }

        @Override
        public int getHorizontalSpacing() {
            return 0;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsUtil.onEvent("app_paimai_item_click");
            // The position indexes the provider's entry list directly, and the entry is cast to
            // PaimaiModel.
            PaimaiModel model = (PaimaiModel) adProvider.getEntryList().get(position);
            if (model != null) {
                Bundle bundle = BundleFactory.forPaimai(model);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaimaiDetailActivity, bundle);
                // The click record is saved only after navigation has been started, keyed by the
                // model's id.
                PaimaiClickRecord.save(model.id);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // The refresh runs only when data has already loaded; before that, the first load
            // comes from the fragment-start load mode.
            if (adProvider.isDataLoaded()) refreshContent();
        }

        /**
         * 拍卖list adapter
         */
        private static class PaimaiAdapter extends BaseModelAdapter<PaimaiModel> {

            public PaimaiAdapter(Context context, List<PaimaiModel> list) {
                super(context, list);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View retView = convertView;
                // A recycled view is reused as is, and the cast below relies on this adapter
                // creating only PaimaiCell views.
                if (convertView == null) retView = new PaimaiCell(mContext);
                // bind data
                PaimaiCell cell = (PaimaiCell) retView;
                cell.bindDataToCell(mEntryList.get(position));
                return retView;
            }
        }
    }

}
