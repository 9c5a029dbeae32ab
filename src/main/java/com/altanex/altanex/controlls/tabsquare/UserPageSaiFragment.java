/*
 * Shows the viewed user's shared posts (晒一晒) in a two-column staggered pull-to-refresh grid, 10
 * entries per page. The provider gets userId and userType from the hosting UserPageActivity in
 * onCreate, and loading waits until the tab becomes visible. After a load, setupDataView either
 * binds the adapter to the entries or shows the empty view. A tap opens a detail page only for
 * entries of the SaiYiSai type.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshStaggeredGridViewFragment;
import com.altanex.altanex.controlls.tabmine.SaiRecordActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.LogSaiProvider;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class UserPageSaiFragment extends PullRefreshStaggeredGridViewFragment {
    private SaiRecordActivity.SaiRecordListViewFragment.SaiRecordAdapter2 adapter;
    private LogSaiProvider dataProvider = new LogSaiProvider();

    @Override
    protected PageDataProvider createDataProvider() {
        // Returns the same LogSaiProvider through getNetworkProvider; setupDataView and onCreate
        // use that field directly.
        return getNetworkProvider();
    }

    protected PageDataNetworkProvider getNetworkProvider() {
        return dataProvider;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected void setupDataView() {
        // An empty result shows the empty view and leaves the adapter's source as it was.
        if (!dataProvider.getEntryList().isEmpty()) {
            adapter.setDataSource(dataProvider.getEntryList());
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPageActivity pageActivity = (UserPageActivity) getActivity();
        dataProvider.setUserId(pageActivity.userId);
        dataProvider.setUserType(pageActivity.userType);
    }

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        adapter = new SaiRecordActivity.SaiRecordListViewFragment.SaiRecordAdapter2(getActivity(),
                dataProvider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the parent's adapter rather than from the provider list by
        // position.
        Pai9WineModel wineModel = (Pai9WineModel) parent.getAdapter().getItem(position);
        //跳转类型不同
        Pai9WineModel.JsonModelType modelType = Pai9WineModel
                .JsonModelType.valueOfJsonType(wineModel.json_type);
        // Only entries whose json_type maps to JsonType_SaiYiSai open a detail page; taps on other
        // types do nothing.
        if (modelType == Pai9WineModel.JsonModelType.JsonType_SaiYiSai) {
            Bundle bundle = BundleFactory.pai9WineBundle(wineModel);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Allows pulling only from the end of the grid, so there is no pull-down gesture at the
        // top.
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    @Override
    protected int getItemMargin() {
        // This spacing is passed to the staggered grid base class, which lays out the two columns.
        return 10;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    /**
     * Each page requests 10 entries.
     */
    protected int getPageSize() {
        return 10;
    }

}
