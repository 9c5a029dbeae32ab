/*
 * Lists the message-board entries of the current user and lets the user act on one entry. onCreate
 * keys the provider to the current user's id and type, and the base class loads pages on fragment
 * start and on pulls from the bottom. setupDataView feeds those entries to the adapter. Tapping an
 * entry opens a popup menu under the activity's action bar, and a LiuYanMenuCallback receives the
 * fragment, popup and entry. The package-level methods showReplyDialog, reportMessage and
 * deleteMessage carry out reply, report and delete.
 */
package com.altanex.altanex.controlls.main.message;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.LiuYanListAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.homepage.LiuYanListDataNetworkProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.homepage.MessageAddDialogView;

import java.util.ArrayList;

/**
 * 此类描述的是：留言板(留言的列表页面)
 */
public class LiuYanListViewFragment extends PullRefreshListViewFragment {

	@Override
	protected PageDataProvider createDataProvider() {
		return getNetworkProvider();
	}

	@Override
	protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
		super.initViews(rootView, savedInstanceState);
		// 添加提示信息到列表顶部
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_message_pullrefresh_headeview, null);
		// Unlike the visitor screen, this header keeps whatever text its layout defines.
		listView.addHeaderView(headerView);
		// 视图初始化
		adapter = new LiuYanListAdapter(getActivity(), provider.getEntryList());
		listView.setAdapter(adapter);
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView() {
		if (!provider.getEntryList().isEmpty()) {
			showEmptyView();
			adapter.setDataSource(provider.getEntryList());
		} else {
			showDefaultEmptyView();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化留言板数据提供者
		UserInfoModel userInfo = UserManager.getInstance().getUserInfo();
		// The request is keyed by the current user's id and type, read once here at creation
		// before any load runs.
		provider.setReqUserId(userInfo.userId);
		provider.setReqUserType(userInfo.userType);
		provider.setReqVisitorId("");
		provider.setReqVisitorType("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter the list passes in, which accounts for the header row; a
		// null item, such as the header, opens no menu.
		MessageBoardModel item = (MessageBoardModel) parent.getAdapter().getItem(position);
		if (item != null) {
			showItemMenu(item);
		}
	}

	// 显示留言列表Item微功能菜单
	private void showItemMenu(MessageBoardModel item) {
		// Menu labels in order: reply, report this user, delete, cancel.
		ArrayList<String> dataList = new ArrayList<String>();
		dataList.add("回复");
		dataList.add("举报该用户");
		dataList.add("删除");
		dataList.add("取消");
		MenuListView menuView = new MenuListView(getActivity());
		menuView.setMenuList(dataList);
		PopupWindow popWindow = PopupFactory.createPopupWindow(menuView);
		// Casting the host to MessageActivity means this fragment only works inside that activity;
		// the popup appears under its action bar.
		popWindow.showAsDropDown(((MessageActivity) getActivity()).getPai9ActionBar());// 显示在留言板页面标题下方
		menuView.setMenuViewClickCallback(new LiuYanMenuCallback(this, popWindow, item));
	}

	@Override
	protected Mode getPullMode() {
		return PullToRefreshBase.Mode.PULL_FROM_END;
	}

	/**
	 * 获取自定义类型的 PageDataProvider
	 * 
	 * @return 返回对应的PageDataProvider
	 */
	protected PageDataNetworkProvider getNetworkProvider() {
		return provider;
	}

	LiuYanListDataNetworkProvider provider = new LiuYanListDataNetworkProvider();
	private LiuYanListAdapter adapter;// 适配器

	// 显示回复视图
	void showReplyDialog(MessageBoardModel item) {
		MessageAddDialogView addView = new MessageAddDialogView(getActivity());
		// Prefills the reply with "@", the sender's nickname and a space; for example, a nickname
		// nick gives "@nick ".
		addView.setDefaultContent("@" + item.from.nickname + " ");
		PopupWindow popupWindow = PopupFactory.createPopupWindow(addView);
		// Anchored at the bottom of the fragment's root view; the callback receives both the popup
		// and the entry being answered.
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		addView.setViewClickCallback(new LiuYanReplyCallback(this, popupWindow, item));
	}

	// 举报
	final void reportMessage(MessageBoardModel messageItem) {
		ReportHelper.report(messageItem.id, ReportType.ReportLiuYanContent);
	}

	// 删除当前留言
	final void deleteMessage(MessageBoardModel item) {
		// The delete request is sent without a callback, and the entry is removed locally at once,
		// so the list does not wait for the server's answer.
		JsonRequest.post(ApiAction.DeleteMessage, RequestBuilder.withMsgId(item.id));
		provider.removeMessage(item.id);
		// The adapter is updated directly rather than through setupDataView, so no empty-list
		// check runs here.
		adapter.setDataSource(provider.getEntryList());
	}

}
