/*
 * Base for the home list tabs that show Pai9WineModel entries. A Pai9ListDataNetworkProvider
 * fetches data for the zone a subclass names in getZoneType, and a Pai9ListAdapter renders it
 * under a banner ad header. onCreate registers with UserManager and sets the provider's zone, so
 * login changes refresh the list until onDestroy unregisters. The first non-empty load creates the
 * adapter and banner and requests an ad, and AdResponseCallback then fills or removes the banner.
 * Item taps open a wine detail, an ad or a SaiYiSai detail, chosen by the item's json_type.
 */
package com.altanex.altanex.controlls.main.home;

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
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.manager.UserStateListener;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.home.Pai9WineModel.JsonModelType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.maintab.Pai9ListDataNetworkProvider;
import com.altanex.altanex.providers.maintab.Pai9ListDataNetworkProvider.ZoneRefreshType;

public abstract class TabBaseListViewFragment extends PullRefreshListViewFragment implements UserStateListener {
    /**
     * Null until the first non-empty load; setupDataView uses that to know whether the banner and
     * ad were already set up.
     */
    private Pai9ListAdapter adapter;
    /**
     * bannerImage and bannerView are set in createBanner and used by AdResponseCallback,
     * AdClickListener and BannerCloseClickListener.
     */
    ImageView bannerImage;
    View bannerView;
    /**
     * Created with the fragment; onCreate sets its refresh type from getZoneType.
     */
    Pai9ListDataNetworkProvider provider = new Pai9ListDataNetworkProvider();
    /**
     * Square is only the starting value; onCreate replaces it with getZoneType, and loadAd sends
     * its type with the ad request.
     */
    private ZoneRefreshType zoneType = ZoneRefreshType.Square;

    protected abstract ZoneRefreshType getZoneType();

    @Override
    public void onUserStateChanged(boolean bIsLogined) {
        // Reloads on both login and logout; the flag is not checked.
        refreshData();
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return getNetworkProvider();
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new FragmentBroadcastReceiver(this);
    }

    @Override
    protected String[] getActions() {
        // Each listed action is delivered to FragmentBroadcastReceiver; they cover list refresh,
        // comments and ratings, follows, praise, city change and voice upload.
        return new String[]{"action.refresh.pai9.list", "action.pai9.model.my.comment.rating", "action.saiyisai.comment", "action.user.follow.add", "action.user.follow.remove", "action.praise.add", "action.praise.remove", "action.location.city.change", "action.voice.upload"};
    }

    @Override
    protected void setupDataView() {
        if (!this.provider.getEntryList().isEmpty()) {
            // A null adapter marks the first non-empty load: the banner header is added before
            // setAdapter, which older ListView versions require, and the ad is requested once.
            // Later loads only swap the data source.
            if (this.adapter == null) {
                this.adapter = new Pai9ListAdapter(getActivity(), this.provider.getEntryList());
                this.listView.addHeaderView(createBanner());
                this.listView.setAdapter(this.adapter);
                loadAd();
                return;
            }
            this.adapter.setDataSource(this.provider.getEntryList());
            return;
        }
        // An empty list adds no banner and requests no ad; subclasses may override showEmptyHint.
        showEmptyHint();
    }

    /**
     * Default empty view, whose click reloads through FragmentRefreshClickListener;
     * FollowTabListViewFragment overrides it.
     */
    protected void showEmptyHint() {
        showEmptyView("空空如也，点击我刷新", R.drawable.png_common_networkerror, new FragmentRefreshClickListener(this, getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so login changes stop reaching this fragment
        // once it is destroyed.
        UserManager.getInstance().addListener(this);
        // The zone is read once here and set on the provider; loadAd later reads the same zoneType
        // for the ad request.
        this.zoneType = getZoneType();
        this.provider.setRequestRefreshType(this.zoneType);
    }

    @Override
    public void onDestroy() {
        UserManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    private View createBanner() {
        // Inflated with a null parent, so the layout params of the layout's root are not applied.
        this.bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_homepage_banner_ad, null);
        this.bannerImage = (ImageView) this.bannerView.findViewById(R.id.banner_ad_image);
        this.bannerView.findViewById(R.id.banner_ad_cancel).setOnClickListener(new BannerCloseClickListener(this));
        // Starts hidden; AdResponseCallback shows it only when the ad has a picture.
        this.bannerView.setVisibility(View.GONE);
        return this.bannerView;
    }

    private void loadAd() {
        // The ad request is typed by the tab's zone, for example Square or Follows.
        JsonRequest.post(ApiAction.GetAd, RequestBuilder.withTypeDefault(this.zoneType.getType()), new AdResponseCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Pai9WineModel pai9Model = (Pai9WineModel) parent.getAdapter().getItem(position);
        // The adapter from parent wraps the banner header, whose item is null, so taps on the
        // header return here.
        if (pai9Model == null) {
            return;
        }
        // json_type values that map to none of the three types below make the tap do nothing.
        JsonModelType modelType = Pai9WineModel.JsonModelType.valueOfJsonType(pai9Model.json_type);
        if (modelType == JsonModelType.JsonType_WineModel) {
            Bundle bundle = BundleFactory.pai9WineBundle(pai9Model);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, bundle);
        } else if (modelType == JsonModelType.JsonType_AdModel) {
            AdClickHandler.handleAdClick(getActivity(), pai9Model.url, pai9Model.fmt, pai9Model.name, pai9Model.url);
        } else if (modelType == JsonModelType.JsonType_SaiYiSai) {
            // SaiYiSai items use the same wine bundle but open a different detail activity.
            Bundle bundle = BundleFactory.pai9WineBundle(pai9Model);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiYiSaiDetailActivity, bundle);
        }
    }

    protected PageDataNetworkProvider getNetworkProvider() {
        return this.provider;
    }
}
