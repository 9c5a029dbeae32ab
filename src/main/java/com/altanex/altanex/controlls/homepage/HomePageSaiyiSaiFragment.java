/*
 * Second home page tab, a two-column staggered grid of the owner's posts. onCreate copies the
 * owner id and type from HomePageActivity into the provider. initViews binds the adapter to the
 * provider's entry list. After loading, setupDataView either rebinds that list or shows the empty
 * view. Loading waits until the tab becomes visible, and only pulling from the end fetches more.
 */
package com.altanex.altanex.controlls.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshStaggeredGridViewFragment;
import com.altanex.altanex.controlls.main.discover.SaiRecordActivity;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.SaiSiSaiHistoryNetworkProvider;

public class HomePageSaiyiSaiFragment extends PullRefreshStaggeredGridViewFragment {
    private SaiRecordActivity.SaiRecordListViewFragment.SaiRecordAdapter2 adapter;
    /**
     * The same instance is returned by createDataProvider through getNetworkProvider, so the base
     * class loads into the list that this class reads.
     */
    private SaiSiSaiHistoryNetworkProvider provider = new SaiSiSaiHistoryNetworkProvider();

    @Override
    protected PageDataProvider createDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);

        adapter = new SaiRecordActivity.SaiRecordListViewFragment.SaiRecordAdapter2(getActivity(), provider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        // Loads only when the tab is first shown, not when the fragment starts.
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected void setupDataView() {
        // With no entries, the default empty view is shown instead of a blank grid.
        if (!provider.getEntryList().isEmpty()) {
            adapter.setDataSource(provider.getEntryList());
        } else {
            showDefaultEmptyView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomePageActivity activity = (HomePageActivity) getActivity();

        provider.setUserId(activity.userId);
        provider.setUserType(activity.userType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter. Only entries whose json_type maps to
        // JsonType_SaiYiSai open a detail page, and other types ignore the tap.
        Pai9WineModel wine = (Pai9WineModel) parent.getAdapter().getItem(position);
        Pai9WineModel.JsonModelType modelType = Pai9WineModel.JsonModelType.valueOfJsonType(wine.json_type);
        if (modelType == Pai9WineModel.JsonModelType.JsonType_SaiYiSai) {
            Bundle bundle = BundleFactory.pai9WineBundle(wine);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // PULL_FROM_END allows only pulling up at the bottom of the grid, with no pull-down
        // refresh at the top.
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    @Override
    protected int getItemMargin() {
        return 10;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    /**
     * Exposes the single provider field, so both createDataProvider and subclasses get the
     * instance that onCreate configured.
     */
    protected PageDataNetworkProvider getNetworkProvider() {
        return provider;
    }

}
