/*
 * Lets the user search wines either by typing a keyword or by picking values in a grid of filter
 * options, and shows the matching wines in pull-to-refresh lists. The activity first places a
 * read-only search bar in the action bar, builds the keyword popup and loads ResultFilterFragment,
 * which fetches the filter definitions and draws one FilterCell per definition. Pressing the
 * confirm button turns the selected cells into a JSON string that the activity passes to a new
 * FilterSearchListViewFragment. A keyword confirmed in the popup is saved to history and shown in
 * a single KeywordSearchListViewFragment, which is reused for later keywords. Both result lists
 * open a tapped wine in a web view.
 */
package com.altanex.altanex.controlls.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.dbhelper.SearchHistoryManager;
import com.altanex.altanex.storage.SearchHistoryModel;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.search.FilterModel;
import com.altanex.altanex.models.search.SearchResultModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.search.FilterProvider;
import com.altanex.altanex.providers.search.FilterSXProvider;
import com.altanex.altanex.providers.search.FilterSearchProvider;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.search.FilterCell;
import com.altanex.altanex.view.search.FilterTableView;
import com.altanex.altanex.view.search.FilterWindowView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 酒款筛选搜索页面
 */
public class WineFilterSearchActivity extends BaseActionBarActivity {
    /**
     * Built in initFilterWindow and dismissed once a keyword search starts.
     */
    private PopupWindow filterPopup;
    /**
     * Display-only field: tapping it opens another activity rather than taking input here, and
     * onStartSearch writes the chosen keyword back into it.
     */
    private TextView searchInput;

    /**
     * The search bar and popup are built before the filter fragment is added, so both exist before
     * the user can interact with any fragment.
     */
    @Override
    protected void initViews() {
        super.initViews();

        initSearchBar();

        initFilterWindow();

        addFragmentToContainer(new ResultFilterFragment());
    }

