/*
 * Shows one of three message screens inside a single activity, picked by a type code from the
 * launching intent. The three screens are a notification list with an edit mode for bulk select,
 * mark-read, delete and clear; a grouped, always-expanded list of users who viewed the profile;
 * and a list of chat sessions. Each fragment owns a provider that holds its entries. It binds an
 * adapter to that provider's list in initViews and redraws through setupDataView after loads or
 * local changes. initViews and the right-menu hooks all branch on tabType, so they rely on
 * handleIntent having parsed it first. Right-menu clicks go to the notification fragment, which
 * enters or leaves edit mode based on the menu's current text.
 */
package com.altanex.altanex.controlls.tabwine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.gallery.PushNotificationRouter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshExpandViewFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.MessageListener;
import com.altanex.altanex.manager.PushMessageManager;
import com.altanex.altanex.manager.ReadListener;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.tabwine.MessageKanWoModel;
import com.altanex.altanex.models.tabwine.MessageKanWoPushModel;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.tabwine.MessagePrvChatModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabwine.MsgKanwoProvider;
import com.altanex.altanex.providers.tabwine.MsgNotiProvider;
import com.altanex.altanex.providers.tabwine.MsgPrvProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.message.NotificationCell;
import com.altanex.altanex.view.message.PrvChatCell;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 消息tab下的几个fragment
 */
public class MessagesTabActivity extends JPushActivity {

    /**
     * 几个Fragment在JPush activity中的类型标记
     */
    public enum MessageTabType {

        /**
         * Codes arrive as strings in an intent extra. None is the fallback for any unmatched code,
         * and it adds no fragment and no right menu.
         */
        KanWo("2"),
        TongZi("3"),
        PrivateMessage("4"),
        None("0");

        private String code;

        private MessageTabType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Scans the constants in declaration order and calls equals on the constant's own code, so
         * a null code matches nothing and returns None, just like any unlisted string.
         */
        public static MessageTabType fromCode(String code) {
            for (MessageTabType type : MessageTabType.values()) {
                if (type.getCode().equals(code)) {
                    return type;
                }
            }
            return MessageTabType.None;
        }
    }

    /** 几个Fragment在JPush activity中的类型标记 */
    private MessageTabType tabType;
    /** 当前显示的fragment */
    private Fragment currentFragment;

    /**
     * 解析传入参数
     */
    @Override
    protected void handleIntent(Intent intent) {
        // The base class handles the intent first, then the extra is mapped to a tab type, with
        // None as the default.
        super.handleIntent(intent);
        // 获取参数
        tabType = MessageTabType.fromCode(intent.getStringExtra("message.replace.fragment.type"));
    }

    /**
     * Override this method to add a container fragment or add more than one
     * fragment here
     */
    @Override
    protected void initViews() {
        super.initViews();

        // add fragements
        if (tabType == MessageTabType.KanWo) {// 看我
            // Each branch keeps its fragment in currentFragment so later right-menu clicks can
            // reach it. When tabType is None, no branch runs and currentFragment stays null.
            setActionBarTitle("谁看了我");
            currentFragment = new KanWoFragment();
            addFragmentToContainer(currentFragment);
        } else if (tabType == MessageTabType.TongZi) {// 通知
            setActionBarTitle("通知");
            currentFragment = new PushNoticFragment();
            addFragmentToContainer(currentFragment);
        } else if (tabType == MessageTabType.PrivateMessage) {// 私信
            setActionBarTitle("私信");
            currentFragment = new PrvChatFragment();
            addFragmentToContainer(currentFragment);
        }
    }

    @Override
    protected int getRightMenuIcon() {
        // Only the notification tab gets a right menu, and it starts with the edit string
        // resource. Every other tab returns 0.
        return tabType == MessageTabType.TongZi ? R.string.actionbar_right_edit : 0;
    }

    @Override
    public void onRightMenuClick(TextView menuView) {
        // The cast holds because currentFragment is a PushNoticFragment whenever tabType is
        // TongZi. The menu's current text tells the fragment whether to enter or leave edit mode.
        if (tabType == MessageTabType.TongZi) {
            ((PushNoticFragment) currentFragment).updateRightMenu(getPai9ActionBar().getRightMenuText());
        }
    }

