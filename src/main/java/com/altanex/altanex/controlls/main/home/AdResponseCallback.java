/*
 * Fills the banner header of a TabBaseListViewFragment from the GetAd response. It parses the ad
 * object, then either removes the banner when there is no picture, or loads the picture, shows the
 * banner and attaches an AdClickListener.
 */
package com.altanex.altanex.controlls.main.home;

import android.view.View;
import android.widget.ListView;

import com.altanex.altanex.R;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.common.AdInfoModel;

import org.json.JSONObject;

class AdResponseCallback extends SimpleResponseListener {
    /**
     * Set in onSuccess and read at tap time by AdClickListener, which holds this callback rather
     * than the ad itself.
     */
    AdInfoModel adInfo;
    final TabBaseListViewFragment fragment;

    AdResponseCallback(TabBaseListViewFragment tabBaseListViewFragment) {
        this.fragment = tabBaseListViewFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        LogUtil.debug("startGetAd onSuccess jsonObject=" + jsonObject.toString());
        this.adInfo = JsonModelParser.parseObject("ad", jsonObject, AdInfoModel.class);
        // An empty pic means there is nothing to show, so the hidden banner header that
        // createBanner added is removed from the list.
        if (StringUtils.isEmpty(this.adInfo.pic)) {
            ((ListView) this.fragment.listView).removeHeaderView(this.fragment.bannerView);
            return;
        }
        ImageLoader.displayImage(this.adInfo.pic, this.fragment.bannerImage, R.drawable.gray);
        // The banner was inflated as GONE, so it becomes visible only here, once an image URL is
        // known.
        this.fragment.bannerView.setVisibility(View.VISIBLE);
        // The listener reads adInfo through this callback, so it sees whatever the latest response
        // stored.
        this.fragment.bannerImage.setOnClickListener(new AdClickListener(this));
    }
}
