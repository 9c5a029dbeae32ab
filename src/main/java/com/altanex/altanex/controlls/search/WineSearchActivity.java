/*
 * Wine search screen with two entry points. A filter fragment loads filter options from the
 * network and shows one FilterCell per option. On confirm it builds a JSON object of the chosen
 * values, which the activity hands to a filter-results fragment. Keyword search runs through the
 * picker popup, whose callback adds or refreshes a keyword-results fragment. Both result fragments
 * page data from their own provider into a SearchResultAdapter and open a tapped result in a web
 * view.
 */
package com.altanex.altanex.controlls.search;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.models.search.FilterModel;
import com.altanex.altanex.models.search.FilterModel.FilterModelEntry;
import com.altanex.altanex.models.search.SearchResultModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.search.FilterSearchNetworkProvider;
import com.altanex.altanex.providers.search.KeywordSearchNetworkProvider;
import com.altanex.altanex.providers.search.ShaiXuanNetworkProvider;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.search.FilterCell;
import com.altanex.altanex.view.search.FilterTableView;
import com.altanex.altanex.view.search.SearchSelectWineView;

import java.util.ArrayList;

import org.json.JSONObject;

public class WineSearchActivity extends BaseActionBarActivity
{
    /**
     * A non-editable action-bar view. SearchCallBack writes the last keyword into it, and tapping
     * it opens the compare screen instead.
     */
    TextView searchBar;

    /**
     * Created by showWinePicker and dismissed by SearchCallBack when a search starts.
     */
    PopupWindow filterPopup;

    /**
     * Builds the action-bar field in code: it fills the bar inside fixed margins and uses light
     * gray for both text and hint.
     */
    private void addSearchBar()
    {
        searchBar = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(20, 15, 20, 15);
        searchBar.setTextSize(14);
        searchBar.setPadding(15, 0, 0, 0);
        searchBar.setLayoutParams(lp);
        searchBar.setTextColor(ResourceUtil.getColor(R.color.color_bbbbbb));
        searchBar.setHintTextColor(ResourceUtil.getColor(R.color.color_bbbbbb));
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setBackgroundResource(R.drawable.white);
        searchBar.setHint("请输入酒款名称");
        searchBar.setOnClickListener(new CompareNavClickListener(this));
        this.addViewToActionBar(searchBar);
    }

    /**
     * Keeps the popup in filterPopup so the callback can dismiss it later.
     */
    private void showWinePicker()
    {
        SearchSelectWineView contentView = new SearchSelectWineView(this);
        contentView.setViewCallBack(new SearchCallBack(this));
        filterPopup = PopupFactory.createPopupWindow(contentView);
    }

    /**
     * An empty object {} means no cell had a selection or price, so a toast asks for at least one
     * condition and nothing loads. Otherwise the JSON travels as json_param to a new results
     * fragment, which parses it in onCreate.
     */
    public void startFilterSearch(String json)
    {
        AnalyticsUtil.onEvent("app_wine_search_filter");
        if (json.equals("{}"))
            ToastUtil.show("请选择至少一个搜索条件!");
        else
        {
            FilterSearchListViewFragment searchFragment = new FilterSearchListViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("json_param", json);
            searchFragment.setArguments(bundle);
            // A fresh fragment is created on every confirm and added without a tag, so it is never
            // looked up again.
            this.addFragmentToContainer(searchFragment, null);
        }
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        // The search bar and popup are created before any fragment, because SearchCallBack and the
        // results fragments reach searchBar and filterPopup through the activity.
        this.addSearchBar();
        this.showWinePicker();
        this.replaceFragmentInContainer(new ResultFilterFragment());
    }

