/*
 * wine2Provider is handed to the pull-to-refresh base as its data provider and loads when the
 * fragment starts. setupDataView then fills the banner, notices, labels, cards and the other
 * sections from the model it holds. A login change reloads everything through refreshData. Push,
 * chat message, read and unread-count callbacks all recompute one badge total on the UI thread.
 * The two nested classes at the end are separate list fragments that load only when they become
 * visible.
 */
package com.altanex.altanex.controlls.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.gallery.SliderClickHandler;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshBaseScrollViewFragment;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.MessageListener;
import com.altanex.altanex.manager.PushMessageManager;
import com.altanex.altanex.manager.ReadListener;
import com.altanex.altanex.manager.UnreadCountListener;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.manager.UserStateListener;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.models.tabmine.Wine2Model;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.Wine2Provider;
import com.altanex.altanex.view.AdBaseTextView;
import com.altanex.altanex.view.ApplicationSearchBar;
import com.altanex.altanex.view.ImageSliderView;
import com.altanex.altanex.view.tabmine.NotTouchMoveScrollGridView;
import com.altanex.altanex.view.tabwine.AudbView;
import com.altanex.altanex.view.tabwine.ExpertsView;
import com.altanex.altanex.view.tabwine.GroupBannerView;
import com.altanex.altanex.view.tabwine.RecommendGoodView;

import java.util.List;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.PullRefreshStickHeaderListViewFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.providers.discover.Duo9AdProvider;
import com.altanex.altanex.providers.discover.SangouProvider;

/**
 * Tab fragment that assembles several content sections from one Wine2Model and keeps the search
 * bar's message badge current through four manager listeners.
 */
