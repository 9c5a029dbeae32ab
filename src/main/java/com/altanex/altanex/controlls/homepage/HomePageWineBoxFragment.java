/*
 * First home page tab, a two-column grid of the owner's wines. The owner id and type come from
 * this fragment's own handleIntent and are copied into WineBoxProvider in onCreate. Loading starts
 * with the fragment. setupDataView rebinds the adapter to the provider's list, and a tap opens the
 * wine detail page for that entry.
 */
package com.altanex.altanex.controlls.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.WineBoxProvider;

public class HomePageWineBoxFragment extends PullRefreshGridViewFragment {
    private String userId;
    private String userType;
    private WineBoxAdapter adapter;
    private WineBoxProvider provider = new WineBoxProvider();

    @Override
    protected PageDataProvider createDataProvider() {
        return provider;
    }

    /**
     * Reads the same extra keys that HomePageActivity.handleIntent uses.
     */
    @Override
    protected void handleIntent(Intent intent) {
        userId = intent.getStringExtra("homepage.extra.userid");
        userType = intent.getStringExtra("homepage.extra.usertype");
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);
        adapter = new WineBoxAdapter(getActivity(), provider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        // There is no empty-list branch: an empty list simply gives an empty grid.
        adapter.setDataSource(provider.getEntryList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on handleIntent having set the fields before onCreate, otherwise the provider
        // receives null.
        provider.setReqUserId(userId);
        provider.setReqUserType(userType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is used directly as an index into the provider's list, so the grid
        // must list entries in that same order.
        Pai9WineModel wine = (Pai9WineModel) provider.getEntryList().get(position);
        Bundle bundle = BundleFactory.pai9WineObjectBundle(wine);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, bundle);
    }

    @Override
    public int getHorizontalSpacing() {
        return 10;
    }

    @Override
    public int getVerticalSpacing() {
        return 10;
    }

    @Override
    public int getNumColumns() {
        return 2;
    }

    @Override
    public int getGridPadding() {
        return 10;
    }


}