    /**
     * 通知
     */
    public static class PushNoticFragment extends PullRefreshListViewFragment {

        /**
         * Recycles NotificationCell views. A non-null convertView is cast straight to
         * NotificationCell because this adapter only ever creates that type.
         */
        private static class PushNoticAdapter extends BaseModelAdapter<NotificationModel> {

            public PushNoticAdapter(Context context, List<NotificationModel> entryList) {
                super(context, entryList);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                NotificationCell view = (NotificationCell) (convertView == null ? new NotificationCell(mContext) : convertView);
                view.bindDataToCell(mEntryList.get(position));
                return view;
            }

        }

        /**
         * Holds the notification entries together with their checked, checkbox-visible and read
         * flags. The adapter and every click handler read and change this same list.
         */
        private MsgNotiProvider provider = new MsgNotiProvider();
        private PushNoticAdapter adapter;
        /** 编辑按钮 */
        private TextView selectAllView, flagReadView, deleteView, clearView;
        private View bottomBar;
        /**
         * True while the bottom bar is shown. It switches an item tap from opening the
         * notification to toggling its checkbox.
         */
        private boolean editMode = false;// 是否是编辑模式

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_message_noti;
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Pulling from the end loads further pages. Entering edit mode sets the mode to
            // DISABLED, and leaving edit mode restores this one.
            return PullToRefreshBase.Mode.PULL_FROM_END;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return provider;
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);

            selectAllView = (TextView) this.rootView.findViewById(R.id.tongzhi_selectall);
            flagReadView = (TextView) this.rootView.findViewById(R.id.tongzhi_flagred);
            deleteView = (TextView) this.rootView.findViewById(R.id.tongzhi_del);
            clearView = (TextView) this.rootView.findViewById(R.id.tongzhi_clear);
            bottomBar = this.rootView.findViewById(R.id.tongzhi_bottom);
            // The bottom bar starts hidden and is only shown by updateRightMenu when edit mode is
            // entered.
            bottomBar.setVisibility(View.GONE);// 默认不显示
            // listeners
            selectAllView.setOnClickListener(this);
            flagReadView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            clearView.setOnClickListener(this);

