/*
 * Shows the auction list screen: the activity only titles itself and hosts PaimaiListFragment,
 * which does the work. The fragment owns one PaimaiListDataAdProvider that serves both as the
 * page's data provider and as the source of the banner slider, so a single load fills both parts.
 * After each load, setupDataView binds the slider list to the header and the entry list to a
 * two-column PaimaiAdapter. A tap reads the model back from the grid's adapter and opens the
 * detail screen.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.PaimaiListDataAdProvider;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.view.paimai.BannerAdHeaderView;
import com.altanex.altanex.view.paimai.PaimaiCell;

import java.util.List;

/**
 * 拍卖列表: banner header plus a grid of auctions; an item opens the auction detail with its
 * PaimaiWineModel under "pai9.paimai.wine.model".
 */
public class PaimaiListActivity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("拍卖");
        addFragmentToContainer(new PaimaiListFragment());
    }

    public static class PaimaiListFragment extends PullRefreshGridViewFragment {

        /**
         * Created with the fragment, so it already exists when the base class calls
         * createDataProvider and when initViews reads its entry list.
         */
        private PaimaiListDataAdProvider provider = new PaimaiListDataAdProvider();
        private BannerAdHeaderView bannerHeader;
        private PaimaiAdapter adapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            bannerHeader = new BannerAdHeaderView(getActivity());
            listView.addHeaderView(bannerHeader);
            // The adapter starts on the provider's own entry list; setupDataView hands it that
            // list again after each load to refresh the grid.
            adapter = new PaimaiAdapter(getActivity(), provider.getEntryList());
            listView.setAdapter(adapter);
        }

        @Override
        public void onDestroyView() {
            // The slider is released while the header view still exists, before the base class
            // tears the view down.
            bannerHeader.releaseImageSliderView();
            super.onDestroyView();
        }

        @Override
        protected void setupDataView() {
            // The slider appears only when the load brought banner items; with none, the header
            // stays as it was created.
            if (!provider.getSliderList().isEmpty()) {
                bannerHeader.showImageSlideView();
                bannerHeader.bindImageSliderData(provider.getSliderList());
            }
            // An empty entry list shows the empty view instead of refreshing the adapter.
            if (!provider.getEntryList().isEmpty())
                adapter.setDataSource(provider.getEntryList());
            else showEmptyView();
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
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsUtil.onEvent("app_paimai_item_click");
            // The item is looked up through the parent's adapter at the clicked position, and a
            // null item opens nothing.
            PaimaiWineModel model = (PaimaiWineModel) parent.getAdapter().getItem(position);
            if (model != null) {
                Bundle bundle = BundleFactory.paimaiWineBundle(model);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaimaiDetailActivity, bundle);
            }
        }

        /**
         * 拍卖list adapter
         */
        private static class PaimaiAdapter extends BaseModelAdapter<PaimaiWineModel> {

            public PaimaiAdapter(Context context, List<PaimaiWineModel> list) {
                super(context, list);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View retView = convertView;
                // Only PaimaiCells are ever created here, so any recycled view can be cast to one
                // and rebound to the row's model.
                if (convertView == null) retView = new PaimaiCell(mContext);
                ((PaimaiCell) retView).bindDataToCell(mEntryList.get(position));
                return retView;
            }
        }
    }
}
