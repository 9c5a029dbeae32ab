/*
 * Fills the user's personal page: profile header, follow and fans counts, order badges, a
 * bought-goods strip and a grid of entries. refreshUserInfo is the only place that fills these
 * views. It runs at the end of initViews, on every login change reported by UserManager, and each
 * time the tab is shown again. When logged in, it posts one request and fills the views from the
 * parsed UserPageModel on success; when logged out, it resets them at once. Most views send clicks
 * through clickListener to onClickView, which opens the matching activity; the settings button
 * uses onClick.
 */
package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.controlls.common.AddressManagerActivity;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.controlls.setting.SettingType;
import com.altanex.altanex.controlls.tabmine.LogDuo9Activity;
import com.altanex.altanex.controlls.tabmine.MyOrderStatesActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserPageModel;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.tabwine.RecommendGoodView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;
import com.altanex.altanex.manager.UserStateListener;

/**
 * The "mine" tab. It shows the profile, order badges and entry points, and refreshes whenever the
 * login state changes or the tab is shown again.
 */
public class MineTabFragment extends BaseFragment implements UserStateListener {

    /**用户头像*/
    private CircleImageView avatarView;
    /**用户昵称*/
    private TextView nickView;
    /**关注*/
    private TextView followView;
    /**粉丝*/
    private TextView fansView;
    /**关注和粉丝的父View*/
    private View followFansView;
    /**用户等级*/
    private TextView vipView;

    /**多9*/
    private TextView duo9View;
    /**识别记录*/
    private TextView recordView;
    /**参与赛图*/
    private TextView saiView;
    /**酒品打分*/
    private TextView scoreView;
    /**我的收藏*/
    private TextView collectionView;
    /**品味记*/
    private TextView tasteView;
    /**地址*/
    private TextView addressView;
    /**客服*/
    private TextView serviceView;
    /**金币的父view*/
    private View coinView;
    /**
     * Entry to the invite page, reached through a click in onViewClick.
     */
    private View inventView;

    /**已经购买的商品列表View*/
    private RecommendGoodView recommendGoodView;

    /**待支付*/
    private TextView waitPayView;
    /**待发货*/
    private TextView waitShipView;
    /**待收货*/
    private TextView waitReceiveView;
    /**全部订单*/
    private TextView allOrdersView;
    /**待支付*/
    private BadgeView payingBadge;
    /**待发货*/
    private BadgeView deliveryBadge;
    /**待收货*/
    private BadgeView receiptBadge;

    /* 我的设置*/
    private ImageButton settingButton;

