/*
 * Lets the user search for friends by keyword: the activity holds an input box and a search
 * button, and a nested list fragment shows the paged results. Pressing search with non-empty text
 * hides the keyboard, stores the keyword in the fragment's provider, then resets and reloads the
 * list. The fragment's load mode makes it fetch nothing until the first search, and an empty
 * result shows a search-specific empty message.
 */
package com.altanex.altanex.controlls.friends;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.friend.SearchFriendListDataNetworkProvider;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;

/**
 *
 * 搜索达人好友Activity
 *
 */
public class SearchFriendActivity extends BaseFragmentActivity implements OnClickListener {

	private EditText searchEditText;
	private TextView searchButton;
	/**
	 * Created with the activity so onClick reaches the same fragment that initViews adds to the
	 * container.
	 */
	private SearchFriendListViewFragment resultFragment = new SearchFriendListViewFragment();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_layout_search_friend;
	}

	@Override
	protected void initViews() {
		searchEditText = (EditText) findViewById(R.id.search_edittext);
		searchButton = (TextView) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		addFragmentToContainer(resultFragment);
	}

	@Override
	public void onClick(View v) {
		if (v == searchButton) {
			String searchText = searchEditText.getText().toString();
			// Empty input stops here with a toast, so the provider never receives an empty
			// keyword.
			if (StringUtils.isEmpty(searchText)) {
				ToastUtil.show("关键字不能为空");
			} else {
				// The edit text is passed along so the fragment can hide the keyboard attached to
				// it.
				resultFragment.search(searchEditText, searchText);
			}
		}
	}

	/**
	 *
	 * 搜索列表展示
	 *
	 */
	public static class SearchFriendListViewFragment extends PullRefreshListViewFragment {

		private SearchFriendListDataNetworkProvider dataProvider4 = new SearchFriendListDataNetworkProvider();
		private DaRenListAdapter adapter;

		public void search(View hidenInputView, String searchText) {
			// The keyword is set before resetAndLoadData so the fresh first page is requested with
			// it.
			KeyboardUtils.hideKeyboard(hidenInputView);
			dataProvider4.setKeyWord(searchText);
			resetAndLoadData();
		}

		@Override
		protected PageDataProvider createDataProvider() {
			return getNetworkProvider();
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			super.initViews(container, savedInstanceState);
			adapter = new DaRenListAdapter(getActivity(), dataProvider4.getEntryList());
			listView.setAdapter(adapter);
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			// Nothing loads on start or on becoming visible; the list stays empty until search is
			// called.
			return FragmentLoadMode.OnFragmentDoNothing;
		}

		@Override
		protected void setupDataView() {
			if (!dataProvider4.getEntryList().isEmpty()) {
				adapter.setDataSource(dataProvider4.getEntryList());
			} else {
				// Unlike the other friend lists, an empty result shows its own message rather than
				// the default empty view.
				showEmptyView("暂时没有搜索到结果哦!");
			}
		}

		@Override
		protected Mode getPullMode() {
			// Only the pull from the end is enabled, so further result pages load at the bottom.
			return Mode.PULL_FROM_END;
		}

		protected PageDataNetworkProvider getNetworkProvider() {
			return dataProvider4;
		}
	}
}
