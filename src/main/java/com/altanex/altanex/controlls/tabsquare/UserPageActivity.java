/*
 * Shows one user's home page. The activity reads the viewed user's ids and the visitor's ids from
 * its launch intent. It hosts a single fragment that holds the header and three tabs. When that
 * fragment builds its views, it posts the four ids to the home page endpoint. A successful reply
 * replaces the page model, appends counts to the tab titles, fills the header and only then binds
 * the header click listeners. Follow and unfollow broadcasts keep the model's follow state and the
 * follow icon in step. The tab fragments read userId and userType from this activity through
 * getActivity(), so handleIntent must have filled them before they are created.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.gallery.FollowUserHelper;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserPageModel;
import com.altanex.altanex.view.BurnsViewFlipper;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.view.dialog.PopupWindowUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserPageActivity extends JPushActivity {
    /**
     * These four fields are filled from the launch intent in handleIntent and are null when an
     * extra is absent. userId and userType are read by the header fragment and by every tab
     * fragment. The visitor pair is used only in the home page request.
     */
    public String userId;
    public String userType;
    public String visitorUserId;
    public String visitorUserType;

    /**
     * This is created with the activity and set as its only content fragment. Because it is a
     * nested class of this activity, the right menu click can call its private showReportMenu.
     */
    private HomePageTabFragment homePageTabFragment = new HomePageTabFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setContentFragment(homePageTabFragment);
    }

    @Override
    protected int getRightMenuIcon() {
        return R.drawable.png_common_actionbar_share_gary;
    }

    @Override
    public void onRightMenuClick(TextView menuView) {
        // The right action bar button uses the share icon, but a tap opens the report menu.
        homePageTabFragment.showReportMenu();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The tab fragment for the wine box reads these same extra keys from its own intent.
        userId = intent.getStringExtra("homepage.extra.userid");
        userType = intent.getStringExtra("homepage.extra.usertype");
        visitorUserId = intent.getStringExtra("homepage.extra.visitor.userid");
        visitorUserType = intent.getStringExtra("homepage.extra.visitor.usertype");
        LogUtil.log("extraUserId=" + userId);
        LogUtil.log("extraUserType=" + userType);
        LogUtil.log("extraVisitorUserId=" + visitorUserId);
        LogUtil.log("extraVisitorUserType=" + visitorUserType);
    }

    /**
     * Fills the header of fragment_userpage and supplies the three tabs. pageModel starts as an
     * empty UserPageModel and is replaced as a whole by the parsed reply, so the header clicks and
     * the broadcast handling act on the parsed user once it arrives.
     */
    public static class HomePageTabFragment extends PageTabIndicatoFragment {
        private UserPageModel pageModel = new UserPageModel();
        private CircleImageView avatarView;
        private TextView nickView;
        private TextView introView;
        private TextView followView;
        private TextView fansView;
        private ImageView followButton;
        private ImageView messageButton;
        private BurnsViewFlipper albumView;

        @Override
        protected String[] getTitles() {
            // Titles pair by index with getFragmentClasses. The reply handler appends counts to
            // titles[0..2] in this same order, e.g. a records value of 5 turns the first title
            // into 酒柜(5).
            return new String[]{"酒柜", "晒一晒", "夺酒记录"};
        }

        @Override
        protected Class<?>[] getFragmentClasses() {
            return new Class[]{UserPageBoxFragment.class, UserPageSaiFragment.class, UserPageDuo9Fagment.class};
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_userpage;
        }

        @Override
        public void onClick(View v) {
            // Matches the clicked view by identity against the header views. These listeners are
            // attached only after a successful reply, so pageModel.user is the parsed user
            // whenever this runs.
            if (v == avatarView) {
                //点击用户头像，放大查看
                if (!StringUtils.isEmpty(pageModel.user.headPic)) {
                    PopupWindow popupWindow = PopupWindowUtils.getScaleImageView(getActivity(),
                            pageModel.user.headPic);
                    popupWindow.showAtLocation((View) rootView.findViewById(R.id.homepage_root),
                            Gravity.CENTER, 0, 0);
                }
            } else if (v == followView) {
                //已关注
                UserPageActivity pageActivity = (UserPageActivity) getActivity();
                // The follow and fans lists are opened for the ids taken from the activity's
                // intent, not for the parsed model.
                Bundle bundle = BundleFactory.userInfoBundle(pageActivity.userId, pageActivity.userType);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_UserFollowActivity, bundle);
            } else if (v == fansView) {
                //粉丝
                UserPageActivity pageActivity = (UserPageActivity) getActivity();
                Bundle bundle = BundleFactory.userInfoBundle(pageActivity.userId, pageActivity.userType);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_UserFansActivity, bundle);
            } else if (v == followButton) {
                //点击关注按钮
                if (FollowUserHelper.isFollowed(pageModel.user)) {
                    FollowUserHelper.unfollow(pageModel.user);
                    followButton.setImageResource(R.drawable.png_homepage_unfollow);
                } else {
                    FollowUserHelper.follow(pageModel.user);
                    followButton.setImageResource(R.drawable.png_homepage_followed);
                }
            } else if (v == messageButton) {
                //点击私信按钮
                Bundle bundle = BundleFactory.chatBundle(ChatWithType.WithUser,
                        pageModel.user);
                // Opens a private chat with the parsed page user.
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, bundle);
            }
        }

        /**
         * Shows a two-item menu at the bottom of the page. Position 0 reports the viewed user
         * under the key userType_userId, e.g. type 1 and id 42 give 1_42. Both a choice and cancel
         * dismiss the popup first.
         */
        private void showReportMenu() {
            MenuListView menuListView = new MenuListView(getActivity());
            menuListView.setMenuList("举报", "取消");
            final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuListView);
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            menuListView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
                @Override
                public void onItemClick(int pos) {
                    popupWindow.dismiss();
                    if (pos == 0) {
                        UserPageActivity pageActivity = (UserPageActivity) getActivity();
                        ReportHelper.report(pageActivity.userType + "_" + pageActivity.userId,
                                ReportType.ReportUser);
                    }
                }

                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                }
            });
        }

        /**
         * Reveals both the follow and the message buttons. The unfollowed icon is drawn only for
         * FollowType.UnFollow; any other value of user.friend draws the followed icon.
         */
        private void updateFollowButton(UserInfoModel user) {
            followButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            UserInfoModel.FollowType followType = UserInfoModel.FollowType.valueOfType(user.friend);
            if (followType == UserInfoModel.FollowType.UnFollow) {
                followButton.setImageResource(R.drawable.png_homepage_unfollow);
            } else {
                followButton.setImageResource(R.drawable.png_homepage_followed);
            }
        }

        /**
         * Called only from a successful reply, so before then the header views have no click
         * listener.
         */
        private void bindClickListeners() {
            followButton.setOnClickListener(this);
            messageButton.setOnClickListener(this);
            followView.setOnClickListener(this);
            fansView.setOnClickListener(this);
            avatarView.setOnClickListener(this);
        }

        @Override
        protected String[] getActions() {
            // These must stay equal to the action strings the receiver checks in createReceiver.
            return new String[]{"action.user.follow.add", "action.user.follow.remove"};
        }

        @Override
        protected BroadcastReceiver createReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("action.user.follow.add".equals(action) || "action.user.follow.remove".equals(action)) {
                        UserInfoModel user = (UserInfoModel)
                                intent.getSerializableExtra("user.info.model");
                        // A broadcast about the page user copies its follow state, so later follow
                        // clicks act on the updated follow state.
                        if (user != null && pageModel.user != null && user.userId != null
                                && user.userId.equals(pageModel.user.userId)) {
                            pageModel.user.friend = user.friend;
                            // The buttons stay GONE on the user's own page and for a YouKe user.
                            // Redrawing only when they are already visible keeps a broadcast from
                            // revealing them, since updateFollowButton sets them VISIBLE.
                            if (followButton.getVisibility() == View.VISIBLE) {
                                updateFollowButton(pageModel.user);
                            }
                        }
                    }
                }
            };
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);
            AnalyticsUtil.onEvent("app_icon_goto_homepage");
            albumView = (BurnsViewFlipper) this.rootView.findViewById(R.id.burnsViewFlipper);
            avatarView = (CircleImageView) this.rootView.findViewById(R.id.homepage_usericon);
            nickView = (TextView) this.rootView.findViewById(R.id.homepage_nick);
            introView = (TextView) this.rootView.findViewById(R.id.homepage_intro);
            followView = (TextView) this.rootView.findViewById(R.id.homepage_follow);
            fansView = (TextView) this.rootView.findViewById(R.id.homepage_fans);
            followButton = (ImageView) this.rootView.findViewById(R.id.homepage_header_follow);
            // The follow and message buttons start hidden. They stay hidden until the reply shows
            // the page belongs to another user who is not of type YouKe.
            followButton.setVisibility(View.GONE);
            messageButton = (ImageView) this.rootView.findViewById(R.id.homepage_header_prvmsg);
            messageButton.setVisibility(View.GONE);

            UserPageActivity pageActivity = (UserPageActivity) getActivity();
            // The request carries the viewed user's ids and the visitor's ids taken from the
            // activity's intent.
            JSONObject param = RequestBuilder.withDefaultFlag(pageActivity.userId, pageActivity.userType,
                    pageActivity.visitorUserId, pageActivity.visitorUserType);
            LogUtil.log("param=" + param.toString());
            JsonRequest.post(ApiAction.HomePageMyInfo, param, new SimpleResponseListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The whole update is skipped unless isActivityAlive() returns true, so a late
                    // reply does not touch the views.
                    if (isActivityAlive()) {
                        LogUtil.log("jsonObject my=" + jsonObject.toString());
                        if (JsonUtils.isSuccess(jsonObject)) {
                            // From here on, clicks, the album listener and broadcasts all read
                            // this parsed instance.
                            pageModel = JsonModelParser.parse(jsonObject, UserPageModel.class);
                            //Tab-title
                            if (!StringUtils.isEmpty(pageModel.records)) {
                                titles[0] = titles[0] + "(" + pageModel.records + ")";
                            }
                            if (!StringUtils.isEmpty(pageModel.showphotos)) {
                                titles[1] = titles[1] + "(" + pageModel.showphotos + ")";
                            }
                            if (!StringUtils.isEmpty(pageModel.duobao)) {
                                titles[2] = titles[2] + "(" + pageModel.duobao + ")";
                            }
                            // Redraws the tab titles so the appended counts show.
                            pagerAdapter.notifyDataSetChanged();
                            //用户信息
                            ImageLoader.load(pageModel.user.headPic, avatarView, R.drawable.png_common_usericon);
                            nickView.setText(pageModel.user.nickname);
                            if (!StringUtils.isEmpty(pageModel.user.intro)) {
                                introView.setVisibility(View.VISIBLE);
                                introView.setText(pageModel.user.intro);
                            } else {
                                introView.setVisibility(View.GONE);
                            }
                            // The counts are shown as plain text after the labels, e.g. 已关注:12.
                            followView.setText("已关注:" + pageModel.friends);
                            fansView.setText("粉丝:" + pageModel.fans);
                            // The buttons are shown only when the page user differs from the
                            // logged-in user and is not of type YouKe. For example, opening one's
                            // own page leaves both buttons hidden.
                            boolean isVisitor = UserInfoModel.Pai9UserType
                                    .valueOfType(pageModel.user.userType) == UserInfoModel
                                    .Pai9UserType.YouKe;
                            //关注、私聊
                            if (!pageModel.user.userId.equals(UserManager.getInstance().getUserInfo().userId) && !isVisitor) {
                                //非自己主页
                                updateFollowButton(pageModel.user);
                            }
                            ((UserPageActivity) getActivity()).setActionBarTitle(pageModel
                                    .user.nickname + "的主页");
                            //照片墙
                            albumView.setAlbumDataSource(pageModel.album);
                            // The album opens in the gallery only when the album converts to at
                            // least one photo entry; otherwise the tap only logs the event.
                            albumView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AnalyticsUtil.onEvent("app_visit_homepage_album");
                                    ArrayList<PhotoSelectPanelView.PhotoEntry> entries =
                                            PhotoEntryFactory.fromAlbums(pageModel.album);
                                    if (!entries.isEmpty()) {
                                        Bundle bundle = BundleFactory.galleryBundle(entries);
                                        ActivityNavigator.startActivityClass(getActivity(),
                                                ActivityAction.Action_ImageGalleryActivity, bundle);
                                    }
                                }
                            });
                            bindClickListeners();
                        }
                    }
                }
            });
        }
    }


}
