/*
 * Receives the owner-info response for a home page tab and writes it into the fragment. It parses
 * the model into fragment.myInfoModel, then fills the avatar, nickname, intro, counts and album.
 * It then decides whether to show follow controls, sets the activity title and finally binds click
 * listeners. Every step reads the freshly parsed model, so the order of parse, fill and bind
 * matters.
 */
package com.altanex.altanex.controlls.homepage;

import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.homepage.HomePageMyInfoModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

import org.json.JSONObject;

/**
 * Fills the profile header of the home page once the owner's info arrives.
 */
class HomePageInfoHandler extends SimpleResponseListener {
    final HomePageActivity.HomePageTabFragment fragment;

    HomePageInfoHandler(HomePageActivity.HomePageTabFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The reply can arrive after the page is gone; views must not be touched then.
        if (!fragment.isActivityAlive()) {
            return;
        }
        LogUtil.log("HomePageMyInfo jsonObject=" + jsonObject.toString());
        // The model is parsed from the whole response object, not a "data" member. The fields
        // below are read without null checks, so the response must carry a user.
        fragment.myInfoModel = JsonModelParser.parseModel(jsonObject, HomePageMyInfoModel.class);
        UserInfoModel user = fragment.myInfoModel.user;
        ImageLoader.load(user.headPic, fragment.userIcon, R.drawable.png_common_usericon);
        fragment.nickView.setText(user.nickname);
        // An empty intro hides the line entirely (GONE) rather than showing an empty row. The else
        // branch undoes a VISIBLE set by an earlier response.
        if (!StringUtils.isEmpty(user.intro)) {
            fragment.introView.setVisibility(View.VISIBLE);
            fragment.introView.setText(user.intro);
        } else {
            fragment.introView.setVisibility(View.GONE);
        }
        // Counts are concatenated as they are; friends 12 gives 已关注:12.
        fragment.followView.setText("已关注:" + fragment.myInfoModel.friends);
        fragment.fansView.setText("粉丝:" + fragment.myInfoModel.fans);
        fragment.flipper.setAlbumDataSource(fragment.myInfoModel.album);
        // Visitors of type YouKe and the owner's own page get no follow or message icons.
        boolean isVisitor = UserInfoModel.Pai9UserType.valueOfType(user.userType) == UserInfoModel.Pai9UserType.YouKe;
        // Visitor status comes from valueOfType on user.userType, and the owner check compares ids
        // with the logged-in user.
        if (!user.userId.equals(UserManager.getInstance().getUserInfo().userId) && !isVisitor) {
            fragment.updateFollowIcon(user);
        }
        ((HomePageActivity) fragment.getActivity()).setActionBarTitle(user.nickname + "的主页");
        // Listeners are bound only after data loads, so clicks never act on the empty default model.
        fragment.bindClickListeners();
    }
}
