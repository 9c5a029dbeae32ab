/*
 * Searches for users by keyword. The activity checks that the typed keyword is not empty and
 * passes it to the list fragment. The fragment hides the keyboard, stores the keyword in its
 * provider and reloads. Results are paged by pulling from the end. An empty result shows a "no
 * results" message. Tapping a user opens that user's home page with their id and type.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabsquare.FriendSearchProvider;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class FriendSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText searchEdit;
    private TextView searchButton;
    /**
     * Created eagerly and kept so `onClick` can call `search` on the same instance that was added
     * to the container.
     */
    private SearchFriendListViewFragment searchFragment = new SearchFriendListViewFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_search_friend;
    }

    @Override
    protected void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        searchButton = (TextView) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        addFragmentToContainer(searchFragment);
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            String key = searchEdit.getText().toString();
            // An empty keyword only shows a toast, and no search runs.
            if (StringUtils.isEmpty(key)) {
                ToastUtil.showToast("关键字不能为空");
            } else {
                searchFragment.search(searchEdit, key);
            }
        }
    }

    public static class SearchFriendListViewFragment extends PullRefreshListViewFragment {

        private FriendSearchProvider friendSearchProvider = new FriendSearchProvider();
        private DaRenListAdapter adapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return getFriendSearchProvider();
        }

        protected PageDataNetworkProvider getFriendSearchProvider() {
            return friendSearchProvider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // Loads at fragment start, before any keyword has been entered through `search`.
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            if (!friendSearchProvider.getEntryList().isEmpty()) {
                adapter.setDataSource(friendSearchProvider.getEntryList());
            } else {
                // An empty result shows a search-specific message rather than the generic empty
                // view.
                showEmptyMessage("暂时没有搜索到结果哦!");
            }
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.PULL_FROM_END;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            adapter = new DaRenListAdapter(getActivity(), friendSearchProvider.getEntryList());
            refreshableView.setAdapter(adapter);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Adapter items are cast to `UserInfoModel`, whose id and type build the home page
            // bundle.
            UserInfoModel info = (UserInfoModel) parent.getAdapter().getItem(position);
            Bundle extras = BundleFactory.defaultHomepageBundle(info.userId, info.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, extras);
        }

        public void search(View editTextView, String key) {
            KeyboardUtils.hideKeyboard(editTextView);
            // The keyword must be set before `reloadPageData`, so that the reload requests results
            // for the new keyword.
            friendSearchProvider.setKeyWord(key);
            reloadPageData();
        }
    }
}
