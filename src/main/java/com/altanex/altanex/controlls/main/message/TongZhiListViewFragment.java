/*
 * Lists push notifications and offers an edit mode toggled from the host's right menu button.
 * handleRightMenuClick compares the button's text with the edit and done labels. Edit shows
 * checkboxes and the bottom bar and disables pull refresh, and done clears the selection, hides
 * the bar and restores pull-from-end. In edit mode, taps toggle an item's check, and the bottom
 * bar selects all, marks the selected items read or deletes them. Outside edit mode, a tap marks
 * the item read locally and routes through its extras.
 */
package com.altanex.altanex.controlls.main.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.gallery.PushNotificationRouter;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.models.message.NotificationModel.MessageReadState;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.message.NotificationDataNetworkProvider;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.Pai9ActionBar;

/**
 * 通知的Fragment
 * 
 */
public class TongZhiListViewFragment extends PullRefreshListViewFragment {

	@Override
	protected PageDataProvider createDataProvider() {
		return getNetworkProvider();
	}

	/**
	 * 界面视图初始化(可被子类重写)
	 * 
	 * @param container
	 *            传入的视图容器
	 * @param savedInstanceState
	 *            Activity的存储信息
	 */
	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		super.initViews(container, savedInstanceState);
		// 初始化底部视图
		selectAllView = (TextView) rootView.findViewById(R.id.tongzhi_selectall);
		flagReadView = (TextView) rootView.findViewById(R.id.tongzhi_flagred);
		deleteView = (TextView) rootView.findViewById(R.id.tongzhi_del);
		// The bar starts hidden and is shown only in edit mode.
		bottomBar = rootView.findViewById(R.id.tongzhi_bottom);
		bottomBar.setVisibility(View.GONE);
		// 设置点击监听
		selectAllView.setOnClickListener(this);
		flagReadView.setOnClickListener(this);
		deleteView.setOnClickListener(this);

		// 视图初始化
		adapter = new NotificationAdapter(getActivity(), provider.getEntryList());
		listView.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_tongzhilist;
	}

	/**
	 * 当右侧菜单按钮被点击时执行的操作
	 * 
	 * @param rightButtonText
	 *            右侧菜单项的文本
	 */
	public void handleRightMenuClick(String rightButtonText) {
		Pai9ActionBar actionBar = ((BaseActionBarActivity) getActivity()).getPai9ActionBar();
		// The mode is chosen by matching the button's current text rather than by editMode, so
		// text matching neither label changes nothing.
		if (ResourceUtil.getString(R.string.actionbar_right_edit).equals(rightButtonText)) {
			// 显示CheckBox列表
			editMode = true;
			// 显示底部编辑菜单
			bottomBar.setVisibility(View.VISIBLE);
			// 显示CheckBox
			provider.setAllVisibleState(true);
			setupDataView();
			// 修改菜单按钮为“完成”
			actionBar.setRightMenuText(R.string.actionbar_right_over);
			// 设置列表不可刷新
			pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else if (ResourceUtil.getString(R.string.actionbar_right_over).equals(rightButtonText)) {
			// 隐藏CheckBox列表
			editMode = false;
			// 隐藏底部编辑菜单
			bottomBar.setVisibility(View.GONE);
			// 重置CheckBox状态
			provider.resetState();
			setupDataView();
			// 修改菜单按钮为“编辑”
			actionBar.setRightMenuText(R.string.actionbar_right_edit);
			// 设置列表可刷新
			pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView() {
		if (!provider.getEntryList().isEmpty()) {
			adapter.setDataSource(provider.getEntryList());
		} else {
			showDefaultEmptyView();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == selectAllView) {
			// 全选
			provider.selectAll();
			setupDataView();
		} else if (v == flagReadView) {
			// 标记为已读
			if (provider.isHaveSelect()) {
				// The read flag is set locally right after the request is sent, without waiting
				// for its result, and resetRightMenuText then leaves edit mode.
				JsonRequest.post(ApiAction.ReadAllPush, RequestBuilder.withNotiId(provider.getSelectedIds()));
				provider.flagCheckedToReaded();
				setupDataView();
				resetRightMenuText();
			} else {
				ToastUtil.show("您还没有选择，请选择");
			}
		} else if (v == deleteView) {
			// 删除当前选中的记录
			if (provider.isHaveSelect()) {
				// Unlike marking read, nothing changes locally here; the response goes to
				// TongZhiDeleteCallback, which is given this fragment.
				JsonRequest.post(ApiAction.DelAllPush, RequestBuilder.withNotiId(provider.getSelectedIds()), new TongZhiDeleteCallback(this));
			} else {
				ToastUtil.show("您还没有选择，请选择");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NotificationModel item = (NotificationModel) parent.getAdapter().getItem(position);
		if (editMode) {
			// In edit mode a tap flips the item's check through the provider by id; for example,
			// an unchecked item becomes checked.
			this.provider.changeCheckedState(item.id, !item.isChecked);
			setupDataView();
		} else {
			// 统计点击事件
			AnalyticsUtil.trackEvent("app_push_notification_click_detail");
			// 首先将通知标记为已读
			item.read = MessageReadState.Readed.getStateCode();
			setupDataView();
			// 执行跳转操作
			PushNotificationRouter.route(getActivity(), item.extras, BarStyle.Default, false);
		}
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

	// 重置右侧菜单为编辑，并重置列表的显示状态
	final void resetRightMenuText() {
		// Passing the done label runs the exit-edit branch, which also resets the button to the
		// edit label.
		handleRightMenuClick(ResourceUtil.getString(R.string.actionbar_right_over));
	}

	NotificationDataNetworkProvider provider = new NotificationDataNetworkProvider();
	private TextView selectAllView;// 全选
	private TextView flagReadView;// 标记为已读
	private TextView deleteView;// 删除
	private View bottomBar;// 底部的编辑菜单
	private NotificationAdapter adapter;// 适配器
	/**
	 * Read in onItemClick to choose between toggling a check and opening the notification; it is
	 * set only in handleRightMenuClick.
	 */
	private boolean editMode = false;// 表示当前页面是否是编辑模式，默认是非编辑模式
}
