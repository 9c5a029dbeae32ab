/*
 * Third home page tab, a two-column grid of the owner's draw records shown through
 * DuobaoLogAdapter. onCreate passes the owner id and type from HomePageActivity to
 * MyDuobaoLogProvider. Loading waits until the tab is visible, setupDataView rebinds the adapter
 * to the provider's list, and a tap opens the detail page for that Duo9Model.
 */
package com.altanex.altanex.controlls.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.controlls.main.mine.DuobaoLogAdapter;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.MyDuobaoLogProvider;

public class HomepageDuobaoFagment extends PullRefreshGridViewFragment {
    private DuobaoLogAdapter adapter;
    /**
     * Also returned by createDataProvider, so the list that the base class fills is the one that
     * the adapter and onItemClick read.
     */
    private MyDuobaoLogProvider provider = new MyDuobaoLogProvider();

    @Override
    protected PageDataProvider createDataProvider() {
        return provider;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);

        adapter = new DuobaoLogAdapter(getActivity(), provider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected void setupDataView() {
        adapter.setDataSource(provider.getEntryList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast requires HomePageActivity as host, and its userId and userType must already be
        // set when this fragment is created.
        HomePageActivity activity = (HomePageActivity) getActivity();

        provider.setReqUserId(activity.userId);
        provider.setReqUserType(activity.userType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes the provider's list directly, so both must stay in the same
        // order.
        Duo9Model duo9 = (Duo9Model) provider.getEntryList().get(position);
        Bundle bundle = BundleFactory.duobaoBundle(duo9);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_DuobaoDetailActivity, bundle);
    }

    @Override
    public int getHorizontalSpacing() {
        return 10;
    }

    @Override
    public int getVerticalSpacing() {
        return 10;
    }

    /**
     * The spacing, padding and column values match HomePageWineBoxFragment, so these two grid tabs
     * share one layout.
     */
    @Override
    public int getNumColumns() {
        return 2;
    }

    @Override
    public int getGridPadding() {
        return 10;
    }
}
