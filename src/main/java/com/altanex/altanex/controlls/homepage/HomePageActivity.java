/*
 * Shows one user's home page through a single HomePageTabFragment. handleIntent stores the owner's
 * and the visitor's id and type from intent extras in public fields. The tab fragments read those
 * fields through getActivity(): to build the profile request, to open the follow and fans lists,
 * and to set up their own data providers. The action bar's right button opens the fragment's
 * report menu. The header starts with the follow and message icons hidden and shows them only
 * through updateFollowIcon.
 */
package com.altanex.altanex.controlls.homepage;

import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.util.LogUtil;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.models.homepage.HomePageMyInfoModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BurnsViewFlipper;
import com.altanex.altanex.view.MenuListView;
import de.hdodenhof.circleimageview.CircleImageView;
import org.json.JSONObject;

public class HomePageActivity extends JPushActivity {
    /**
     * One fragment instance is created with the activity, so the one added in initViews is the
     * same one that onRightMenuClick asks to show the menu.
     */
    private HomePageActivity.HomePageTabFragment tabFragment = new HomePageActivity.HomePageTabFragment();

    /**
     * The owner fields say whose page is shown and the visitor fields say who is viewing it. Each
     * is null when its extra is missing, because getStringExtra returns null for an absent key.
     */
    public String userId;
    public String userType;
    public String visitorUserId;
    public String visitorUserType;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);

        userId = intent.getStringExtra("homepage.extra.userid");
        userType = intent.getStringExtra("homepage.extra.usertype");

        visitorUserId = intent.getStringExtra("homepage.extra.visitor.userid");
        visitorUserType = intent.getStringExtra("homepage.extra.visitor.usertype");


        LogUtil.log("extraUserId=" + userId);
        LogUtil.log("extraUserType=" + userType);
        LogUtil.log("extraVisitorUserId=" + visitorUserId);
        LogUtil.log("extraVisitorUserType=" + visitorUserType);
    }

    @Override
    protected void initViews() {
        super.initViews();
        addFragmentToContainer(tabFragment);
    }

    @Override
    protected int getRightMenuIcon() {
        return R.drawable.png_common_actionbar_more;
    }

    @Override
    public void onRightMenuClick(TextView right) {
        tabFragment.showMoreMenu();
    }

/**
 * Header plus three tabs. It holds the loaded profile in myInfoModel, which FollowReceiver,
 * onClick and the menu callback all read.
 */
public static class HomePageTabFragment extends PageTabIndicatoFragment {
    HomePageMyInfoModel myInfoModel;
    CircleImageView userIcon;
    TextView nickView;
    TextView introView;
    TextView followView;
    TextView fansView;
    BurnsViewFlipper flipper;
    private ImageView followIcon;
    private ImageView msgIcon;

    /**
     * The model is created here, so myInfoModel itself is never null, although its user can be.
     */
    public HomePageTabFragment() {
        myInfoModel = new HomePageMyInfoModel();
    }

    /**
     * Both icons were hidden in initViews and become visible here. UnFollow selects the unfollow
     * image, and every other FollowType, including any value valueOfType maps differently, selects
     * the followed image.
     */
    void updateFollowIcon(UserInfoModel model) {
        followIcon.setVisibility(View.VISIBLE);
        msgIcon.setVisibility(View.VISIBLE);

        UserInfoModel.FollowType followType = UserInfoModel.FollowType.valueOfType(model.friend);
        if (followType == UserInfoModel.FollowType.UnFollow) {
            followIcon.setImageResource(R.drawable.png_homepage_unfollow);
        } else {
            followIcon.setImageResource(R.drawable.png_homepage_followed);
        }
    }

    /**
     * Builds a two-entry menu and shows it at the bottom of rootView. The callback receives the
     * popup so that it can dismiss the popup on any choice.
     */
    final void showMoreMenu() {
        MenuListView contentView = new MenuListView(getActivity());
        contentView.setMenuList("举报", "取消");
        PopupWindow menupopupWindow = PopupFactory.createPopupWindow(contentView);
        menupopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        contentView.setMenuViewClickCallback(new ReportMenuCallback(this, menupopupWindow));
    }

    /**
     * Sends clicks from all five header views to this fragment's onClick, which tells them apart
     * by reference equality.
     */
    final void bindClickListeners() {
        followIcon.setOnClickListener(this);
        msgIcon.setOnClickListener(this);
        followView.setOnClickListener(this);
        fansView.setOnClickListener(this);
        userIcon.setOnClickListener(this);
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);

