/*
 * Shows the visitor list as an expandable list whose groups are kept open. A
 * KanWoDataNetworkProvider loads entries when the fragment starts, and setupDataView hands them to
 * the adapter and expands every group. A group click listener consumes clicks so that groups
 * cannot collapse. A fixed header row above the list says that tapping an avatar opens that
 * person's page, and further pages are fetched by pulling from the bottom.
 */
package com.altanex.altanex.controlls.main.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshExpandViewFragment;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.message.KanWoDataNetworkProvider;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ResourceUtil;

public class FangKeFragment extends PullRefreshExpandViewFragment {

	@Override
	protected PageDataProvider createDataProvider() {
		// The base class receives the same provider instance that initViews and setupDataView
		// read, so loaded data lands where the adapter looks.
		return getNetworkProvider();
	}

	/**
	 * 界面视图初始化
	 * 
	 * @param rootView
	 *            页面主视图
	 * @param savedInstanceState
	 *            实例化状态数据
	 */
	@Override
	protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);
		// 添加提示信息到列表顶部
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_message_pullrefresh_headeview, null);
		((TextView) headerView.findViewById(R.id.message_headerview_title)).setText("点击头像即可进入对方个人主页");
		// The header is added before setAdapter is called, an order that older ListView versions
		// require.
		listView.addHeaderView(headerView);
		// 视图初始化
		adapter = new KanWoExpandableAdapter(getActivity(), provider.getEntryList());
		listView.setDividerHeight(DensityUtil.dipToPx(1.0F));
		listView.setDivider(ResourceUtil.getDrawable(R.drawable.gray));
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new FangKeGroupClickListener(this));//设置不允许折叠
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_common_pulltorefrsh_expandview;
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	/**
	 * 设置数据的展示视图
	 */
	@Override
	protected void setupDataView() {
		if (!provider.getEntryList().isEmpty()) {
			adapter.setGroups(provider.getEntryList());
			// Groups are expanded again after each data change because the list does not keep them
			// open by itself; for example, three entries expand positions 0, 1 and 2.
			for (int i = 0; i < provider.getEntryList().size(); i++) {
				listView.expandGroup(i);
			}
		} else {
			// With no entries the adapter keeps its previous groups and only the default empty
			// view is shown.
			showDefaultEmptyView();
		}
	}

	@Override
	protected Mode getPullMode() {
		return PullToRefreshBase.Mode.PULL_FROM_END;
	}

	/**
	 * 获取自定义类型的 PageDataProvider
	 * 
	 * @return 返回对应的PageDataProvider
	 */
	protected PageDataNetworkProvider getNetworkProvider() {
		return provider;
	}

	/**
	 * Created along with the fragment, so one instance serves createDataProvider,
	 * getNetworkProvider and the adapter.
	 */
	private KanWoDataNetworkProvider provider = new KanWoDataNetworkProvider();
	private KanWoExpandableAdapter adapter;// 适配器

}
