/*
 * Runs a wine price search screen: a search bar in the action bar feeds words to a panel of
 * candidate words and to WineDataSearchFragment, which fills a compare provider's request and
 * reloads. When data arrives, setupDataView shows the score rows and pushes the internal and
 * international price lists into the two tabs of CompressTabFragment; those tab fragments never
 * load anything themselves. Selecting a tab writes that tab's search word back into the bar
 * through setSearchWord. The result can add a share button to the action bar and, depending on the
 * banner type, open another screen. A year popup reruns the same search limited to one vintage.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.R;
import com.altanex.altanex.dbhelper.SearchHistoryManager;
import com.altanex.altanex.storage.SearchHistoryModel;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.adapter.BaseEmptyAdapter;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.adapter.TabPageIndicatorAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.controlls.PullRefreshExpandViewFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.helper.GoodsHelper;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.FragmentUtils;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.discover.DiscoveryModel.DiscoveryItem.SliderModelType;
import com.altanex.altanex.models.tabwine.PdAllInfoModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity.GoodType;
import com.altanex.altanex.models.home.Pai9PicInfo;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.winedetail.WineCompressModel;
import com.altanex.altanex.models.winedetail.WineCompressModel.InternalEntity;
import com.altanex.altanex.models.winedetail.WineCompressModel.InternalEntityTypeEnum;
import com.altanex.altanex.models.winedetail.WineCompressModel.InternationalEntity;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.winedetail.WineCompareProvider;
import com.altanex.altanex.providers.winedetail.WineCompareProvider.CompareSearchTypeEnum;
import com.altanex.altanex.view.PopwindowListview;
import com.altanex.altanex.view.PopwindowListview.OnPopViewClickListener;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.search.SearchLenovoAreaView;
import com.altanex.altanex.view.search.SearchLenovoAreaView.SearchLenovoCallback;
import com.altanex.altanex.view.search.SearchLenovoPanelView;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;
import com.altanex.altanex.view.winedetail.ShareWindowView.SimpleShareViewCallbackListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 搜索酒款详情界面
 */
public class WineSearchActivity extends BaseActionBarActivity {

    /**
     * Public because CompressTabFragment.onTabSelected reaches it through the activity to read the
     * Chinese and English search words of the last result.
     */
    public WineDataSearchFragment   dataSearchFragment = new WineDataSearchFragment();
    /**
     * Stays null until addShareButton runs, so hideShareButton checks for null before hiding it.
     */
    private ImageButton             shareButton;
    /**
     * Holds the most recent share popup so the callback built in showShareWindow can dismiss it;
     * each call to showShareWindow replaces it.
     */
    private PopupWindow             popupWindow;
    private SearchLenovoAreaView    lenovoArea;
    private SearchLenovoPanelView   lenovoPanel;
    /**
     * Starts empty and is set in handleIntent only when the intent carries a Pai9WineModel. In
     * initViews it takes priority over the hot word.
     */
    private String                  extraWord          = "";
    /**
     * Hot word and hint come from string extras. getStringExtra returns null when an extra is
     * absent, so after handleIntent these may hold null rather than the empty defaults.
     */
    protected String                extraHotWord       = "";
    protected String                extraHotWordHint   = "";