    /**
     * Back first unwinds fragments on the back stack, such as keyword results. The activity closes
     * only when that stack is empty.
     */
    @Override
    public void exitActivity()
    {
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0)
            this.getSupportFragmentManager().popBackStack();
        else
            super.exitActivity();
    }

    /**
     * Shows the results of a filter search. The JSON criteria arrive as the json_param argument
     * and are set on the provider in onCreate.
     */
    public static class FilterSearchListViewFragment extends PullRefreshListViewFragment
    {
        private SearchResultAdapter resultAdapter;

        /**
         * Returned by createDataProvider, so the base class pages data into the same entry list
         * the adapter is built on.
         */
        private FilterSearchNetworkProvider searchProvider = new FilterSearchNetworkProvider();

        protected PageDataNetworkProvider getNetworkProvider()
        {
            return searchProvider;
        }

        @Override
        protected PageDataProvider createDataProvider()
        {
            return this.getNetworkProvider();
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle bundle)
        {
            super.initViews(rootView, bundle);
            this.resultAdapter = new SearchResultAdapter(getActivity(), searchProvider.getEntryList());
            this.listView.setAdapter(resultAdapter);
        }

        @Override
        protected FragmentLoadMode getLoadMode()
        {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView()
        {
            // An empty entry list after a load shows the no-results message instead of the list.
            if (!this.searchProvider.getEntryList().isEmpty())
                this.resultAdapter.setDataSource(this.searchProvider.getEntryList());
            else
                this.showEmptyView("没有找到您搜索的酒款哦", R.drawable.png_common_networkerror);
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            Bundle bundle = this.getArguments();
            if (bundle != null)
            {
                String json = bundle.getString("json_param");
                LogUtil.log("json_param=" + json);
                // The string is parsed into a JSON object and set as the request parameters. If
                // there is no argument bundle, none are set.
                this.searchProvider.setRequestParam(JsonUtils.parseJsonObject(json));
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            AnalyticsUtil.onEvent("app_wine_search_result_item_click");
            // The item is read from the list view's own adapter. Its name and url are packed into
            // a web-view bundle with the default type.
            SearchResultModel model = (SearchResultModel) parent.getAdapter().getItem(position);
            Bundle b = BundleFactory.webViewBundle(model.name, model.url, null, WebViewType.Default);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, b);
        }

    }

    /**
     * Reusable keyword-results list. SearchCallBack finds it by tag and calls searchKeyword for
     * later searches.
     */
    public static class KeywordSearchListViewFragment extends PullRefreshListViewFragment
    {
        private SearchResultAdapter resultAdapter;

        private KeywordSearchNetworkProvider searchProvider = new KeywordSearchNetworkProvider();

        protected PageDataNetworkProvider getNetworkProvider()
        {
            return searchProvider;
        }

        @Override
        protected PageDataProvider createDataProvider()
        {
            return this.getNetworkProvider();
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle bundle)
        {
            super.initViews(rootView, bundle);
            this.resultAdapter = new SearchResultAdapter(getActivity(), searchProvider.getEntryList());
            this.listView.setAdapter(resultAdapter);
        }

        protected void searchKeyword(String key)
        {
            // The keyword must be set before refreshData, so that the reload requests the new
            // word.
            this.searchProvider.setKeyword(key);
            super.refreshData();
        }

        @Override
        protected FragmentLoadMode getLoadMode()
        {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView()
        {
            if (!this.searchProvider.getEntryList().isEmpty())
                this.resultAdapter.setDataSource(this.searchProvider.getEntryList());
            else
                this.showEmptyView("没有找到您搜索的酒款哦", R.drawable.png_common_networkerror);
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            Bundle bundle = this.getArguments();
            if (bundle != null)
            {
                String key = bundle.getString("keyword");
                // The first keyword comes from the arguments set when SearchCallBack created this
                // fragment.
                this.searchProvider.setKeyword(key);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            AnalyticsUtil.onEvent("app_wine_search_result_item_click");
            SearchResultModel model = (SearchResultModel) parent.getAdapter().getItem(position);
            Bundle b = BundleFactory.webViewBundle(model.name, model.url, null, WebViewType.Default);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, b);
        }

    }

    /** 筛选 **/
    public static class ResultFilterFragment extends PageDataFragment
    {

        /**
         * Package-visible so that ScrollToTopTask can scroll it.
         */
        ScrollView scrollRoot;

        /**
         * Holds one FilterCell per loaded filter. resetFilters and buildFilterJson cast every
         * child to FilterCell.
         */
        private LinearLayout filterContainer;

        private View clearButton, okayButton;

        private ShaiXuanNetworkProvider filterProvider = new ShaiXuanNetworkProvider();

        protected PageDataNetworkProvider getFilterProvider()
        {
            return filterProvider;
        }

        private void resetFilters()
        {
            int childCount = this.filterContainer.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                FilterCell cell = (FilterCell) this.filterContainer.getChildAt(i);
                cell.reset();
            }
        }

        /**
         * Adds at most one key per cell. A selected entry gives its key and value. With no
         * selection, a price range is used if either end was typed, stored as start-end under the
         * extra filter model's key; for example 100 and 300 give 100-300. With no input at all the
         * result is {}, which startFilterSearch rejects.
         */
        private String buildFilterJson()
        {
            JSONObject json = new JSONObject();
            try
            {
                int childCount = this.filterContainer.getChildCount();
                for (int i = 0; i < childCount; i++)
                {
                    FilterCell cell = (FilterCell) this.filterContainer.getChildAt(i);
                    FilterTableView tv = cell.getFilterTableView();
                    FilterModelEntry entry = tv.getSelectedEntry();
                    if (entry != null)
                        json.put(entry.key, entry.value);
                    else
                    {
                        //未选中条目时使用价格区间
                        if (!StringUtils.isEmpty(cell.getStartPrice()) || !StringUtils.isEmpty(cell.getEndPrice()))
                            json.put(tv.getExtraFilterModel().key, cell.getStartPrice() + "-" + cell.getEndPrice());
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return json.toString();
        }

        @Override
        protected PageDataProvider createDataProvider()
        {
            return this.getFilterProvider();
        }

        @Override
        protected int getLayoutId()
        {
            return R.layout.fragment_search_wine;
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle bundle)
        {
            // Both buttons send clicks to this fragment's onClick, which tells them apart by
            // identity.
            this.scrollRoot = (ScrollView) this.rootView.findViewById(R.id.scrollview_root);
            this.filterContainer = (LinearLayout) this.rootView.findViewById(R.id.scrollview_group);
            this.clearButton = this.rootView.findViewById(R.id.filter_clear);
            this.okayButton = this.rootView.findViewById(R.id.filter_okay);
            this.clearButton.setOnClickListener(this);
            this.okayButton.setOnClickListener(this);
        }

        @Override
        protected FragmentLoadMode getLoadMode()
        {
            return FragmentLoadMode.OnFragmentStart;
        }

        /**
         * Appends cells without clearing the container, so each call adds to any cells already
         * present.
         */
        public void bindFilters(ArrayList<FilterModel> filterList)
        {
            for (int i = 0; i < filterList.size(); i++)
            {
                FilterCell filterCell = new FilterCell(this.getActivity());
                filterCell.bindDataToCell(filterList.get(i));
                this.filterContainer.addView(filterCell);
            }
        }

        @Override
        protected void setupDataView()
        {
            // If no filters were loaded, a retry view is shown whose click resets and reloads
            // through RetryClickListener.
            if (!this.filterProvider.getEntryList().isEmpty())
                this.bindFilters(this.filterProvider.getEntryList());
            else
                this.showEmptyView("获取失败，点击重试看看", R.drawable.png_common_networkerror, new RetryClickListener(this));
        }

        @Override
        public void onClick(View view)
        {
            if (view == this.clearButton)
            {
                this.resetFilters();
                // The scroll is posted to the view's queue, so it runs after the reset calls
                // return instead of inside this click.
                this.scrollRoot.post(new ScrollToTopTask(this));
            }
            else if (view == this.okayButton)
            {
                WineSearchActivity activity = (WineSearchActivity) getActivity();
                activity.startFilterSearch(buildFilterJson());
            }

        }

    }
}