            // The adapter starts on the provider's entry list and is rebound through setupDataView
            // after each change.
            adapter = new PushNoticAdapter(getActivity(), provider.getEntryList());
            listView.setAdapter(adapter);
        }

        @Override
        public void onClick(View v) {
            if (v == selectAllView) {
                // Select-all only changes local flags and then redraws; no request is sent.
                provider.selectAll();
                setupDataView();
            } else if (v == flagReadView) {
                if (provider.isHaveSelect()) {
                    // Mark-read does not wait for the server. The request goes out with the
                    // selected ids, the local entries are flagged read at once, and edit mode is
                    // then left.
                    JsonRequest.post(ApiAction.ReadAllPush, RequestBuilder.withNotiId(provider.getSelectedIds()));
                    provider.flagCheckedToReaded();
                    setupDataView();
                    resetRightMenu();
                } else {
                    ToastUtil.show("您还没有选择，请选择");
                }
            } else if (v == deleteView) {
                if (provider.isHaveSelect()) {
                    // Delete waits for the server. Only onSuccess removes the local entries,
                    // leaves edit mode and reloads from the first page. On failure the selections
                    // stay as they were.
                    JsonRequest.post(ApiAction.DelAllPush, RequestBuilder.withNotiId(provider.getSelectedIds()), new SimpleResponseListener() {

                        // Set in onStart and nulled on dismiss, so a second dismiss call does
                        // nothing.
                        private Dialog loadingDialog;

                        @Override
                        public void onStart() {
                            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "删除中,请稍候...");
                        }

                        @Override
                        public void onFailure(String errResp, JSONObject result, FailureType error) {
                            dismissLoadingDialog();
                            ToastUtil.show("删除失败,请重试");
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            dismissLoadingDialog();
                            provider.removeSelected();
                            setupDataView();
                            resetRightMenu();
                            resetAndLoadData();
                        }

                        private void dismissLoadingDialog() {
                            // Skips the dismiss once the hosting activity is no longer alive,
                            // because the dialog was shown on that activity.
                            if (isActivityAlive() && loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        }

                    });
                } else {
                    ToastUtil.show("您还没有选择，请选择");
                }
            } else if (v == clearView) {
                if (provider.isHaveSelect()) {
                    // This request carries no ids, only the clear action. On success the
                    // provider's whole list is emptied before the reload.
                    JsonRequest.post(ApiAction.ClearNotifications, new SimpleResponseListener() {
                        private Dialog loadingDialog;

                        @Override
                        public void onStart() {
                            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "删除中,请稍候...");
                        }

                        @Override
                        public void onFailure(String errResp, JSONObject result, FailureType error) {
                            dismissLoadingDialog();
                            ToastUtil.show("删除失败,请重试");
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            dismissLoadingDialog();
                            provider.clearAll();
                            setupDataView();
                            resetRightMenu();
                            resetAndLoadData();
                        }

                        private void dismissLoadingDialog() {
                            if (isActivityAlive() && loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        }
                    });
                } else {
                    ToastUtil.show("您还没有选择，请选择");
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is read from the adapter passed into the callback, not by indexing the
            // provider list.
            NotificationModel model = (NotificationModel) parent.getAdapter().getItem(position);
            if (editMode) {
                // In edit mode a tap flips the entry's checked state, found by its id.
                provider.changeCheckedState(model.id, !model.isChecked);
                setupDataView();
            } else {
                AnalyticsUtil.onEvent("app_push_notification_click_detail");
                // Outside edit mode the entry is marked read locally before routing, so its cell
                // redraws as read. No request is sent from here.
                model.read = NotificationModel.MessageReadState.Readed.getStateCode();
                setupDataView();
                // 处理消息
                PushNotificationRouter.route(getActivity(), model.extras, BarStyle.Default, false);
            }
        }

        /**
         * 更新按钮状态
         */
        public void updateRightMenu(String menuText) {
            // Casts the host activity to BaseActionBarActivity to reach its action bar, so this
            // fragment expects that kind of host.
            Pai9ActionBar actionBar = ((BaseActionBarActivity) getActivity()).getPai9ActionBar();
            // Text equal to the edit label enters edit mode: the bottom bar appears, every
            // checkbox becomes visible, the menu switches to the done label and pulling is
            // disabled. Text equal to the done label undoes each step and resets the provider
            // state. Any other text changes nothing.
            if (ResourceUtil.getString(R.string.actionbar_right_edit).equals(menuText)) {
                editMode = true;
                bottomBar.setVisibility(View.VISIBLE);
                provider.setAllVisibleState(true);
                setupDataView();
                actionBar.setRightMenuText(R.string.actionbar_right_over);
                pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else if (ResourceUtil.getString(R.string.actionbar_right_over).equals(menuText)) {
                editMode = false;
                bottomBar.setVisibility(View.GONE);
                provider.resetState();
                setupDataView();
                actionBar.setRightMenuText(R.string.actionbar_right_edit);
                pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        }

        private void resetRightMenu() {
            // Leaves edit mode by passing the done label, exactly as if the user had tapped done.
            updateRightMenu(ResourceUtil.getString(R.string.actionbar_right_over));
        }

        /**
         * 重写这个方法刷新UI
         */
        @Override
        protected void setupDataView() {
            // A non-empty list rebinds the adapter. An empty one shows the empty view and asks the
            // push manager to recount unread items.
            if (!provider.getEntryList().isEmpty()) {
                adapter.setDataSource(provider.getEntryList());
            } else {
                showEmptyView();
                // 获取数据为空时清空数量
                PushMessageManager.getInstance().refreshUnreadCount();
            }
        }
    }

    /**
     * 看我
     */
    public static class KanWoFragment extends PullRefreshExpandViewFragment {

        /**
         * Groups viewers by date. It also handles avatar taps, reading the tapped viewer from the
         * view's tag.
         */
        private static class KanWoAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

            private ArrayList<MessageKanWoModel> groups;
            private Context context;

            public KanWoAdapter(Context context, ArrayList<MessageKanWoModel> groups) {
                super();
                this.context = context;
                this.setGroups(groups);
            }

            /**
             * Copies the given list into a new ArrayList, so later changes to the caller's list
             * stay unseen until the next call. A null argument becomes an empty list.
             */
            public void setGroups(ArrayList<MessageKanWoModel> groups) {
                if (groups == null) {
                    this.groups = new ArrayList<MessageKanWoModel>();
                } else {
                    this.groups = new ArrayList<MessageKanWoModel>(groups);
                    notifyDataSetChanged();
                }
            }

            @Override
            public int getGroupCount() {
                return groups.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return groups.get(groupPosition).data.size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return groups.get(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return groups.get(groupPosition).data.get(childPosition);
            }

            @Override
            public long getGroupId(int groupPosition) {
                // Group and child ids are simply their positions.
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
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_message_kanwo_group_cell, null);
                }
                ((TextView) convertView).setText(groups.get(groupPosition).date);
                return convertView;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                    ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_message_kanwo_child_cell, null);
                }

                CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.kanwo_icon);
                TextView nick = (TextView) convertView.findViewById(R.id.kanwo_nick);
                TextView time = (TextView) convertView.findViewById(R.id.kanwo_time);
                TextView intro = (TextView) convertView.findViewById(R.id.kanwo_intro);
                // 绑定数据
                MessageKanWoPushModel model = groups.get(groupPosition).data.get(childPosition);
                // Stores the model on the avatar so the shared onClick can tell which viewer was
                // tapped, even after the row is recycled for another viewer.
                icon.setTag(model);
                icon.setOnClickListener(this);
                // Falls back to the default user icon as the placeholder image.
                ImageLoader.displayImage(model.from.headPic, icon, R.drawable.png_common_usericon);
                nick.setText(model.from.nickname);
                time.setText(model.create_time);
                // 设置简介
                intro.setVisibility(View.GONE);
                // The intro line is shown only when the intro is non-empty and hidden otherwise,
                // so a recycled row never keeps another viewer's intro.
                if (!StringUtils.isEmpty(model.from.intro)) {
                    intro.setVisibility(View.VISIBLE);
                    intro.setText(model.from.intro);
                } else {
                    intro.setVisibility(View.GONE);
                }
                return convertView;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

            @Override
            public void onClick(View v) {
                MessageKanWoPushModel model = (MessageKanWoPushModel) v.getTag();
                // 进入用户的个人主页
                Bundle args = BundleFactory.defaultHomepageBundle(model.from.userId, model.from.userType);
                ActivityNavigator.startActivityClass(context, ActivityAction.Action_HomePageActivity, args);
            }

        }

        private KanWoAdapter adapter;
        private MsgKanwoProvider provider = new MsgKanwoProvider();

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            return PullToRefreshBase.Mode.PULL_FROM_END;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_common_pulltorefrsh_expandview;
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return provider;
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);
            // header
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_message_pullrefresh_headeview,
                    null);
            ((TextView) headerView.findViewById(R.id.message_headerview_title)).setText("点击头像即可进入对方个人主页");
            // The header is added before setAdapter is called, which ListView required on platform
            // versions before API 19.
            listView.addHeaderView(headerView);
            // create adapter
            adapter = new KanWoAdapter(getActivity(), provider.getEntryList());
            // Converts a 1 dp divider to pixels for the current screen density.
            listView.setDividerHeight(DensityUtil.dip2px(1.0F));
            listView.setDivider(ResourceUtil.getDrawable(R.drawable.gray));
            listView.setAdapter(adapter);
            // 分组不可点击收起
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the group click, so tapping a date never collapses
                    // its group.
                    return true;
                }
            });
        }

        /**
         * 重写这个方法刷新UI
         */
        @Override
        protected void setupDataView() {
            if (!provider.getEntryList().isEmpty()) {
                // Expands every group after each rebind. Together with the consumed group clicks,
                // all groups stay open.
                adapter.setGroups(provider.getEntryList());
                // 展开
                for (int i = 0; i < provider.getEntryList().size(); i++) {
                    listView.expandGroup(i);
                }
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * 私信
     */
    public static class PrvChatFragment extends PullRefreshListViewFragment implements ReadListener,
            MessageListener {

        /**
         * Same pattern as the notification adapter, with PrvChatCell views bound to session
         * models.
         */
        private static class PrvChatAdapter extends BaseModelAdapter<MessagePrvChatModel> {

            public PrvChatAdapter(Context context, List<MessagePrvChatModel> entryList) {
                super(context, entryList);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PrvChatCell view = (PrvChatCell) (convertView == null ? new PrvChatCell(mContext) : convertView);
                view.bindDataToCell(mEntryList.get(position));
                return view;
            }

        }

        /**
         * Exposes the chat sessions through getSessionList and serves directly as this fragment's
         * data provider.
         */
        private MsgPrvProvider provider = new MsgPrvProvider();
        private PrvChatAdapter adapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 注册监听器
            ChatSessionManager.getInstance().cancelChatNotification();// 取消聊天通知
            ChatSessionManager.getInstance().addMessageListener(this);
            ChatSessionManager.getInstance().addReadListener(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // 释放监听器
            ChatSessionManager.getInstance().removeMessageListener(this);
            ChatSessionManager.getInstance().removeReadListener(this);
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return provider;
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Pulling from the start reloads the list. loadData drops load-more events, so the
            // list is never paged.
            return PullToRefreshBase.Mode.PULL_FROM_START;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void initViews(ViewGroup viewGroup, Bundle savedInstanceState) {
            super.initViews(viewGroup, savedInstanceState);
            // create adapter
            adapter = new PrvChatAdapter(getActivity(), provider.getSessionList());
            listView.setAdapter(adapter);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MessagePrvChatModel messageModel = (MessagePrvChatModel) parent.getAdapter().getItem(position);
            // 进入私信界面
            Bundle data = null;
            // Compares the partner's id with the user loaded by loadKefuUserInfo. A match opens a
            // WithKeFuProduct chat with that loaded user. Otherwise a normal user chat opens with
            // the partner's info.
            if (AssetDataLoader.loadKefuUserInfo().userId.equals(messageModel.userInfoTo.userId)) {
                // 对方是自己时按客服会话处理
                UserInfoModel keFuModel = AssetDataLoader.loadKefuUserInfo();
                data = BundleFactory.chatBundle(ChatWithType.WithKeFuProduct, keFuModel);
            } else {
                data = BundleFactory.chatBundle(ChatWithType.WithUser, messageModel.userInfoTo);
            }
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, data);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            MessagePrvChatModel model = (MessagePrvChatModel) parent.getAdapter().getItem(position);
            showItemMenu(model);
            // Returning true consumes the long press so it does not also fire an item click.
            return true;
        }

        @Override
        protected void loadData(PageEventListener event, PageDataProvider.PageDataLoadEvent loadEvent) {
            // Turns every non-load-more event into a full reset and reload, so the session list is
            // always read as a whole.
            if (loadEvent != PageDataProvider.PageDataLoadEvent.LoadMoreData) {
                resetAndLoadData();
            }
        }

        /**
         * 重写这个方法刷新UI
         */
        @Override
        protected void setupDataView() {
            // A non-empty session list rebinds the adapter; an empty one shows the empty view.
            if (!provider.getSessionList().isEmpty()) {
                adapter.setDataSource(provider.getSessionList());
            } else {
                showEmptyView();
            }
        }

        @Override
        public void onMessage(ChatSessionModel sessionModel) {
            // Both callbacks reload through refreshOnUiThread, which posts the work to the UI
            // thread before any view is touched.
            refreshOnUiThread();
        }

        @Override
        public void onRead(String fromeUserId) {
            refreshOnUiThread();
        }

        /**
         * 长按菜单
         */
        private void showItemMenu(final MessagePrvChatModel model) {
            // Position 0 is delete and position 1 is cancel. onItemClick below depends on this
            // order.
            ArrayList<String> items = new ArrayList<String>();
            items.add("删除");
            items.add("取消");

            MenuListView listView = new MenuListView(getActivity());
            listView.setMenuList(items);
            // create dialog
            final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(listView);
            // The menu is shown at the bottom of the fragment's root view.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

            listView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {

                @Override
                public void onItemClick(int position) {
                    popupWindow.dismiss();
                    if (position == 0) {// 删除
                        // 清空会话
                        ChatSessionManager.getInstance().deleteContact(model.chat_userid);
                        resetAndLoadData();// 刷新
                    }
                }

                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                }
            });
        }

        /***
         * 刷新消息列表
         */
        private void refreshOnUiThread() {
            // Posts nothing once the hosting activity is no longer alive.
            if (isActivityAlive()) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        resetAndLoadData();
                    }
                });
            }
        }

    }

}
