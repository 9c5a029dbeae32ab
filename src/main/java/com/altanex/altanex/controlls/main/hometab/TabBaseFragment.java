/*
 * Shared base for the home feed tabs. onCreate asks the subclass for its zone type and passes it
 * to a single Pai9ListDataProvider. It also registers the fragment for user state changes, and
 * onDestroy removes it. The first non-empty load creates the adapter, adds a hidden banner header
 * and requests an ad. Later loads only swap in the new data. User state changes and any of the
 * listed broadcasts reload the feed, and item clicks open a wine detail, an ad or a share detail
 * depending on the entry's JSON type.
 */
package com.altanex.altanex.controlls.main.hometab;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.Pai9ListAdapter;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.gallery.AdClickHandler;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.maintab.Pai9ListDataProvider;
import com.altanex.altanex.manager.UserStateListener;
import com.altanex.altanex.manager.UserManager;

public abstract class TabBaseFragment extends PullRefreshListViewFragment implements UserStateListener {
    /**
     * Package-private, so the listener and receiver classes in this package can reach the
     * provider.
     */
    Pai9ListDataProvider feedProvider = new Pai9ListDataProvider();
    private Pai9ListAdapter feedAdapter;
    /**
     * 广告banner
     */
    View bannerView;
    ImageView bannerImage;

    /**
     * This default is used only until onCreate replaces it with getZoneRefreshType(); loadAd sends
     * whichever value is current.
     */
    private Pai9ListDataProvider.ZoneRefreshType refreshType = Pai9ListDataProvider.ZoneRefreshType.Square; //默认是square，onCreate中由子类设置
    protected abstract Pai9ListDataProvider.ZoneRefreshType getZoneRefreshType();

    @Override
    protected PageDataProvider createDataProvider() {
        return feedProvider;
    }

    @Override
    public void onUserStateChanged(boolean visible) {
        // The flag is ignored; every user state change triggers a full reload.
        reloadData();
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new Pai9RefreshReceiver(this);
    }

    @Override
    protected String[] getActions() {
        // The refresh receiver is registered for all nine of these actions, and each of them
        // covers something that can change the feed's content.
        return new String[]{"action.refresh.pai9.list", "action.pai9.model.my.comment.rating", "action.saiyisai.comment", "action.user.follow.add", "action.user.follow.remove", "action.praise.add", "action.praise.remove", "action.location.city.change", "action.voice.upload"};
    }

    @Override
    protected void setupDataView() {
        if (!feedProvider.getEntryList().isEmpty()) {
            // The first non-empty load builds the adapter and adds the banner header before
            // setAdapter; ListView needs that order on older Android. The ad request is sent only
            // on this first load. Later loads reuse the adapter, and an empty result leaves the
            // adapter untouched.
            if (feedAdapter == null) {
                feedAdapter = new Pai9ListAdapter(getActivity(), feedProvider.getEntryList());
                listView.addHeaderView(createBannerView());
                listView.setAdapter(feedAdapter);
                //加载广告
                loadAd();
            } else {
                feedAdapter.setDataSource(feedProvider.getEntryList());
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Protected so that subclasses such as the follow tab can replace the empty hint.
     */
    protected void showEmptyView() {
        showTipView("空空如也，点击我刷新", R.drawable.png_common_networkerror,
                new EmptyRefreshClickListener(this, getActivity()));
    }

    /**
     * 创建广告页
     */
    private View createBannerView() {
        // Inflated with no parent and kept GONE, so the header takes no space until something
        // makes it visible.
        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_homepage_banner_ad, null);
        bannerImage = (ImageView) bannerView.findViewById(R.id.banner_ad_image);
        //cancel
        View cancelImage = bannerView.findViewById(R.id.banner_ad_cancel);
        cancelImage.setOnClickListener(new BannerCancelClickListener(this));
        bannerView.setVisibility(View.GONE);
        return bannerView;
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // The ad request is typed by the current zone refresh type, and its response goes to
        // AdResponseCallback.
        JsonRequest.post(ApiAction.GetAd, RequestBuilder.withTypeDefault(refreshType.getType()), new AdResponseCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with removeListener in onDestroy, so the singleton manager holds
        // no reference to this fragment after it is destroyed.
        UserManager.getInstance().addListener(TabBaseFragment.this);
        // Called from onCreate, before any views exist, so getZoneRefreshType must not depend on
        // views.
        refreshType = getZoneRefreshType();
        feedProvider.setRequestRefreshType(refreshType);
    }

    @Override
    public void onDestroy() {
        UserManager.getInstance().removeListener(TabBaseFragment.this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // With a header view attached, the list's adapter wraps the feed adapter and returns null
        // for the banner row, which the null check skips.
        Pai9WineModel tmpEntry = (Pai9WineModel) parent.getAdapter().getItem(position);
        if (tmpEntry == null) {
            return;
        }
        // A JSON type that matches none of the three branches below does nothing.
        Pai9WineModel.JsonModelType jsonType = Pai9WineModel.JsonModelType.valueOfJsonType(tmpEntry.json_type);
        if (jsonType == Pai9WineModel.JsonModelType.JsonType_WineModel) {
            // 酒模型，进入酒详情
            Bundle bundle = BundleFactory.pai9WineBundle(tmpEntry);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, bundle);
        } else if (jsonType == Pai9WineModel.JsonModelType.JsonType_AdModel) {
            // 广告模型
            AdClickHandler.handleAdClick(getActivity(), tmpEntry.url, tmpEntry.fmt, tmpEntry.name, tmpEntry.url);
        } else if (jsonType == Pai9WineModel.JsonModelType.JsonType_SaiYiSai) {
            // 晒一晒
            Bundle bundle = BundleFactory.pai9WineBundle(tmpEntry);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
        }
    }
}