    /**
     * Static factory that returns a fresh instance with no arguments bundle. All displayed state
     * is loaded later by refreshUserInfo.
     */
    public static MineTabFragment newInstance() {
        MineTabFragment fragment = new MineTabFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_mine2;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        // The follow and fans row and the VIP label stay hidden until a logged-in user's data
        // arrives.
        followFansView = rootView.findViewById(R.id.minetab_followfans);
        followFansView.setVisibility(View.GONE);
        // The coin and invite entries sit outside the grid but use the same clickListener, so
        // onClickView must keep branches for coinView and inventView.
        coinView = rootView.findViewById(R.id.minetab_bitcon);
        inventView = rootView.findViewById(R.id.minetab_invent);
        coinView.setOnClickListener(clickListener);
        inventView.setOnClickListener(clickListener);

        settingButton = (ImageButton) rootView.findViewById(R.id.minetab_setting);
        // The avatar opens the user's own info screen and is reset to the default icon on logout.
        avatarView = (CircleImageView) rootView.findViewById(R.id.minetab_icon);
        // The settings button goes to onClick; every other view goes to clickListener and ends
        // up in onClickView.
        settingButton.setOnClickListener(this);
        avatarView.setOnClickListener(clickListener);

        nickView = (TextView) rootView.findViewById(R.id.minetab_nick);
        followView = (TextView) rootView.findViewById(R.id.minetab_follow);
        fansView = (TextView) rootView.findViewById(R.id.minetab_fans);
        followView.setOnClickListener(clickListener);
        fansView.setOnClickListener(clickListener);

        // vipView is given a click listener even while hidden. It becomes visible only after a
        // successful logged-in refresh, with the level title as its text.
        vipView = (TextView) rootView.findViewById(R.id.minetab_binks);
        vipView.setOnClickListener(clickListener);
        vipView.setVisibility(View.GONE);

        // The eight grid entries each open one screen in onClickView, except serviceView, which
        // shows a popup menu instead.
        duo9View = (TextView) rootView.findViewById(R.id.minetab_grid_duojiu);
        recordView = (TextView) rootView.findViewById(R.id.minetab_grid_sibie);
        saiView = (TextView) rootView.findViewById(R.id.minetab_grid_saitu);
        scoreView = (TextView) rootView.findViewById(R.id.minetab_grid_jiupin);
        collectionView = (TextView) rootView.findViewById(R.id.minetab_grid_souchang);
        tasteView = (TextView) rootView.findViewById(R.id.minetab_grid_pinwei);
        addressView = (TextView) rootView.findViewById(R.id.minetab_grid_shouhuo);
        serviceView = (TextView) rootView.findViewById(R.id.minetab_grid_kefu);

        // The bought-goods strip starts hidden and is shown only when the first recommend group
        // has goods.
        recommendGoodView = (RecommendGoodView) rootView.findViewById(R.id.recommendview);
        recommendGoodView.setVisibility(View.GONE);
        duo9View.setOnClickListener(clickListener);
        recordView.setOnClickListener(clickListener);
        saiView.setOnClickListener(clickListener);
        scoreView.setOnClickListener(clickListener);
        collectionView.setOnClickListener(clickListener);
        tasteView.setOnClickListener(clickListener);
        addressView.setOnClickListener(clickListener);
        serviceView.setOnClickListener(clickListener);

        // These four views are the order tabs for pay, ship, receive and all. Each opens the order
        // screen with a different OrderState in onClickView.
        waitPayView = (TextView) rootView.findViewById(R.id.minetab_dfk);
        waitShipView = (TextView) rootView.findViewById(R.id.minetab_dfh);
        waitReceiveView = (TextView) rootView.findViewById(R.id.minetab_dsh);
        allOrdersView = (TextView) rootView.findViewById(R.id.minetab_sydd);
        allOrdersView.setOnClickListener(clickListener);
        // Each badge is attached to its order tab. They show only once refreshUserInfo finds a
        // value.
        payingBadge = new BadgeView(getActivity(), waitPayView);
        deliveryBadge = new BadgeView(getActivity(), waitShipView);
        receiptBadge = new BadgeView(getActivity(), waitReceiveView);
        waitPayView.setOnClickListener(clickListener);
        waitShipView.setOnClickListener(clickListener);
        waitReceiveView.setOnClickListener(clickListener);
        allOrdersView.setOnClickListener(clickListener);
        // the main screen adds this tab shown, so its first showing is here
        refreshUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so the UserManager listener added
        // here is removed only once, in onDestroy.
        setRetainInstance(true);
        UserManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener has to be removed, or UserManager keeps a reference to this fragment after
        // it is destroyed.
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void onUserStateChanged(boolean isLogin) {
        // The isLogin flag is ignored. refreshUserInfo asks UserManager again, so the page follows
        // the manager's current state rather than the value passed in.
        refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown triggers a reload, so returning to this tab always fetches
        // fresh counts; hiding the tab does nothing.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * Logged in: fetches the page data and fills the views. Logged out: resets every view to its
     * default at once.
     */
    private void refreshUserInfo() {
        // The branch is chosen from UserManager on every call, and nothing is cached, so each call
        // while logged in sends a new request.
        if (UserManager.getInstance().isLoggedIn()) {
            // No parameters are posted. Only onSuccess is overridden, and it is the only place
            // this method changes views while logged in.
            JsonRequest.post(ApiAction.HomePageMyInfo, new SimpleResponseListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    // userPage is set only here, so the follow and fans clicks do nothing until
                    // one request has succeeded.
                    userPage = JsonModelParser.parse(json, UserPageModel.class);
                    // The placeholder drawable is the same default avatar that the logged-out
                    // branch sets.
                    ImageLoader.load(userPage.user.headPic, avatarView, R.drawable.png_common_usericon);
                    nickView.setText(userPage.user.nickname);
                    // friends and fans are formatted into string resources that take one argument,
                    // the same resources the logged-out branch fills with "0".
                    followView.setText(ResourceUtil.getString(R.string.mintab_user_foolow, userPage.friends));
                    fansView.setText(ResourceUtil.getString(R.string.mintab_user_fans, userPage.fans));

                    // Badge text is set before the show or hide decision, so a hidden badge still
                    // holds the latest value.
                    payingBadge.setText(userPage.paying);
                    deliveryBadge.setText(userPage.delivery);
                    receiptBadge.setText(userPage.receipt);
                    // A badge is shown only when its count string has a value; an empty count
                    // hides it.
                    if (StringUtils.isNotEmpty(userPage.paying))
                        payingBadge.show();
                    else
                        payingBadge.hide();
                    if (StringUtils.isNotEmpty(userPage.delivery))
                        deliveryBadge.show();
                    else
                        deliveryBadge.hide();
                    if (StringUtils.isNotEmpty(userPage.receipt))
                        receiptBadge.show();
                    else
                        receiptBadge.hide();

                    //显示用户购买过的商品
                    if (userPage.recommend.isEmpty() || userPage.recommend.get(0).goods.isEmpty()) {
                        // Only the first recommend group is shown. With an empty list, or an empty
                        // first group, the strip is hidden; for example, recommend = [] hides it
                        // without calling get(0), because the || short-circuits.
                        recommendGoodView.setVisibility(View.GONE);
                    } else {
                        recommendGoodView.setVisibility(View.VISIBLE);
                        // The first argument is the section heading shown above the goods.
                        recommendGoodView.setData("我买过的", userPage.recommend.get(0).goods);
                    }

                    //显示粉丝和关注数
                    followFansView.setVisibility(View.VISIBLE);
                    //去VIP页面的按钮
                    vipView.setVisibility(View.VISIBLE);

                    // The VIP label text comes from the level title and is reset to a fixed
                    // default on logout.
                    vipView.setText(userPage.level.title);
                }
            });
        } else {
            // These defaults match the state set in initViews, so logging out returns the page to
            // how it first looked.
            followFansView.setVisibility(View.GONE);
            vipView.setVisibility(View.GONE);
            // This fixed title restores the label text that a logged-in refresh replaced with the
            // level title.
            vipView.setText("宾克斯黑卡");

            // The avatar is reset straight from the resource rather than through ImageLoader.
            avatarView.setImageResource(R.drawable.png_common_usericon);
            nickView.setText(ResourceUtil.getString(R.string.mintab_user_nick));
            followView.setText(ResourceUtil.getString(R.string.mintab_user_foolow, "0"));
            fansView.setText(ResourceUtil.getString(R.string.mintab_user_fans, "0"));

            // All three badges are hidden but keep their last text until the next logged-in
            // refresh sets it.
            payingBadge.hide();
            deliveryBadge.hide();
            receiptBadge.hide();

            recommendGoodView.setVisibility(View.GONE);
        }
    }