        AnalyticsUtil.trackEvent("app_icon_goto_homepage");

        flipper = (BurnsViewFlipper) rootView.findViewById(R.id.burnsViewFlipper);
        userIcon = (CircleImageView) rootView.findViewById(R.id.homepage_usericon);
        nickView = (TextView) rootView.findViewById(R.id.homepage_nick);
        introView = (TextView) rootView.findViewById(R.id.homepage_intro);
        followView = (TextView) rootView.findViewById(R.id.homepage_follow);
        fansView = (TextView) rootView.findViewById(R.id.homepage_fans);
        followIcon = (ImageView) rootView.findViewById(R.id.homepage_header_follow);
        // The follow and message icons stay hidden until updateFollowIcon runs, so neither action
        // is offered before the user is known.
        followIcon.setVisibility(View.GONE);
        msgIcon = (ImageView) rootView.findViewById(R.id.homepage_header_prvmsg);
        msgIcon.setVisibility(View.GONE);

        // This cast needs the fragment to be hosted by HomePageActivity, and it throws
        // ClassCastException in any other activity.
        HomePageActivity activity = (HomePageActivity) getActivity();
        // The request carries both the owner and the visitor, so the reply can describe the owner
        // as seen by this viewer.
        JSONObject postParam = RequestBuilder.withDefaultFlag(activity.userId, activity.userType,
                activity.visitorUserId, activity.visitorUserType);
        LogUtil.log("param=" + postParam.toString());
        // HomePageInfoHandler is given this fragment so that it can fill the header from the
        // response.
        JsonRequest.post(ApiAction.HomePageMyInfo, postParam, new HomePageInfoHandler(this));
    }

    @Override
    protected String[] getTitles() {
        // There are three titles, listed in the same order as the three classes returned by
        // getFragmentClasses.
        final String tabTitles[] = {"酒柜", "晒一晒", "夺酒记录"};
        return tabTitles;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        // Paired with getActions. These action strings must stay identical to the ones
        // FollowReceiver compares against, or updates are dropped.
        return new FollowReceiver(this);
    }

    @Override
    protected String[] getActions() {
        return new String[]{"action.user.follow.add", "action.user.follow.remove"};
    }

    @Override
    protected Class<?>[] getFragmentClasses() {

        Class<?>[] fragmentClasses = {HomePageWineBoxFragment.class, HomePageSaiyiSaiFragment.class, HomepageDuobaoFagment.class};
        return fragmentClasses;
    }

    @Override
    public void onClick(View v) {
        if (v == userIcon) {
            // The enlarged picture opens only when a head picture URL exists, and an empty value
            // does nothing.
            if (!StringUtils.isEmpty(myInfoModel.user.headPic)) {
                PopupWindow menupopupWindow = PopupFactory.createImagePopup(getActivity(), myInfoModel.user.headPic);
                menupopupWindow.showAtLocation((View) rootView.findViewById(R.id.homepage_root), Gravity.CENTER, 0, 0);
            }
        } else if (v == followView) {
            // The follow and fans lists both open for the page owner, not for the visitor.
            HomePageActivity activity = (HomePageActivity) getActivity();
            Bundle options = BundleFactory.userInfoBundle(activity.userId, activity.userType);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_UserFollowActivity, options);
        } else if (v == fansView) {
            HomePageActivity activity = (HomePageActivity) getActivity();
            Bundle options = BundleFactory.userInfoBundle(activity.userId, activity.userType);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_UserFansActivity, options);
        } else if (v == followIcon) {
            // Toggles the follow state. The icon switches to the new state right after the helper
            // call.
            if (FollowUserHelper.isFollowed(myInfoModel.user)) {
                FollowUserHelper.unfollowUser(myInfoModel.user);
                followIcon.setImageResource(R.drawable.png_homepage_unfollow);
            } else {
                FollowUserHelper.followUser(myInfoModel.user);
                followIcon.setImageResource(R.drawable.png_homepage_followed);
            }
        } else if (v == msgIcon) {
            // Opens a private chat with the user shown in the header.
            Bundle option = BundleFactory.chatBundle(ChatWithType.WithUser, myInfoModel.user);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, option);
        }
    }

}
}
