/*
 * Lists a user's record history. The header view and the adapter are created lazily the first time
 * a load returns entries, and later loads reuse both. The list loads when the fragment becomes
 * visible, and the provider is keyed by the page owner. Tapping a row opens the wine detail
 * activity for that entry.
 */
package com.altanex.altanex.controlls.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.RecordHistoryAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.RecordListDataProvider;

/**
 * 历史记录列表
 */
public class RecordHistoryFragment extends HomePagePullRefreshFragment {
	//ListView控件适配器
    private RecordHistoryAdapter adapter;
    //列表头布局
    private View headerView;

    //相关请求数据源
	private RecordListDataProvider recordProvider = new RecordListDataProvider();
	
	@Override
	protected PageDataProvider createDataProvider() {
		return recordProvider;
	}

    /**
     * 初始化fragment内容
     *
     * @param inflater           参数
     * @param savedInstanceState 参数
     */
	@Override
	protected void initViews(ViewGroup inflater, Bundle savedInstanceState) {
		// Nothing is added to the view here. The header and the adapter are made in setupDataView
		// once data exists.
		super.initViews(inflater, savedInstanceState);

	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentVisible;
	}

	@Override
	protected void setupDataView() {
		// This guard skips the update when data arrives before the view exists, because the steps
		// below use listView.
		if (isViewCreated()) {
			if (!recordProvider.getEntryList().isEmpty()) {
				
				// 顶部列表头信息
	            if(headerView == null) {
	            	headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_homepage_recordlist_headeview,null);
	            	listView.addHeaderView(headerView);
	    			headerView.setOnClickListener(new RecordHeaderClickListener(this));
	            }
	            
				// 如果没有就新建
				if (adapter == null) {
					// The header is added before setAdapter, which older Android ListView versions
					// require.
					adapter = new RecordHistoryAdapter(getActivity(), recordProvider.getEntryList());
					listView.setAdapter(adapter);
				} else {
					// On later loads the existing adapter only gets the provider's list again.
					adapter.setDataSource(recordProvider.getEntryList());
				}
			}
			else{
				// If an earlier load created a header or adapter, an empty result leaves both in
				// place and shows the empty view.
				showEmptyView();				
			}
		}
	}

	
    /**
     * 设置请求的用户参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId comes from the intent in the base class's parseArguments.
        recordProvider.setReqUserId(userId);
        recordProvider.setReqUserType(userType);
    }

    /**
     * 列表点击进入酒详情
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The item is read through the AdapterView's own adapter, so the header row is counted
        // when mapping the position to an entry.
        Pai9WineModel item = (Pai9WineModel) arg0.getAdapter().getItem(position);
        Bundle param = BundleFactory.pai9WineBundle(item);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, param);
    }
}
