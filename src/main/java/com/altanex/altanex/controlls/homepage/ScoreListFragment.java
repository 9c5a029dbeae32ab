/*
 * Lists a user's scoring history with the same RecordHistoryAdapter as the record tab. Unlike that
 * tab, the adapter is created eagerly in initViews and there is no header. The list loads when the
 * fragment becomes visible, and the provider is keyed by the page owner. Tapping any row opens the
 * wine detail activity, with no type check.
 */
package com.altanex.altanex.controlls.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.adapter.RecordHistoryAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.ScoreListDataProvider;

/**
 * 历史打分
 */
public class ScoreListFragment extends HomePagePullRefreshFragment {

	private RecordHistoryAdapter adapter;
    
    private ScoreListDataProvider provider = new ScoreListDataProvider();


	@Override
	protected PageDataProvider createDataProvider() {
		return provider;
	}



	@Override
	protected void initViews(ViewGroup inflater, Bundle savedInstanceState) {
		super.initViews(inflater, savedInstanceState);
		// The adapter wraps the provider's entry list before anything has loaded.
		adapter = new RecordHistoryAdapter(getActivity(), provider.getEntryList());
		listView.setAdapter(adapter);
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		// The load is put off until the tab becomes visible.
		return FragmentLoadMode.OnFragmentVisible;
	}

	@Override
	protected void setupDataView() {
		// An empty result shows the empty view without resetting the adapter.
		if (!provider.getEntryList().isEmpty()) {
			adapter.setDataSource(provider.getEntryList());

		} else {
			showEmptyView();
		}
	}


    /**
     * 设置请求的用户参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The owner id and type come from the base class's parseArguments and must be set before
        // the first load.
        provider.setReqUserId(userId);
        provider.setReqUserType(userType);
    }

    /**
     * 列表点击进入酒详情
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position is mapped through the AdapterView's reported adapter, and any entry type is
        // opened as a wine detail.
        Pai9WineModel wineModel = (Pai9WineModel) arg0.getAdapter().getItem(position);
        Bundle param = BundleFactory.pai9WineBundle(wineModel);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, param);
    }
}
