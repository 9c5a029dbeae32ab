/*
 * Lists the viewed user's wine box in a two-column pull-to-refresh grid, 10 entries per page. The
 * user id and type come from this fragment's intent extras and are handed to the provider in
 * onCreate. Loading starts when the fragment starts. The adapter is built over the provider's
 * entry list, and setupDataView points it at that list again after each load. A tap opens the wine
 * detail for the entry at that position.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.controlls.homepage.WineBoxAdapter;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabsquare.UserPageLogWineBoxProvider;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class UserPageBoxFragment extends PullRefreshGridViewFragment {
    private WineBoxAdapter adapter;
    private String reqUserId;
    private String reqUserType;
    /**
     * This is created with the fragment and returned from createDataProvider, so the base class
     * loads into the same list that the adapter shows.
     */
    private UserPageLogWineBoxProvider dataProvider = new UserPageLogWineBoxProvider();

    @Override
    protected PageDataProvider createDataProvider() {
        return dataProvider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies whatever handleIntent stored into the provider; a missing extra is passed on as
        // null.
        dataProvider.setReqUserId(reqUserId);
        dataProvider.setReqUserType(reqUserType);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Uses the same extra keys the activity reads for the viewed user.
        reqUserId = intent.getStringExtra("homepage.extra.userid");
        reqUserType = intent.getStringExtra("homepage.extra.usertype");
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        adapter.setDataSource(dataProvider.getEntryList());
    }

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        adapter = new WineBoxAdapter(getActivity(),
                dataProvider.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes the provider's entry list directly.
        Bundle bundle = BundleFactory.pai9WineBundle(dataProvider
                .getEntryList().get(position));
        ActivityNavigator.startActivityClass(getActivity(),
                ActivityAction.Action_WineDetailActivity, bundle);
    }

    @Override
    public int getNumColumns() {
        return 2;
    }

    /**
     * The preload size, the first page and each later page all use 10 entries.
     */
    public int getPreloadSize() {
        return 10;
    }

    public int getInitialPageSize() {
        return 10;
    }

    public int getPageSize() {
        return 10;
    }
}