public class WineTabFragment extends PullRefreshBaseScrollViewFragment implements UserStateListener, UnreadCountListener,
        MessageListener, ReadListener {

    /**
     * The same provider instance is returned from createDataProvider and read in setupDataView, so
     * the model read there is the one this provider holds.
     */
    private Wine2Provider wine2Provider = new Wine2Provider();
    private ImageSliderView bannerSliderView;
    private ImageView notiImageView;
    private AdBaseTextView notiTextView;
    private AudbView audbView;
    private ApplicationSearchBar searchBarView;
    private NotTouchMoveScrollGridView labelsGridView;
    private NotTouchMoveScrollGridView cardsGridView;
    private ExpertsView expertsView;
    private GroupBannerView groupBannerView;
    private RecommendGoodView recommendGoodView;

    public WineTabFragment() {
    }

    /**
     * newInstance sets no arguments. The public no-argument constructor above is what Android uses
     * when it recreates the fragment.
     */
    public static WineTabFragment newInstance() {
        WineTabFragment fragment = new WineTabFragment();
        return fragment;
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return wine2Provider;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_wine2;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        // OnFragmentStart loads this page as soon as the fragment starts, unlike the nested list
        // fragments below, which use OnFragmentVisible.
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are registered in onCreate and removed in onDestroy so the registration spans
        // the whole fragment lifetime, including periods with no view; a callback arriving then
        // still reaches updateMessageBadge.
        PushMessageManager.getInstance().addListener(this);
        ChatSessionManager.getInstance().addMessageListener(this);
        ChatSessionManager.getInstance().addReadListener(this);
        UserManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Every listener added in onCreate must be removed here, or the singleton managers keep a
        // reference to this destroyed fragment and keep calling into it.
        super.onDestroy();
        PushMessageManager.getInstance().removeListener(this);
        ChatSessionManager.getInstance().removeMessageListener(this);
        ChatSessionManager.getInstance().removeReadListener(this);
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新通知
        PushMessageManager.getInstance().refreshUnreadCount();
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Only a pull from the top refreshes; this page has no pull-up load-more.
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    /**
     * The on flag is not read. refreshData reloads through the provider whether the user logged in
     * or out.
     */
    @Override
    public void onUserStateChanged(boolean on) {
        // A change in notification state reloads the whole page through the provider instead of
        // only refreshing the badge.
        refreshData();
    }

    @Override
    public void onRead(String text) {
        // The read, message and unread-count callbacks all do the same thing. Their arguments are
        // ignored, and the badge is recomputed from the managers' current counts.
        updateMessageBadge();
    }

    @Override
    public void onMessage(ChatSessionModel data) {
        updateMessageBadge();
    }

    @Override
    public void onUnreadCountChanged(final int chatCount, final int notifyCount) {
        updateMessageBadge();
    }

    // 刷新消息角标
    private void updateMessageBadge() {
        // Manager callbacks may come from a non-UI thread, so the badge update is posted to the UI
        // thread; getActivity() returns null once the fragment is detached, and this call would
        // then fail.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The badge shows the sum of three counters from two managers, e.g. 2
                // notifications + 1 chat + 3 unread = 6.
                int totalcount = PushMessageManager.getInstance().getUnreadCount()
                        + PushMessageManager.getInstance().getUnreadMsgCount()
                        + ChatSessionManager.getInstance().getTotalUnreadCount();
                searchBarView.shorMsgNotiRedPoint(totalcount);
            }
        });
    }

    @Override
    protected void initViews(ViewGroup parentView, Bundle savedInstanceState) {
        // The base initViews runs before the lookups below. The section views are only found here
        // and are filled later in setupDataView.
        super.initViews(parentView, savedInstanceState);
        searchBarView = (ApplicationSearchBar) rootView.findViewById(R.id.searchbarview);
        searchBarView.setSearchBarStyle(ApplicationSearchBar.SearchBarStyle.Message);
        bannerSliderView = (ImageSliderView) rootView.findViewById(R.id.sliderview);
        notiTextView = (AdBaseTextView) rootView.findViewById(R.id.noti_text);
        labelsGridView = (NotTouchMoveScrollGridView) rootView.findViewById(R.id.labels);
        notiImageView = (ImageView) rootView.findViewById(R.id.noti_image);
        audbView = (AudbView) rootView.findViewById(R.id.audbview);
        cardsGridView = (NotTouchMoveScrollGridView) rootView.findViewById(R.id.cards);
        expertsView = (ExpertsView) rootView.findViewById(R.id.experts);
        groupBannerView = (GroupBannerView) rootView.findViewById(R.id.groupbanner);
        recommendGoodView = (RecommendGoodView) rootView.findViewById(R.id.recommendview);
    }

    @Override
    protected void setupDataView() {
        // Every section below reads from this one model; banner and banner2 must be non-null
        // lists, since only their emptiness is checked.
        final Wine2Model data = wine2Provider.getWine2Model();

        // Banner
        if (!data.banner.isEmpty()) {
            bannerSliderView.setVisibility(View.VISIBLE);
            bannerSliderView.setDataSource(data.banner);
            bannerSliderView.setOnImageSliderItemClickListener(new ImageSliderView.OnSliderItemClickListener() {
                @Override
                public void onSliderItemClick(int position) {
                    // The position comes from the slider and indexes the same list handed to
                    // setDataSource, so both must stay the same list.
                    Wine2Model.BannerBean banner = data.banner.get(position);
                    SliderClickHandler.handleSliderClick(getActivity(), banner.type, banner.url, banner.favType, banner.title, data);
                }
            });
        } else {
            // An empty banner list hides the slider; its earlier data source and click listener
            // are left in place.
            bannerSliderView.setVisibility(View.GONE);
        }

        // Noti
        ImageLoader.display(data.notices.pic, notiImageView, R.drawable.gray);
        notiTextView.setDataSource(data.notices.notices);
        // This timer runs for as long as the view exists and is stopped in onDestroyView.
        notiTextView.startAutoSetTextTimer();
        notiTextView.setOnAdItemClickListener(new AdBaseTextView.OnAdItemClickListener() {
            @Override
            public void onAdItemClick(int position) {
                // Unlike the banner, notices has no empty check; the notice index is assumed to
                // fall within data.notices.notices.
                DiscoveryModel.DiscoveryItem notice = data.notices.notices.get(position);
                SliderClickHandler.handleSliderClick(getActivity(), notice.type, notice.url, notice.favType, notice.title, data);
            }
        });

        // Labels
        labelsGridView.setAdapter(new WineLabelAdapter(getActivity(), data.labels));
        labelsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid clicks read the item back from the adapter rather than from data, and pass
                // the item itself, not the whole model, as the last route argument.
                DiscoveryModel.DiscoveryItem item = (DiscoveryModel.DiscoveryItem) parent.getAdapter().getItem(position);
                SliderClickHandler.handleSliderClick(getActivity(), item.type, item.url, item.favType, item.title, item);
            }

        });

        // AuDb
        audbView.setData(data.au_db);


        // Black Cards
        if (!data.banner2.isEmpty()) {
            cardsGridView.setVisibility(View.VISIBLE);
            // The card grid also gets a fresh adapter on each call. Clicks read the item from that
            // adapter at the clicked position.
            cardsGridView.setAdapter(new WineCardAdapter(getActivity(), data.banner2));
            cardsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DiscoveryModel.DiscoveryItem item = (DiscoveryModel.DiscoveryItem) parent.getAdapter().getItem(position);
                    SliderClickHandler.handleSliderClick(getActivity(), item.type, item.url, item.favType, item.title, item);
                }

            });
        } else {
            // With no cards the grid is hidden and keeps its previous adapter.
            cardsGridView.setVisibility(View.GONE);
        }

        //Experts
        expertsView.setData(data.experts);

        groupBannerView.setData(data.tags);

        //RecommendGood
        recommendGoodView.setData(data.recommend);
    }

    /**
     * Label grid adapter. It reuses a recycled cell when one is given and rebinds the image and
     * title from the item at that position.
     */
    private static class WineLabelAdapter extends BaseModelAdapter<DiscoveryModel.DiscoveryItem> {

        /**
         * 酒酷的标签Grid的Adapter
         */
        public WineLabelAdapter(Context context, List<DiscoveryModel.DiscoveryItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_tabwine_labels_cell, parent, false);
            }
            // Child views are looked up on every bind, because no view holder is kept.
            ImageView labelpic = (ImageView) convertView.findViewById(R.id.labels_pic);
            TextView labeltext = (TextView) convertView.findViewById(R.id.labels_title);
            ImageLoader.display(getItem(position).pic, labelpic);
            labeltext.setText(getItem(position).title);
            return convertView;
        }
    }

    @Override
    public void onDestroyView() {
        // The rotating-text timer is stopped before the view is torn down, so it never updates a
        // detached view.
        notiTextView.stopAutoSetTextTimer();
        super.onDestroyView();
    }

    /**
     * Card grid adapter whose image height is derived from the screen width.
     */
    private static class WineCardAdapter extends BaseModelAdapter<DiscoveryModel.DiscoveryItem> {
        /**
         * 黑卡Grid的Adapter
         */
        public WineCardAdapter(Context context, List<DiscoveryModel.DiscoveryItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_tabwine_blackcard_view_cell, parent,
                        false);
            }
            ImageView cardpic = (ImageView) convertView.findViewById(R.id.blackcard_pic);
            // The height is a quarter of the screen width, for example 1080 / 2 × 0.5 = 270 pixels
            // on a 1080-pixel-wide screen, and the width matches the parent. New layout params are
            // set on every bind, whether or not the cell was recycled.
            RelativeLayout.LayoutParams cardlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (ScreenUtil.getScreenWidth() / 2f * 0.5f));
            cardpic.setLayoutParams(cardlayoutParams);
            ImageLoader.display(getItem(position).pic, cardpic);
            return convertView;
        }
    }

    /**
     * 闪购：按标签分组的商品列表，每组可加载更多。
     */
    public static class WineTabSangouFragment extends PullRefreshStickHeaderListViewFragment {
        /**
         * The provider is created with the fragment and shared by createDataProvider, initViews
         * and setupDataView.
         */
        SangouProvider tagData = new SangouProvider();
        SangouTagsAdapter tagsAdapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return tagData;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // OnFragmentVisible delays loading until this page is shown.
            return FragmentLoadMode.OnFragmentVisible;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            // The adapter is built from whatever tags the provider holds at this point;
            // setupDataView later hands it the loaded list.
            tagsAdapter = new SangouTagsAdapter(getActivity(), tagData.getSangouWineModel().tags);
            tagsAdapter.setMoreListener(new SangouMoreListener(this));
            stickyListView.setAdapter(tagsAdapter);
        }

        @Override
        protected void setupDataView() {
            // An empty tag list shows the empty view and leaves the adapter's earlier data
            // untouched.
            if (tagData.getSangouWineModel().tags.isEmpty()) {
                showEmptyView();
            } else {
                tagsAdapter.setDataSource(tagData.getSangouWineModel().tags);
            }
        }

        // 加载某个标签的更多商品
        void loadTagGoods(int position, String moreUrl) {
            // The tag position is sent as a string (position 3 becomes "3") together with that
            // tag's more URL. SangouTagResponseHandler is constructed with the same position.
            JsonRequest.post(ApiAction.getTeMaiLimitData, RequestBuilder.buildTeMaiLimitParams("" + position, moreUrl),
                    new SangouTagResponseHandler(this, position));
        }
    }

    /**
     * 夺宝：夺宝商品列表，等待开奖的商品带倒计时。
     */
    public static class WineTabDuo9Fragment extends PullRefreshListViewFragment {
        /**
         * Follows the same pattern as the Sangou page: one provider for the fragment's lifetime,
         * and an adapter built in initViews and refreshed in setupDataView.
         */
        private Duo9AdProvider duo9Provider = new Duo9AdProvider();
        private Duo9Adapter adapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return duo9Provider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentVisible;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            // getEntryList is cast unchecked to List<Duo9Model>, so the provider's entries must be
            // Duo9Model. The adapter also receives this fragment.
            adapter = new Duo9Adapter(this, getActivity(), (List<Duo9Model>) duo9Provider.getEntryList());
            listView.setAdapter(adapter);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void setupDataView() {
            // Each refresh hands the provider's current list to the adapter; this page has no
            // empty-view handling.
            adapter.setDataSource((List<Duo9Model>) duo9Provider.getEntryList());
        }
    }
}