    private void initSearchBar() {
        searchInput = new TextView(this);
        // MATCH_PARENT in both directions with margins of 20 and 15 makes the field fill the
        // action bar slot inset on every side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(20, 15, 20, 15);
        searchInput.setTextSize(14);
        searchInput.setPadding(15, 0, 0, 0);
        searchInput.setLayoutParams(params);
        searchInput.setTextColor(ResourceUtil.getColor(R.color.color_bbbbbb));
        searchInput.setHintTextColor(ResourceUtil.getColor(R.color.color_bbbbbb));
        searchInput.setGravity(Gravity.CENTER_VERTICAL);
        searchInput.setBackgroundResource(R.drawable.white);
        searchInput.setHint("请输入酒款名称");
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtil.onEvent("app_wine_search");

                ActivityNavigator.startActivityClass(WineFilterSearchActivity.this, ActivityAction.Action_WineSearchsActivity);
            }
        });
        addViewToActionBar(searchInput);
    }


    /**
     * Called by ResultFilterFragment's confirm button with the output of collectFilterParams; each
     * confirmed query builds a new result fragment rather than updating an existing one.
     */
    public void showFilterResults(String json) {
        AnalyticsUtil.onEvent("app_wine_search_filter");
        // An empty JSONObject serializes to exactly "{}", so this catches the case where no cell
        // had a selection or a price, and only a toast is shown.
        if (json.equals("{}")) {
            ToastUtil.show("请选择至少一个搜索条件!");
        } else {
            FilterSearchListViewFragment fragment = new FilterSearchListViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("json_param", json);
            fragment.setArguments(bundle);
            addFragmentToContainer(fragment, null);
        }
    }

    /**
     * Fragments pushed on the back stack, such as the keyword result list, are popped one at a
     * time before the activity itself can be closed.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The callback fires when a keyword is confirmed in the popup, and does five things in order:
     * save to history, close the popup, echo the word, hide the keyboard and show results.
     */
    private void initFilterWindow() {
        FilterWindowView view = new FilterWindowView(this);
        view.setViewCallBack(new FilterWindowView.ViewCallBack() {
            @Override
            public void onStartSearch(String word) {
                // save the word to history
                List<SearchHistoryModel> resultList = SearchHistoryManager.getByKeyword(word);
                // History is deduplicated by keyword: a word that already has at least one saved
                // record is not saved again and only the match count is logged.
                if (resultList.isEmpty()) {
                    SearchHistoryModel sh = new SearchHistoryModel();
                    sh.keyword = word;
                    SearchHistoryManager.save(sh);
                } else {
                    LogUtil.d("resultList=" + resultList.size());
                }

                // dismiss popup
                filterPopup.dismiss();

                // Echoing the word keeps the action-bar field in step with the list being shown.
                searchInput.setText(word);

                // The 100 ms delay gives the dismissal time to run before the keyboard is hidden
                // through the search field.
                searchInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideKeyboard(searchInput);
                    }
                }, 100);

                // The class name doubles as the fragment tag, so at most one keyword list is found
                // and reused by this lookup.
                String className = KeywordSearchListViewFragment.class.getName();
                Fragment fragment = findFragmentByTag(className);
                LogUtil.d("fragment=" + fragment);
                // The first search creates the fragment with the keyword in its arguments and puts
                // it on the back stack, so Back returns to the filter page.
                if (fragment == null) {
                    KeywordSearchListViewFragment fm = new KeywordSearchListViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", word);
                    fm.setArguments(bundle);
                    addFragmentToContainerWithBackStack(fm, className, null);
                } else {
                    // Later searches reuse the existing fragment and swap its keyword in place,
                    // without adding another back stack entry.
                    LogUtil.d("fragment isAdd=" + fragment.isAdded() + ",isVisible=" + fragment.isVisible() + ",word=" + word);
                    ((KeywordSearchListViewFragment) fragment).searchByKeyword(word);
                }
            }
        });
        filterPopup = PopupWindowUtils.configPopupWindow(view);
    }


    /**
     * Shared by both result fragments; it reads rows from mEntryList, which is given the
     * provider's entry list when the fragment builds its views.
     */
    private static class SearchResultAdapter extends BaseModelAdapter<SearchResultModel> {

        public SearchResultAdapter(Context context, List<SearchResultModel> entryList) {
            super(context, entryList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only a null convertView is inflated, and every field
            // is rebound below so stale values never remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_search_selection_cell_result, null);
            }

            SearchResultModel entry = mEntryList.get(position);

            TextView shop = (TextView) convertView.findViewById(R.id.wine_shop);
            TextView name = (TextView) convertView.findViewById(R.id.wine_name);
            TextView price = (TextView) convertView.findViewById(R.id.wine_price);
            TextView merchant = (TextView) convertView.findViewById(R.id.wine_merchant);
            ImageView icon = (ImageView) convertView.findViewById(R.id.wine_img);

            ImageLoader.display(entry.picUrl, icon, R.drawable.gray);
            shop.setText(entry.shop);
            name.setText(entry.name);
            // The price is formatted through the pay_rmb string resource rather than shown as the
            // raw value.
            price.setText(ResourceUtil.getString(R.string.pay_rmb, entry.price));
            merchant.setText(entry.merchant);
            return convertView;
        }
    }


    /**
     * 筛选出的商品列表Fragment
     */
    public static class FilterSearchListViewFragment extends PullRefreshListViewFragment {
        /**
         * Created when the fragment is constructed, so it already exists when onCreate hands it
         * the request parameters and when the base class asks for a data provider.
         */
        private FilterProvider filterProvider = new FilterProvider();
        private SearchResultAdapter filterResultAdapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        /**
         * The "json_param" argument set in showFilterResults is parsed back into a JSONObject and
         * becomes the provider's request parameters; without arguments the provider keeps its
         * defaults.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                String json = bundle.getString("json_param");
                LogUtil.d("json_param=" + json);
                filterProvider.setRequestParam(JsonUtils.parseJsonObject(json));
            }
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return filterProvider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        /**
         * Runs after a load: a non-empty result is handed to the adapter, and an empty one shows a
         * "no wines found" message with an error image in place of the list.
         */
        @Override
        protected void setupDataView() {
            ArrayList<SearchResultModel> wineModelArrayList = filterProvider.getEntryList();
            if (!wineModelArrayList.isEmpty()) {
                filterResultAdapter.setDataSource(filterProvider.getEntryList());
            } else {
                showMessage("没有找到您搜索的酒款哦", R.drawable.png_common_networkerror);
            }
        }

        /**
         * The row's model supplies both the web page title and its address.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsUtil.onEvent("app_wine_search_result_item_click");

            SearchResultModel model = (SearchResultModel) parent.getAdapter().getItem(position);
            Bundle b = BundleFactory.webViewBundle(model.name, model.url);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, b);
        }

        /**
         * The adapter starts on the provider's current entry list, which is empty until the first
         * load, and setupDataView later gives it the filled list.
         */
        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);

            filterResultAdapter = new SearchResultAdapter(getActivity(), filterProvider.getEntryList());
            listView.setAdapter(filterResultAdapter);
        }
    }

    /**
     * 搜索词匹配得到的商品列表Fragment
     */
    public static class KeywordSearchListViewFragment extends PullRefreshListViewFragment {
        /**
         * Created when the fragment is constructed so that onCreate and searchByKeyword can set
         * its keyword before any load.
         */
        private FilterSearchProvider keywordProvider = new FilterSearchProvider();
        private SearchResultAdapter resultAdapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        /**
         * Takes the first keyword from the arguments that onStartSearch supplies when it creates
         * this fragment.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                String keyword = bundle.getString("keyword");
                keywordProvider.setKeyword(keyword);
            }
        }

        /**
         * Entry point for every keyword after the first: the new keyword must be stored before the
         * refresh so that the reload requests the new term.
         */
        protected void searchByKeyword(String keyword) {
            keywordProvider.setKeyword(keyword);

            super.refreshData();
        }

        /**
         * Same adapter setup as the filter list, bound to this fragment's keyword provider.
         */
        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);

            resultAdapter = new SearchResultAdapter(getActivity(), keywordProvider.getEntryList());
            listView.setAdapter(resultAdapter);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsUtil.onEvent("app_wine_search_result_item_click");

            SearchResultModel model = (SearchResultModel) parent.getAdapter().getItem(position);
            Bundle b = BundleFactory.webViewBundle(model.name, model.url);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, b);
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return keywordProvider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }


        /**
         * Mirrors the filter list: results go to the adapter, and an empty list shows the same
         * "not found" message.
         */
        @Override
        protected void setupDataView() {
            ArrayList<SearchResultModel> wineModelArrayList = keywordProvider.getEntryList();
            if (!wineModelArrayList.isEmpty()) {
                resultAdapter.setDataSource(keywordProvider.getEntryList());
            } else {
                showMessage("没有找到您搜索的酒款哦", R.drawable.png_common_networkerror);
            }
        }
    }


    /**
     * Landing page of the activity: loads the filter definitions when it starts and turns them
     * into the selectable cells that drive the filtered search.
     */
    public static class ResultFilterFragment extends PageDataFragment {
        private FilterSXProvider provider = new FilterSXProvider();

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        /**
         * A failed or empty load shows a tap-to-retry message that calls reloadData, so the page
         * can recover without being reopened.
         */
        @Override
        protected void setupDataView() {
            ArrayList<FilterModel> filterModelList = provider.getEntryList();
            if (!filterModelList.isEmpty()) {
                addFilterCells(provider.getEntryList());
            } else {
                showMessage("获取失败，点击重试看看", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reloadData();
                    }
                });
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_search_filtersearh;
        }

        /**
         * Container of the FilterCell rows; resetFilters and collectFilterParams both cast every
         * child to FilterCell, so only cells may be added to it.
         */
        private LinearLayout filterContainer;
        private View clearButton;
        private View okButton;
        private ScrollView scrollRoot;

        /**
         * The click handler is this fragment itself, and onClick tells the two buttons apart by
         * comparing references.
         */
        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            scrollRoot = (ScrollView) contentView.findViewById(R.id.scrollview_root);

            filterContainer = (LinearLayout) contentView.findViewById(R.id.scrollview_group);

            clearButton = contentView.findViewById(R.id.filter_clear);
            okButton = contentView.findViewById(R.id.filter_okay);
            clearButton.setOnClickListener(this);
            okButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clearing resets each cell, then scrolls back to the top in a posted runnable so the
            // scroll runs after the reset has been laid out.
            if (view == clearButton) {
                resetFilters();
                scrollRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollRoot.smoothScrollTo(0, 0);
                    }
                });
            } else if (view == okButton) {
                // The cast requires the host activity to be WineFilterSearchActivity, the only
                // activity that adds this fragment.
                String json = collectFilterParams();
                ((WineFilterSearchActivity) getActivity()).showFilterResults(json);
            }
        }


        /**
         * Appends one cell per model, in list order, to whatever the container already holds.
         */
        public void addFilterCells(ArrayList<FilterModel> models) {
            FilterCell cell;
            for (int i = 0; i < models.size(); i++) {
                cell = new FilterCell(getActivity());
                cell.bindDataToCell(models.get(i));
                filterContainer.addView(cell);
            }
        }

        /**
         * Reads the child count once and resets every cell.
         */
        private void resetFilters() {
            int count = filterContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                FilterCell cell = (FilterCell) filterContainer.getChildAt(i);
                cell.reset();
            }
        }

        /**
         * Each cell adds at most one key: a selected table entry takes priority over any typed
         * price range. Since JSONObject.put replaces an existing key, a later cell with the same
         * key overwrites an earlier one.
         */
        private String collectFilterParams() {
            JSONObject paramsJson = new JSONObject();
            try {
                int count = filterContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    FilterCell cell = (FilterCell) filterContainer.getChildAt(i);
                    FilterTableView filterTable = cell.getFilterTableView();
                    FilterModel.FilterModelEntry entry = filterTable.getSelectedEntry();
                    // The entry's own key and value are used as they are, and any price the user
                    // typed in that cell is ignored.
                    if (entry != null) {
                        paramsJson.put(entry.key, entry.value);
                    } else if (!StringUtils.isEmpty(cell.getStartPrice()) || !StringUtils.isEmpty(cell.getEndPrice())) { // no entry selected: use the custom price range
                        // Either bound may be empty: start "100" with no end gives "100-", and
                        // only an end of "500" gives "-500".
                        String value = cell.getStartPrice() + "-" + cell.getEndPrice();
                        // The range is stored under the key of the table's extra filter model, not
                        // under a key from the selected entries.
                        paramsJson.put(filterTable.getExtraFilterModel().key, value);
                    }

                }
            } catch (Exception e) {
                // On any exception the loop stops, and the keys put so far are still returned.
                e.printStackTrace();
            }

            // With no selections and no prices this returns "{}", the value showFilterResults
            // rejects.
            return paramsJson.toString();
        }
    }
}
