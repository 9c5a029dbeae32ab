/*
 * Shows private-message chat sessions and keeps the list current. onCreate clears the chat
 * notification and registers with ChatSessionManager for new messages and read changes, and
 * onDestroy removes both registrations. Each of these callbacks posts a list refresh onto the UI
 * thread. Loading ignores load-more events, so only the first load and pull-down refresh reload
 * the sessions. Tapping a session opens a private chat, using a separate chat type for the account
 * returned by AssetDataLoader.loadKefuUserInfo, and a long press offers deletion.
 */
package com.altanex.altanex.controlls.main.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.ReadListener;
import com.altanex.altanex.manager.MessageListener;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;
import com.altanex.altanex.providers.message.SessionUserListProvider;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.view.MenuListView;

import java.util.ArrayList;

/**
 * 私信会话的Fragment，提供显示列表
 * 
 */
public class PrvSessionListViewFragment extends PullRefreshListViewFragment implements ReadListener, MessageListener {

	@Override
	protected PageDataProvider createDataProvider() {
		// This is the same provider the adapter reads, so data loaded by the base class is what
		// the list shows.
		return sessionProvider;
	}

	@Override
	protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);
		// 视图初始化
		adapter = new PrvSessionAdapter(getActivity(), sessionProvider.getSessionList());
		listView.setAdapter(adapter);
	}

	@Override
	protected void loadData(PageEventListener pageEventListener, PageDataLoadEvent event) {
		// Load-more events do nothing, so no paging happens; the pull mode is PULL_FROM_START to
		// match.
		if (event != PageDataLoadEvent.LoadMoreData) {
			// 刚进入页面或者进行下拉刷新数据时执行
			refreshData();
		}
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView() {
		if (!sessionProvider.getSessionList().isEmpty()) {
			adapter.setDataSource(sessionProvider.getSessionList());
		} else {
			showDefaultEmptyView();
		}
	}

	@Override
	protected Mode getPullMode() {
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消聊天通知+注册数据更改监听
		ChatSessionManager.getInstance().cancelChatNotification();
		// Registration here pairs with removal in onDestroy; without that removal the manager
		// would keep calling a destroyed fragment.
		ChatSessionManager.getInstance().addMessageListener(this);
		ChatSessionManager.getInstance().addReadListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 移除数据更改监听
		ChatSessionManager.getInstance().removeMessageListener(this);
		ChatSessionManager.getInstance().removeReadListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChatSessionModel item = (ChatSessionModel) parent.getAdapter().getItem(position);
		Bundle bundle;
		// The service profile is loaded twice, once to compare ids and once to build the bundle;
		// equals is called on the loaded id, so that id must not be null.
		if (AssetDataLoader.loadKefuUserInfo().userId.equals(item.userInfoTo.userId)) {
			UserInfoModel kefuUserInfo = AssetDataLoader.loadKefuUserInfo();
			// Service chats use the WithKeFuProduct type and pass null as the third argument;
			// other chats pass the session partner.
			bundle = BundleFactory.chatBundle(ChatWithType.WithKeFuProduct, kefuUserInfo, null);
		} else {
			bundle = BundleFactory.chatBundle(ChatWithType.WithUser, item.userInfoTo);
		}
		ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, bundle);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ChatSessionModel item = (ChatSessionModel) parent.getAdapter().getItem(position);
		showItemMenu(item);
		// Returning true consumes the long press, so onItemClick does not fire as well.
		return true;// 不再执行单击事件
	}

	// 显示会话列表Item的操作菜单
	private void showItemMenu(ChatSessionModel item) {
		ArrayList<String> dataList = new ArrayList<String>();
		dataList.add("删除");
		dataList.add("取消");
		MenuListView menuView = new MenuListView(getActivity());
		menuView.setMenuList(dataList);
		PopupWindow popWindow = PopupFactory.createPopupWindow(menuView);
		// Unlike the message board menu, this popup sits at the bottom of the root view.
		popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);// 显示在最底部
		menuView.setMenuViewClickCallback(new PrvSessionMenuCallback(this, popWindow, item));
	}

	private PrvSessionAdapter adapter;// 会话列表适配器
	private SessionUserListProvider sessionProvider = new SessionUserListProvider();

	// 当数据发生更改时，刷新会话列表 (此方法可能不在UI线程中被调用，故作特殊处理)
	private void refreshSessionList() {
		if (isActivityAlive()) {
			// Callbacks may arrive off the UI thread, so the refresh is posted to it, and the
			// alive check skips it once the activity is gone. Both listener callbacks take this
			// path whatever model or id they receive.
			getActivity().runOnUiThread(new PrvSessionRefreshTask(this));
		}
	}

	@Override
	public void onMessage(ChatSessionModel model) {
		refreshSessionList();
	}

	@Override
	public void onRead(String id) {
		refreshSessionList();
	}
}