    @Override
    protected void initViews() {
        super.initViews();
        lenovoPanel = (SearchLenovoPanelView) findViewById(R.id.search_lenovo_panel);
        lenovoPanel.setVisibility(View.GONE);

        // Chooses the initial bar content in priority order: the word from the intent model, then
        // the hot word. Only when neither is set does it show the hint and open the history list
        // with the keyboard.
        lenovoArea = new SearchLenovoAreaView(this);
        if (!StringUtils.isEmpty(extraWord)) {
            lenovoArea.setWord(extraWord);
        } else if (!StringUtils.isEmpty(extraHotWord)) {
            lenovoArea.setWord(extraHotWord);
        } else {
            if (!StringUtils.isEmpty(extraHotWordHint)) {
                lenovoArea.setWordHint(extraHotWordHint);
            }
            // Showing the history and the keyboard is deferred by 500 ms instead of being done
            // directly during view setup.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lenovoPanel.showHistory();
                    KeyboardUtils.showKeyboard();
                }
            }, 500);
        }

        // When a listed word is tapped, the keyboard and the panel are hidden and the search runs
        // before the bar text is changed. The text watcher is detached while the word is written,
        // so this programmatic change is not handled as typing and does not reopen the panel.
        OnItemClickListener onLenovoItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardUtils.hideKeyboard(view);
                lenovoPanel.setVisibility(View.GONE);
                String lenovoWord = (String) parent.getAdapter().getItem(position);
                dataSearchFragment.searchWine(lenovoWord);
                lenovoArea.removeLenovoTextWatcher();
                lenovoArea.setWord(lenovoWord);
                lenovoArea.addLenovoTextWatcher();
            }
        };
        lenovoPanel.setOnItemClickListener(onLenovoItemClickListener);

        // Typing a non-empty word shows the panel and searches it. Clearing the bar falls back to
        // the history list and keeps the keyboard up. An explicit search hides the panel and
        // queries directly.
        lenovoArea.setSearchLenovoCallback(new SearchLenovoCallback() {
            @Override
            public void onLenovo(String word) {
                LogUtil.debug("onLenovo word=" + word);
                if (!StringUtils.isEmpty(word)) {
                    lenovoPanel.setVisibility(View.VISIBLE);
                    lenovoPanel.search(word);
                } else {
                    lenovoPanel.showHistory();
                    KeyboardUtils.showKeyboard();
                }
            }

            @Override
            public void onDoSearch(String word) {
                LogUtil.debug("onDoSearch word=" + word);
                lenovoPanel.setVisibility(View.GONE);
                dataSearchFragment.searchWine(word);
            }
        });
        // The bar is placed in the action bar before the content fragment is attached. The
        // fragment later calls back into the activity for the share button and for the action bar
        // view.
        getActionBarView().addViewToActionBarCenter(lenovoArea);
        setContentFragment(dataSearchFragment);
    }

    /**
     * 修改搜索条中的关键词
     */
    public void setSearchWord(String word) {
        lenovoArea.removeLenovoTextWatcher();
        lenovoArea.setWord(word);
        lenovoArea.addLenovoTextWatcher();
    }

    /**
     * Returns true when the caller should go on with the normal back action. The keyboard is
     * hidden in every case. If the panel was visible it is only hidden and false is returned, so
     * that back press is used up.
     */
    private boolean dismissPanelIfShown() {
        KeyboardUtils.hideKeyboard(lenovoPanel);
        if (lenovoPanel.getVisibility() == View.VISIBLE) {
            lenovoPanel.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackMenuClick(TextView tv) {
        if (dismissPanelIfShown()) {
            super.onBackMenuClick(tv);
        }
    }

    @Override
    public void onBackPressed() {
        if (dismissPanelIfShown()) {
            super.onBackPressed();
        }
    }

    /**
     * 添加分享功能
     * 
     * @param cnname : 分享的酒名
     * @param shareLink : 分享的链接
     */
    public void addShareButton(final String cnname, final String shareLink) {
        shareButton = new ImageButton(this);
        shareButton.setBackgroundResource(R.drawable.transparent_background);
        shareButton.setImageResource(R.drawable.png_common_actionbar_share);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWindow(cnname, shareLink);
            }
        });
        // The button is placed on the right side of the action bar and made visible, undoing an
        // earlier hideShareButton on the same button.
        getActionBarView().addViewToActonBarRight(new View[]{shareButton});
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏分享按钮
     */
    public void hideShareButton() {
        // Guarded because a load with no results can call this before any button was ever added.
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new share popup through ShareManager on every tap and anchors it below the action
     * bar. Cancelling only dismisses it. Choosing a target dismisses it, then shares the wine name
     * and link with a fixed image, an empty description and ReportType.NULL.
     */
    private void showShareWindow(final String wineCNName, final String shareURL) {

        SimpleShareViewCallbackListener shCallbackListener = new SimpleShareViewCallbackListener() {
            @Override
            public void onCancel() {
                popupWindow.dismiss();
            }

            @Override
            public void onShare(ShareType shareType) {
                // The base onShare call runs before dismissing, so any behaviour of the parent
                // listener still happens.
                super.onShare(shareType);
                popupWindow.dismiss();
                ShareManager.getInstance().shareWeb(shareType, wineCNName, shareURL,
                        "https://www.cellar.example/pub/images/useravator.jpg", "", ReportType.NULL);
            }
        };
        popupWindow = ShareManager.getInstance().createSharePopupWindow(this, shCallbackListener);
        popupWindow.showAsDropDown(getActionBarView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_search_wine;
    }

    @Override
    protected void handleIntent(Intent getIntent) {
        // 输入框中的关键字
        Serializable targetWineModel = getIntent.getSerializableExtra("pai9.wine.object");
        if (targetWineModel != null && targetWineModel instanceof Pai9WineModel) {
            // The extra is read a second time here instead of casting targetWineModel; both reads
            // return the same extra.
            extraWord = ((Pai9WineModel) getIntent.getSerializableExtra("pai9.wine.object")).picInfo.winery_cnname;
        }
        // 标题栏提示的热词 & hint
        extraHotWord = getIntent.getStringExtra("wine.search.hot.word");
        extraHotWordHint = getIntent.getStringExtra("wine.search.hot.word.hint");
        LogUtil.debug("mExtraHotWord=" + extraHotWord);
        LogUtil.debug("mExtraHotWordHint=" + extraHotWordHint);
    }

    /**
     * Owns the query state. wineModel.picInfo holds the current Chinese name and year and is
     * changed by searchByYear. compareProvider is the page's data provider, and compressModel is
     * refreshed from it on each successful load.
     */
    public static class WineDataSearchFragment extends PageDataFragment {

        /**
         * Serves both as the page data provider returned by createDataProvider and as the holder
         * of request parameters set in onCreate and searchByYear.
         */
        protected WineCompareProvider compareProvider = new WineCompareProvider();
        /**
         * Starts as an empty instance, so getChineseSearchWord and getEnglishSearchWord return the
         * empty model's fields instead of failing before the first load.
         */
        protected WineCompressModel   compressModel   = new WineCompressModel();
        protected Pai9WineModel       wineModel;
        /**
         * Created eagerly so setupDataView can reach its child fragments through compressTab; it
         * is attached in initViews.
         */
        protected CompressTabFragment compressTab     = new CompressTabFragment();
        private TextView              prText;
        private TextView              deText;
        private TextView              wsText;
        private TextView              cnNameText;
        private TextView              enNameText;
        private TextView              yearText;
        private PopupWindow           popupWindow;
        private YearAdapter           yearAdapter;
        private ListView              yearList;

        @Override
        protected void handleIntent(Intent getIntent) {
            // 用户查询的搜索词语
            Serializable targetWineModel = getIntent.getSerializableExtra("pai9.wine.object");
            if (targetWineModel != null && targetWineModel instanceof Pai9WineModel) {
                wineModel = (Pai9WineModel) targetWineModel;
            } else {
                wineModel = new Pai9WineModel();
                wineModel.picInfo = new Pai9PicInfo();
                wineModel.picInfo.cnname = "";
                wineModel.picInfo.engname = "";
                wineModel.picInfo.wineyear = WineCompareProvider.YEAR_TAG_ALL;
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_search_winedata;
        }

        @Override
        protected void initViews(ViewGroup v, Bundle savedInstanceState) {
            prText = (TextView) rootView.findViewById(R.id.search_wine_pr);
            deText = (TextView) rootView.findViewById(R.id.search_wine_de);
            wsText = (TextView) rootView.findViewById(R.id.search_wine_ws);
            cnNameText = (TextView) rootView.findViewById(R.id.search_wine_cn);
            enNameText = (TextView) rootView.findViewById(R.id.search_wine_en);
            yearText = (TextView) rootView.findViewById(R.id.search_wine_year);
            yearText.setText(WineCompareProvider.YEAR_TAG_ALL);
            yearText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYearPopup();
                }
            });
            FragmentUtils.addFragment(R.id.fragment_container, compressTab, getChildFragmentManager());
        }

        /**
         * The year list is rebuilt on every call, but the popup, adapter and list view are created
         * only on the first call and reused afterwards. The local yearList shadows the yearList
         * field, which refers to the popup's ListView.
         */
        private void showYearPopup() {
            final ArrayList<String> yearList = buildYearList();
            if (popupWindow == null) {
                yearAdapter = new YearAdapter(getActivity(), yearList);
                PopwindowListview listView = new PopwindowListview(getActivity());
                OnPopViewClickListener onPopViewClickListener = new OnPopViewClickListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow.dismiss();
                    }
                };
                listView.setOnPopViewClickListener(onPopViewClickListener);
                this.yearList = listView.getListView();
                this.yearList.setAdapter(yearAdapter);
                this.yearList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The "" + prefix turns the adapter item into a String. The chosen year
                        // replaces the label at once, and the search reruns with the current
                        // Chinese name before the popup closes.
                        String year = "" + parent.getAdapter().getItem(position);
                        yearText.setText(year);
                        searchByYear(year, wineModel.picInfo.cnname);
                        popupWindow.dismiss();
                    }
                });
                popupWindow = PopupWindowUtils.configPopupWindow(listView);
                WineSearchActivity activity = (WineSearchActivity) getActivity();
                popupWindow.showAsDropDown(activity.getActionBarView());
            } else {
                WineSearchActivity activity = (WineSearchActivity) getActivity();
                popupWindow.showAsDropDown(activity.getActionBarView());
            }
            // 调整位置
            String curr_year = yearText.getText().toString();
            if (yearList.contains(curr_year) && this.yearList != null) {
                this.yearList.setSelection(yearList.indexOf(curr_year));
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            compareProvider.setReqCnname(wineModel.picInfo.cnname);
            compareProvider.setReqEngname(wineModel.picInfo.engname);
            compareProvider.setReqYear(wineModel.picInfo.wineyear);
            compareProvider.setRqeSrc(CompareSearchTypeEnum.Recg);
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return compareProvider;
        }

        @Override
        protected void loadDataIfNeeded() {
            // 没有中文酒名时不发起查询
            if (!StringUtils.isEmpty(wineModel.picInfo.cnname)) {
                super.loadDataIfNeeded();
            }
        }

        @Override
        protected void setupDataView() {
            // 数据比较
            compressModel = compareProvider.getCompressModel();
            cnNameText.setText(ResourceUtil.getString(R.string.search_cn_lan, compressModel.cn_sou));
            enNameText.setText(ResourceUtil.getString(R.string.search_en_lan, compressModel.en_sou));
            yearText.setText(compressModel.vintage == 0 ? WineCompareProvider.YEAR_TAG_ALL : "" + compressModel.vintage);
            prText.setText(compareProvider.getScoreModel().PR);
            deText.setText(compareProvider.getScoreModel().DE);
            wsText.setText(compareProvider.getScoreModel().WS);
            // 调整
            if (StringUtils.isEmpty(compareProvider.getScoreModel().PR)) {
                ((View) prText.getParent()).setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(compareProvider.getScoreModel().DE)) {
                ((View) deText.getParent()).setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(compareProvider.getScoreModel().WS)) {
                ((View) wsText.getParent()).setVisibility(View.GONE);
            }

            // 详情
            compressTab.getChinaFragment().showInternalList(compressModel.internal);
            compressTab.getCountryFragment().showInternationalList(compressModel.international);
            compressTab.setWsTabTitle(compressModel.price_average);

            // 分享
            if ((compressModel.internal.size() + compressModel.international.size()) > 0
                    && !StringUtils.isEmpty((compressModel.shareLink))) {
                ((WineSearchActivity) getActivity()).addShareButton(wineModel.picInfo.cnname, compressModel.shareLink);
            } else {
                ((WineSearchActivity) getActivity()).hideShareButton();
            }

            // Banner处理
            SangouModel.BannerEntity bannerEntity = compareProvider.getBannerEntity();
            // Each time the data view is set up, the banner type decides navigation. For
            // TemaiShopDetail, the url field is used as a goods id: the detail screen opens and a
            // product-info request is posted to record a SearchIntent banner statistic.
            // PaipinGroup opens a group list with url and title. Any other type does nothing.
            if (SliderModelType.TemaiShopDetail.getItemType().equals(bannerEntity.type)) {
                Bundle b = BundleFactory.temaiProductBundle(bannerEntity.url);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_TemaiDetailActivity, b);
                JsonRequest.post(ApiAction.SangouProductDetailInfo, RequestBuilder.withGid(bannerEntity.url), new SimpleResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The product model is read from the "goods" object of the response and
                        // passed to the statistics record with an empty extra value.
                        PdAllInfoModel pdAllInfoModel = JsonModelParser.parseObject("goods", response, PdAllInfoModel.class);
                        StatisticsManager.BannerParam.BannerType bannerType = StatisticsManager.BannerParam.BannerType.SearchIntent;
                        StatisticsManager.getInstance().record(StatisticsManager.BannerParam.create(bannerType, pdAllInfoModel, ""));
                    }
                });
            } else if (SliderModelType.PaipinGroup.getItemType().equals(bannerEntity.type)) {
                Bundle b = BundleFactory.temaiGroupBundle(bannerEntity.url, bannerEntity.title);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SanGouGroupListActivity, b);
            }
        }

        /**
         * Read by onTabSelected for tab 0; returns the Chinese word from the last loaded result.
         */
        public String getChineseSearchWord() {
            return compressModel.cn_sou;
        }

        public String getEnglishSearchWord() {
            return compressModel.en_sou;
        }

        /**
         * A fresh name search always resets the year filter to the all-years tag.
         */
        public void searchWine(String wineCNName) {
            searchByYear(WineCompareProvider.YEAR_TAG_ALL, wineCNName);
        }

        /**
         * Writes the name and year into both wineModel and the provider, so the year popup and
         * later searches reuse them. The same name is sent as the English name and the source
         * becomes Searcher. A history entry is saved only when no entry with that keyword exists,
         * which avoids duplicates. The page is then reset and reloaded.
         */
        private void searchByYear(String year, String cnname) {
            wineModel.picInfo.cnname = cnname;
            wineModel.picInfo.wineyear = year;
            compareProvider.setReqCnname(cnname);
            compareProvider.setReqEngname(cnname);
            compareProvider.setReqYear(year);
            compareProvider.setRqeSrc(CompareSearchTypeEnum.Searcher);
            // 保存历史记录
            if (SearchHistoryManager.getByKeyword(cnname).isEmpty()) {
                SearchHistoryModel entity = new SearchHistoryModel();
                entity.keyword = cnname;
                SearchHistoryManager.save(entity);
            }
            // 重新搜索
            resetAndLoadData();
        }

    }

    /**
     * Hosts two fixed fragment instances as tabs, which setupDataView fills through the getters.
     * getFragmentClasses returns null because createAdapter passes the instances directly.
     */
    public static class CompressTabFragment extends PageTabIndicatoFragment {

        private ChinaFragment   chinaFragment   = new ChinaFragment();
        private CountryFragment countryFragment = new CountryFragment();

        @Override
        protected String[] getTitles() {
            // Title order must match the fragment array in createAdapter and the positions in
            // onTabSelected: 0 is the Chinese mall list and 1 is the foreign retail list.
            return new String[]{ResourceUtil.getString(R.string.search_cn), ResourceUtil.getString(R.string.search_ws)};
        }

        @Override
        protected Class<?>[] getFragmentClasses() {
            return null;
        }

        @Override
        public TabPageIndicatorAdapter createAdapter() {
            return new TabPageIndicatorAdapter(getChildFragmentManager(), new Fragment[] {chinaFragment,
                    countryFragment}, titles);
        }

        @Override
        public void onTabSelected(int position) {
            WineSearchActivity activity = (WineSearchActivity) getActivity();
            String word = "";
            if (position == 0) {
                word = activity.dataSearchFragment.getChineseSearchWord();
            } else if (position == 1) {
                word = activity.dataSearchFragment.getEnglishSearchWord();
            }
            activity.setSearchWord(word);
        }

        public ChinaFragment getChinaFragment() {
            return chinaFragment;
        }

        public CountryFragment getCountryFragment() {
            return countryFragment;
        }

        /**
         * When the price is valid it is appended to the foreign tab title, e.g. price "300" gives
         * that title followed by "300". Otherwise the plain title is restored, so an old price
         * does not remain.
         */
        public void setWsTabTitle(String price) {
            if (StringUtils.isValid(price)) {
                setLastTabText(ResourceUtil.getString(R.string.search_ws) + price);
            } else {
                setLastTabText(ResourceUtil.getString(R.string.search_ws));
            }
        }

        /**
         * Expects the indicator's first child to be a ViewGroup of tab views and takes its last
         * child. The title is written only if that child is a TextView.
         */
        public void setLastTabText(String title) {
            View tabItem = ((ViewGroup) tabIndicator.getChildAt(0)).getChildAt(((ViewGroup) tabIndicator.getChildAt(0)).getChildCount() - 1);
            if (tabItem instanceof TextView) {
                ((TextView) tabItem).setText(title);

            }
        }

    }

    /**
     * Shows the foreign retail rows. It has no provider, pulling is disabled and its load mode
     * does nothing, so rows appear only through showInternationalList.
     */
    public static class CountryFragment extends PullRefreshListViewFragment {

        @Override
        protected PageDataProvider createDataProvider() {
            // 不自己加载数据, 数据由WineCompressModel设置
            return null;
        }

        @Override
        protected void setupDataView() {

        }

        @Override
        protected Mode getPullMode() {
            return Mode.DISABLED;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentDoNothing;
        }

        @Override
        protected void initViews(ViewGroup v, Bundle savedInstanceState) {
            super.initViews(v, savedInstanceState);
            // Inflated with the list as parent only for layout parameters (attach is false). It is
            // then added as a footer with a fixed note.
            TextView footView = (TextView) LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_winesearch_footerview, listView, false);
            footView.setText("WS为国外零售价，未含进口国内时的关税等，仅供参考");
            listView.addFooterView(footView);
        }

        /**
         * A non-empty list gets a new adapter each time. An empty list shows the empty-view
         * message instead.
         */
        public void showInternationalList(List<InternationalEntity> entities) {
            if (!entities.isEmpty()) {
                removeEmptyView();
                InternationalAdapter adapter = new InternationalAdapter(getActivity(), entities);
                listView.setAdapter(adapter);
            } else {
                showEmptyView("没有找到您需要的酒款哦!");
            }
        }

        /**
         * The footer was added without data, so the list's wrapping adapter returns null for its
         * row; the null check keeps footer taps from being cast and opened. Other rows open their
         * url in the web view screen.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 用网页打开该条目的链接
            if (parent.getAdapter().getItem(position) != null) {
                InternationalEntity entity = (InternationalEntity) parent.getAdapter().getItem(position);
                Bundle b = BundleFactory.webViewBundle("", entity.url);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, b);
            }
        }

        /**
         * Fills the foreign row cells. The title joins year and name with no separator, e.g.
         * "2010" and "X" give "2010X".
         */
        private static class InternationalAdapter extends BaseModelAdapter<InternationalEntity> {

            public InternationalAdapter(Context context, List<InternationalEntity> models) {
                super(context, models);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated only when no recycled view is passed in; otherwise the
                // recycled view is filled again.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.view_winedetail_compress_internalnal_cell, parent, false);
                }
                TextView countryText = (TextView) convertView.findViewById(R.id.internalnal_country);
                TextView mallText = (TextView) convertView.findViewById(R.id.internalnal_chat_name);
                TextView cnnameText = (TextView) convertView.findViewById(R.id.internalnal_title);
                TextView priceText = (TextView) convertView.findViewById(R.id.internalnal_price);
                TextView mlText = (TextView) convertView.findViewById(R.id.internalnal_ml);
                InternationalEntity entity = getItem(position);
                countryText.setText(entity.country);
                mallText.setText(entity.mall);
                cnnameText.setText(entity.year + entity.name);
                priceText.setText(entity.price);
                mlText.setText(entity.bottle);
                return convertView;
            }

        }
    }

    /**
     * Shows the mall price groups in an expandable list. Like the foreign tab, it loads nothing
     * and gets its data through showInternalList. internalEntities is kept so click handlers can
     * find each group by position.
     */
    public static class ChinaFragment extends PullRefreshExpandViewFragment {

        private List<InternalEntity>       internalEntities;
        private WineSearchActivity.ChinaFragment.InternalAdapter internalAdapter;

        @Override
        protected PageDataProvider createDataProvider() {
            // 不自己加载数据, 数据由WineCompressModel设置
            return null;
        }

        @Override
        protected void setupDataView() {

        }

        @Override
        protected Mode getPullMode() {
            return Mode.DISABLED;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentDoNothing;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_common_pulltorefrsh_expandview;
        }

        @Override
        protected void initViews(ViewGroup v, Bundle savedInstanceState) {
            super.initViews(v, savedInstanceState);
            TextView footView = (TextView) LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_winesearch_footerview, listView, false);
            // The footer note is fixed text added below the groups.
            footView.setText("电商价格数据由就买酒提供");
            listView.addFooterView(footView);
        }

        /**
         * Keeps the list for the click handlers and builds a new adapter. An empty list shows the
         * empty-view message instead.
         */
        public void showInternalList(List<InternalEntity> entities) {
            if (!entities.isEmpty()) {
                removeEmptyView();
                internalEntities = entities;
                internalAdapter = new WineSearchActivity.ChinaFragment.InternalAdapter(getActivity(), internalEntities);
                listView.setAdapter(internalAdapter);
            } else {
                showEmptyView("没有找到您需要的酒款哦!");
            }
        }

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Flips the group's expand flag and hands the list to the adapter again, so
            // notifyDataSetChanged redraws the arrow. Returning false lets the list view do its
            // own expand or collapse.
            internalEntities.get(groupPosition).expand = !internalEntities.get(groupPosition).expand;
            internalAdapter.setEntities(internalEntities);
            return false;
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            InternalEntity entity = internalEntities.get(groupPosition);
            if (InternalEntityTypeEnum.Type_Pai9.typeCode.equals(entity.type)) {
                // San Gou item
                GoodsHelper.openGoods(getActivity(), entity.wines.get(childPosition));
            } else {
                Bundle b = BundleFactory.webViewBundle("", internalEntities.get(groupPosition).wines.get(childPosition).url);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, b);
            }
            return false;
        }

        /**
         * The adapter copies the list it is given but shares the entity objects, so expand flags
         * changed by the fragment show up after setEntities.
         */
        private static class InternalAdapter extends BaseExpandableListAdapter {

            private Context             context;
            private List<InternalEntity> entities;

            public InternalAdapter(Context context, List<InternalEntity> models) {
                this.context = context;
                setEntities(models);
            }

            /**
             * A null list becomes an empty list without a redraw. A non-null list is copied and
             * the view is told to refresh.
             */
            public void setEntities(List<InternalEntity> models) {
                if (models == null) {
                    entities = new ArrayList<InternalEntity>();
                } else {
                    entities = new ArrayList<InternalEntity>(models);
                    this.notifyDataSetChanged();
                }
            }

            @Override
            public int getGroupCount() {
                return entities.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // Each group's child count is the number of goods in its wines list.
                return entities.get(groupPosition).wines.size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return getEntity(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return getGoods(groupPosition, childPosition);
            }

            public InternalEntity getEntity(int groupPosition) {
                return entities.get(groupPosition);
            }

            public GoodsEntity getGoods(int groupPosition, int childPosition) {
                return entities.get(groupPosition).wines.get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_winedetail_compress_internal_cell,
                            parent, false);
                }
                TextView titleText = (TextView) convertView.findViewById(R.id.internal_title);
                TextView priceText = (TextView) convertView.findViewById(R.id.internal_price);
                TextView tipLayout = (TextView) convertView.findViewById(R.id.internal_tip);
                InternalEntity entity = getEntity(groupPosition);
                titleText.setText(entity.mall);
                ViewUtil.setLeftDrawable(titleText, 0);
                // Only Pai9 groups get the left icon; other types clear it so a recycled row does
                // not keep it.
                if (InternalEntityTypeEnum.Type_Pai9.typeCode.equals(entity.type)) {
                    ViewUtil.setLeftDrawable(titleText, R.drawable.png_search_fork_pai9);
                } else {
                    ViewUtil.setLeftDrawable(titleText, 0);
                }
                priceText.setText(entity.price);
                ViewUtil.setRightDrawable(priceText, entity.expand ? R.drawable.png_search_arrow_up
                        : R.drawable.png_search_arrow_down);
                // Tips are cleared and rebuilt. Each promotion becomes a space-padded tag with a
                // color_ec5c33 background and white text, followed by one space on a white
                // background. For example, ["A","B"] gives " A ", " ", " B ", " ".
                tipLayout.setText("");
                for (String tip : entity.promotion) {
                    SpannableString textTipFormat = new SpannableString(" " + tip + " ");
                    textTipFormat.setSpan(
                            new BackgroundColorSpan(ResourceUtil.getColor(R.color.color_ec5c33)),
                            0,
                            textTipFormat.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textTipFormat.setSpan(new ForegroundColorSpan(0xffffffff), 0, textTipFormat.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipLayout.append(textTipFormat);

                    SpannableString spaceTipLayout = new SpannableString(" ");
                    spaceTipLayout.setSpan(new BackgroundColorSpan(0xffffffff), 0, spaceTipLayout.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipLayout.append(spaceTipLayout);
                }
                return convertView;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                    ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.view_winedetail_compress_internal_cell_child, parent, false);
                }
                TextView titleText = (TextView) convertView.findViewById(R.id.internal_child_title);
                TextView priceText = (TextView) convertView.findViewById(R.id.internal_child_price);
                InternalEntity entity = getEntity(groupPosition);
                GoodsEntity child = getGoods(groupPosition, childPosition);
                // For Pai9 goods the price field depends on the goods type, starting from "0":
                // Paimai uses cur_price, Temai uses price and Duobao uses advance. For example, a
                // Temai item leaves the first step at "0", then the second sets price, and the
                // third keeps it. The result is formatted with pay_rmb.
                if (InternalEntityTypeEnum.Type_Pai9.typeCode.equals(entity.type)) {
                    titleText.setText(child.title);
                    GoodType type = GoodType.valueOfType(child.JSON_TYPE);
                    String price = type == GoodType.Paimai ? child.cur_price : "0";
                    price = type == GoodType.Temai ? child.price : price;
                    price = type == GoodType.Duobao ? child.advance : price;
                    priceText.setText(ResourceUtil.getString(R.string.pay_rmb, price));
                } else {
                    // Other mall goods show their name and price as given.
                    titleText.setText(child.name);
                    priceText.setText(child.price);
                }
                return convertView;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                // Children must be selectable, or onChildClick in ChinaFragment would never be
                // called.
                return true;
            }

        }

    }

    /**
     * Each year row's root view is expected to be a TextView, which the cast relies on.
     */
    private static class YearAdapter extends BaseEmptyAdapter<String> {

        public YearAdapter(Context context, List<String> models) {
            super(context, models);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_winedetail_compress_window_yearcell,
                        parent, false);
            }
            ((TextView) convertView).setText(getItem(position));
            return convertView;
        }

    }

    /**
     * The list is the all-years tag, then "NV", then every year from the current year down to 100
     * years before it, inclusive. That is 101 years and 103 entries in total.
     */
    private static ArrayList<String> buildYearList() {
        ArrayList<String> yearList = new ArrayList<String>();
        yearList.add(WineCompareProvider.YEAR_TAG_ALL);
        yearList.add("NV");
        int begin = 100;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = currentYear; y >= currentYear - begin; y--) {
            yearList.add(y + "");
        }
        return yearList;
    }

}
