/*
 * Shows the 夺宝 list: the activity titles itself and hosts WineTabDuo9Fragment. The fragment
 * returns the inherited adProvider as its data provider, and createAdProvider supplies a
 * Duo9AdProvider, so the banner and the two-column grid come from one provider. After each load
 * the base class binds the banner, and this fragment either hands the entry list to Duo9Adapter or
 * shows the empty view. A tap opens the detail screen with the tapped Duo9Model.
 */
package com.altanex.altanex.controlls.tabwine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabwine.BannerAdProvider;
import com.altanex.altanex.providers.tabwine.Duo9AdProvider;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.tabwine.Duo9Cell;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * Duo9ListActivity.java
 * <p/>
 * Description:   夺宝page
 */
public class Duo9ListActivity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("夺宝");
        // 设置页面
        addFragmentToContainer(new WineTabDuo9Fragment());
    }

    /**
     * 夺宝 grid page: the banner provider is also the page's data provider, as in the auction page.
     */
    public static class WineTabDuo9Fragment extends TabwineBannerAdGridViewFragment {

        private Duo9Adapter adapter;

        @Override
        protected PageDataProvider createDataProvider() {
            // The inherited adProvider must already be set when the base class asks for the data
            // provider; returning it keeps a single load for both banner and grid.
            return adProvider;
        }

        @Override
        protected BannerAdProvider createAdProvider() {
            // Returns a new provider on every call.
            return new Duo9AdProvider();
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            // listView and adProvider are used only after super.initViews has run.
            super.initViews(container, savedInstanceState);
            // The adapter starts on the provider's entry list; setupDataView hands it that list
            // again after each load.
            adapter = new Duo9Adapter(getActivity(), adProvider.getEntryList());
            listView.setAdapter(adapter);
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            super.setupDataView();// bind banner data
            // An empty entry list shows the empty view, while the banner bound above stays.
            if (!adProvider.getEntryList().isEmpty())
                adapter.setDataSource(adProvider.getEntryList());
            else showEmptyView();
        }

        @Override
        public int getGridPadding() {
            // Padding 10 and two columns give the same grid layout as the auction list.
            return 10;
        }

        @Override
        public int getNumColumns() {
            return 2;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the parent's adapter at the clicked position; a null item
            // opens nothing.
            Duo9Model model = (Duo9Model) parent.getAdapter().getItem(position);
            if (model != null) {
                Bundle bundle = BundleFactory.duobaoBundle(model);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_Duo9DetailActivity, bundle);
            }
        }

        /**
         * 夺宝list adapter
         */
        private static class Duo9Adapter extends BaseModelAdapter<Duo9Model> {

            public Duo9Adapter(Context context, List<Duo9Model> list) {
                super(context, list);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View retView = convertView;
                // Only Duo9Cells are created, so a recycled view is always one and can be rebound.
                if (convertView == null) retView = new Duo9Cell(mContext);
                // bind data
                Duo9Cell cell = (Duo9Cell) retView;
                cell.bindDataToCell(mEntryList.get(position));
                return retView;
            }
        }
    }

}