    /**
     * 用于保存当前登录用户的数据
     */
    private UserPageModel userPage;

    /**
     * Handles every view registered with clickListener. Most branches only start an activity, some
     * with a bundle built by BundleFactory. getActivity() is the context everywhere except the
     * address screen, which uses getContext().
     */
    @Override
    protected void onClickView(View v) {
        // The views are compared by reference, and only the first match is handled.
        if (v == avatarView) {//用户自己的信息
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyInfoActivity);
        } else if (v == followView) {//我关注的人
            // Skipped until userPage has been loaded, because the bundle needs the user id and
            // type.
            if (userPage != null) {
                Bundle bundle = BundleFactory.userInfoBundle(userPage.user.userId, userPage.user.userType);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_UserFollowActivity, bundle);
            }
        } else if (v == fansView) {//关注我的人
            if (userPage != null) {
                Bundle bundle = BundleFactory.userInfoBundle(userPage.user.userId, userPage.user.userType);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_UserFansActivity, bundle);
            }
        } else if (v == duo9View) {
            // The duo9 entry opens Action_MyDuobaoActivity on its TabManifet tab.
            Bundle bundle = BundleFactory.myRecordBundle(LogDuo9Activity.TabType.TabManifet);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyDuobaoActivity, bundle);
        } else if (v == recordView) {//识别记录
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyRecordActivity);
        } else if (v == saiView) {//我参与的赛图
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_SaiRecordActivity);
        } else if (v == scoreView) {//酒品打分
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyScoreActivity);
        } else if (v == collectionView) {//我的收藏
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyCollectionActivity);
        } else if (v == tasteView) {//品味记
            // Only the taste entry reports an analytics event before navigating.
            AnalyticsUtil.onEvent("app_tab_mine_taste");
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_TasteActivity);
        } else if (v == addressView) {
            // The address manager opens in its AddressSystem mode.
            Bundle bundle = BundleFactory.addressManagerBundle(AddressManagerActivity.AddressManagerType.AddressSystem);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_AddressManagerActivity, bundle);
        } else if (v == serviceView) {//客服
            showServiceMenu();
        } else if (v == waitPayView) {//待支付订单
            // The three status tabs and allOrdersView all open the same order activity; only the
            // OrderState in the bundle differs.
            Bundle bundle = BundleFactory.orderStateBundle(MyOrderStatesActivity.OrderState.DaiFuKuan);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyOrderActivity, bundle);
        } else if (v == waitShipView) {//待发货订单
            Bundle bundle = BundleFactory.orderStateBundle(MyOrderStatesActivity.OrderState.DaiFaHuo);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyOrderActivity, bundle);
        } else if (v == waitReceiveView) {//待收货订单
            Bundle bundle = BundleFactory.orderStateBundle(MyOrderStatesActivity.OrderState.DaiShouHuo);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyOrderActivity, bundle);
        } else if (v == allOrdersView) {//全部订单
            Bundle bundle = BundleFactory.orderStateBundle(MyOrderStatesActivity.OrderState.All);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_MyOrderActivity, bundle);
        } else if (v == vipView) {//VIP详情页
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_VipPageActivity);
        } else if (v == coinView) {
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_CoinPaymentActivity);
        } else if (v == inventView) {
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_InventActivity);
        }
    }

    /**
     * A new menu and popup are built on every call. The item positions follow the order of the
     * list: 0 opens chat, 1 places a call, and 2 only closes.
     */
    private void showServiceMenu() {
        // The list order fixes the positions tested in onItemClick, so adding or reordering
        // entries means changing those indices too.
        ArrayList<String> menuList = new ArrayList<>();
        menuList.add("咨询订单及发货");
        menuList.add("拨打400-123-4567");
        menuList.add("取消");
        final MenuListView menuListView = new MenuListView(getActivity());
        menuListView.setTitle("电话接线时间:周一-周五09:30-18:30");
        menuListView.setMenuList(menuList);
        // The popup is configured around the menu view and anchored to the bottom of rootView with
        // no offset.
        final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuListView);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // The callback is set after the popup is shown. Both onItemClick and onCancel dismiss the
        // popupWindow captured here.
        menuListView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
            @Override
            public void onItemClick(int itemPos) {
                // The popup is dismissed before anything else is done, for any item.
                popupWindow.dismiss();
                if (itemPos == 0) {
                    // Position 0 opens a private chat typed WithUser, with the user info returned
                    // by AssetDataLoader.loadKefuUserInfo.
                    Bundle bundle = BundleFactory.chatBundle(ChatWithType.WithUser, AssetDataLoader.loadKefuUserInfo());
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, bundle);
                } else if (itemPos == 1) {
                    // This number is the one shown in menu item 1, written without dashes.
                    PathUtil.callPhone("4001234567", getActivity());
                }
            }

            @Override
            public void onCancel() {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the settings button is registered with this onClick. It opens the settings screen
        // in SettingType.Setting mode.
        if (v == settingButton) {
            Bundle bundle = BundleFactory.settingBundle(SettingType.Setting);
            ActivityNavigator.startActivityClass(this.getActivity(), ActivityAction.Action_SettingActivity, bundle);
        }
    }

}
