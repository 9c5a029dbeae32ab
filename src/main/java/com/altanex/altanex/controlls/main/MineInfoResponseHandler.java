/*
 * Handles the response for the "mine" page info. A failure unregisters the fragment's receiver. On
 * success the JSON is parsed into HomePageMyInfoModel and stored on the fragment. The counts and
 * the follow and fan labels are filled from it, and the four order badges are shown or hidden. The
 * cached user album is replaced and redrawn only when it differs from the new one.
 */
package com.altanex.altanex.controlls.main;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.homepage.HomePageMyInfoModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

class MineInfoResponseHandler extends SimpleResponseListener {
    final MineTabFragment fragment;

    MineInfoResponseHandler(MineTabFragment mineTabFragment) {
        this.fragment = mineTabFragment;
    }

    public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
        // On failure no view is updated; the fragment's broadcast receiver is unregistered
        // instead.
        this.fragment.unregisterReceiver();
    }

    public void onSuccess(JSONObject jsonObject) {
        // The flag starts as true, so an album whose size differs from the cached one is replaced
        // without comparing entries.
        boolean changeFlag = true;
        LogUtil.log("HomePageMyInfo jsonObject=" + jsonObject.toString());
        this.fragment.showFollowEntry();
        // The parsed model replaces any earlier one on the fragment, and every step below reads
        // from it.
        this.fragment.homePageInfo = JsonModelParser.parseModel(jsonObject, HomePageMyInfoModel.class);
        // MineTabFragment.access$4000 is called once for each count view, each with its matching
        // field from the new model.
        MineTabFragment.access$4000(this.fragment, this.fragment.myRecordDuobaoCountText, this.fragment.homePageInfo.duobao);
        MineTabFragment.access$4000(this.fragment, this.fragment.myRecordCountText, this.fragment.homePageInfo.recognize);
        MineTabFragment.access$4000(this.fragment, this.fragment.myScoreCountText, this.fragment.homePageInfo.ratings);
        MineTabFragment.access$4000(this.fragment, this.fragment.myCollectionCountText, this.fragment.homePageInfo.collection);
        MineTabFragment.access$4000(this.fragment, this.fragment.mySaituCountText, this.fragment.homePageInfo.showphotos);
        // Both labels are a fixed text prefix followed by the raw number from the model.
        this.fragment.followCountText.setText("已关注:" + this.fragment.homePageInfo.friends);
        this.fragment.fansCountText.setText("粉丝:" + this.fragment.homePageInfo.fans);
        // Each of the four badges follows the same rule. A non-empty value is shown as the badge
        // text; an empty one hides the badge, so an earlier number does not stay visible.
        if (StringUtils.isNotEmpty(this.fragment.homePageInfo.cart)) {
            this.fragment.cartBadge.setText(this.fragment.homePageInfo.cart);
            this.fragment.cartBadge.show();
        } else {
            this.fragment.cartBadge.hide();
        }
        if (StringUtils.isNotEmpty(this.fragment.homePageInfo.paying)) {
            this.fragment.pendingPayBadge.setText(this.fragment.homePageInfo.paying);
            this.fragment.pendingPayBadge.show();
        } else {
            this.fragment.pendingPayBadge.hide();
        }
        if (StringUtils.isNotEmpty(this.fragment.homePageInfo.delivery)) {
            this.fragment.pendingShipBadge.setText(this.fragment.homePageInfo.delivery);
            this.fragment.pendingShipBadge.show();
        } else {
            this.fragment.pendingShipBadge.hide();
        }
        if (StringUtils.isNotEmpty(this.fragment.homePageInfo.receipt)) {
            this.fragment.pendingReceiveBadge.setText(this.fragment.homePageInfo.receipt);
            this.fragment.pendingReceiveBadge.show();
        } else {
            this.fragment.pendingReceiveBadge.hide();
        }
        // Only refresh the album when it differs from the cached user info
        if (UserManager.getInstance().getUserInfo().album.size() == this.fragment.homePageInfo.album.size()) {
            changeFlag = false;
            for (int i = 0; i < this.fragment.homePageInfo.album.size(); i++) {
                UserInfoModel.Album newAlbum = this.fragment.homePageInfo.album.get(i);
                UserInfoModel.Album oldAlbum = UserManager.getInstance().getUserInfo().album.get(i);
                if (!newAlbum.url.equals(oldAlbum.url)) {
                    changeFlag = true;
                }
            }
        }
        if (changeFlag) {
            // The cached user info then refers to the parsed album list, and refreshAlbum redraws
            // from that list.
            UserManager.getInstance().getUserInfo().album = this.fragment.homePageInfo.album;
            this.fragment.refreshAlbum();
        }
    }
}
