/*
 * Lists a user's past wine shares with SaiRecordAdapter, which is nested in SaiRecordActivity. The
 * list loads when the fragment starts, and the provider is keyed by the page owner's id and type.
 * Tapping a row opens SaiYiSaiDetailActivity only when the entry's json_type maps to
 * JsonType_SaiYiSai; for any other type the tap does nothing.
 */
package com.altanex.altanex.controlls.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.discover.SaiRecordActivity.SaiRecordFragment.SaiRecordAdapter;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.home.Pai9WineModel.JsonModelType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.SaiSiSaiHistoryProvider;

/**
 * 历史晒一晒
 */
public class SaiyiSaiHistoryFragment extends HomePagePullRefreshFragment {

	private SaiRecordAdapter adapter;
    
    private SaiSiSaiHistoryProvider provider = new SaiSiSaiHistoryProvider();


	@Override
	protected PageDataProvider createDataProvider() {
		return provider;
	}



	@Override
	protected void initViews(ViewGroup inflater, Bundle savedInstanceState) {
		super.initViews(inflater, savedInstanceState);
		// The adapter wraps the provider's entry list from the start, and setupDataView refreshes
		// it after each load.
		adapter = new SaiRecordAdapter(getActivity(), provider.getEntryList());
		listView.setAdapter(adapter);
		// This fragment handles row taps itself.
		listView.setOnItemClickListener(this);
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView() {
		// An empty result shows the empty view and keeps the adapter's previous data source.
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
        // This provider uses setUserId and setUserType rather than the setReq-style setters used
        // by the other tabs.
        provider.setUserId(userId);
        provider.setUserType(userType);
    }

    /**
     * 点击晒一晒条目进入详情
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Pai9WineModel wineModel = (Pai9WineModel) arg0.getAdapter().getItem(position);
        // Only entries whose json_type maps to JsonType_SaiYiSai open the detail page, so other
        // record types in the list cannot be opened from here.
        if (Pai9WineModel.JsonModelType.valueOfJsonType(wineModel.json_type) == JsonModelType.JsonType_SaiYiSai) {
            // The entry is packed with the same bundle factory used for the wine detail, and the
            // detail activity reads the model from its intent.
            Bundle param = BundleFactory.pai9WineBundle(wineModel);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, param);
        }
    }
}
