/*
 * Shows the user's orders in four tabs by state: awaiting payment, awaiting shipment, awaiting
 * receipt, and all orders. Each tab is a pull-to-refresh list backed by its own OrderListProvider.
 * OrderTabFragment opens on the tab that matches the OrderState passed in the intent. Each tab
 * subclass fixes its own orderState and request type, while InnerTabBaseFragment holds the shared
 * loading, long-press deletion and per-cell actions. Before every load the tab writes its request
 * type into the provider. After a delete or a confirmed receipt, the order is removed from the
 * provider's entry list and the adapter is given that list again. Tapping a row opens the payment
 * page for the order number.
 */
package com.altanex.altanex.controlls.tabmine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.OrderListProvider;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.dialog.SelectAlertDialog;
import com.altanex.altanex.view.tabmine.OrderStateCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 我的订单页面
 */
public class MyOrderStatesActivity extends BaseActionBarActivity {

	/**
	 * 订单状态
	 */
	public enum OrderState {
		/**
		 * The constant order matters because OrderTabFragment finds the start tab by counting
		 * constants, so it must match getTitles and getFragmentClasses. reqType is the string each
		 * tab passes to the provider, and All uses "0".
		 */
		DaiFuKuan("1"), DaiFaHuo("2"), DaiShouHuo("3"), All("0");
		String reqType;

		private OrderState(String reqType) {
			this.reqType = reqType;

		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("我的订单");
		setContentFragment(new OrderTabFragment());
	}

	/**
	 * 订单状态列表Tab页
	 */
	public static class OrderTabFragment extends PageTabIndicatoFragment {

		/** 初始化选中的Tab项*/
		private OrderState selectedOrderState;

		@Override
		protected void handleIntent(Intent intent) {
			// This reads the same extra key that InnerTabBaseFragment reads. If the extra is
			// absent, this is null and the loop in initViews finds no match.
			selectedOrderState = (OrderState) intent.getSerializableExtra("activity.myorder.fragment.tab.type");
		}

		@Override
		protected String[] getTitles() {
			return new String[] { "待付款", "待发货", "待收货", "所有订单" };
		}

		@Override
		protected Class<?>[] getFragmentClasses() {
			return new Class<?>[] { DaiFuKuanFragment.class, DaiFaHuoFragment.class, DaiShouHuoFragment.class,
					AllFragment.class };
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			super.initViews(container, savedInstanceState);
			// 配置默认显示Tab项
			OrderState[] orderStates = OrderState.values();
			// Counts constants until one equals the requested state, so DaiShouHuo gives 2. With a
			// null or unmatched state, the loop counts all four and ends at 4.
			int tabItemPosition = 0;
			for (OrderState orderState : orderStates) {
				if (orderState == selectedOrderState) {
					break;
				}
				tabItemPosition++;
			}
			LogUtil.debug("tabItemPosition=" + tabItemPosition);
			viewPager.setCurrentItem(tabItemPosition);
		}

	}

	/**
	 * 1。待付款
	 */
	public static class DaiFuKuanFragment extends InnerTabBaseFragment {

		@Override
		protected void setupDataView() {
			// This must be set before super.setupDataView(), because cells in getView are bound
			// with the fragment's orderState.
			orderState=OrderState.DaiFuKuan;
			super.setupDataView();
			// This runs after the adapter has been rebound, so the notice reflects the provider's
			// current list. It also runs after a deletion, because onSuccess calls the overridden
			// setupDataView.
			if (orderProvider.getEntryList().isEmpty()) {
				showEmptyView("暂无待付款商品");
			}
		}

		@Override
		protected String getReqType() {
			return OrderState.DaiFuKuan.reqType;
		}

	}

	/**
	 * 2. 待发货
	 */
	public static class DaiFaHuoFragment extends InnerTabBaseFragment {

		@Override
		protected void setupDataView() {
			orderState = OrderState.DaiFaHuo;
			super.setupDataView();
			if (orderProvider.getEntryList().isEmpty()) {
				showEmptyView("暂无待发货商品");
			}
		}

		@Override
		protected String getReqType() {
			return OrderState.DaiFaHuo.reqType;
		}

	}

	/**
	 * 3。待收货
	 */
	public static class DaiShouHuoFragment extends InnerTabBaseFragment {

		@Override
		protected void setupDataView() {
			orderState=OrderState.DaiShouHuo;
			super.setupDataView();
			if (orderProvider.getEntryList().isEmpty()) {
				showEmptyView("暂无待收货商品");
			}
		}

		@Override
		protected String getReqType() {
			return OrderState.DaiShouHuo.reqType;
		}

	}

	/**
	 * 4. 所有订单
	 */
	public static class AllFragment extends InnerTabBaseFragment {
		@Override
		protected void setupDataView() {
			orderState = OrderState.All;
			super.setupDataView();
			if (orderProvider.getEntryList().isEmpty()) {
				showEmptyView("暂无任务商品");
			}
		}

		@Override
		protected String getReqType() {
			return OrderState.All.reqType;
		}

	}

	/**
	 * 商品视图
	 */
	public abstract static class InnerTabBaseFragment extends PullRefreshListViewFragment {
		/** 订单状态*/
		protected OrderState orderState;
		/**订单列表*/
		protected OrderListProvider orderProvider = new OrderListProvider();
		/**
		 * Created in initViews, and setupDataView dereferences it, so setupDataView must not run
		 * before initViews.
		 */
		protected OrderAdapter orderAdapter;

		@Override
		protected void handleIntent(Intent intent) {
			// This is only the value from the intent; each subclass replaces it with its own
			// constant in setupDataView, before cells are bound with it.
			orderState=(OrderState)intent.getSerializableExtra("activity.myorder.fragment.tab.type");
			LogUtil.debug("myOrderFragmentTabType ="+orderState +" in InnerTabBaseFragment ");
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// This gives the provider an initial type from this tab's getReqType(). loadDataIfNeeded
			// sets it again before every request.
			orderProvider.setReqType(getReqType());
		}

		@Override
		protected PageDataProvider createDataProvider() {
			// Returns the same provider the adapter wraps, so pages loaded by the base class land
			// in the list the adapter shows.
			return getNetworkProvider();
		}

		/**订单列表的数据源*/
		protected PageDataNetworkProvider getNetworkProvider() {
			return orderProvider;
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			// Loads only when the tab becomes visible, so a tab that is never opened sends no
			// request.
			return FragmentLoadMode.OnFragmentVisible;
		}

		@Override
		protected void initViews(ViewGroup _tView, Bundle _savedInstanceState) {
			super.initViews(_tView, _savedInstanceState);
			orderAdapter = new OrderAdapter(getActivity(), orderProvider.getEntryList()); // 设置适配器
			listView.setAdapter(orderAdapter);
		}
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// The cast expects every adapter item to be a PaymentOrderModel. Returning true
			// consumes the long press.
			PaymentOrderModel order = (PaymentOrderModel) parent.getAdapter().getItem(position);
			showItemMenu(order);
			return true;
		}

		/**长按列表项，删除*/
		private void showItemMenu(final PaymentOrderModel order) {
			// The menu is positional: index 0 deletes, and index 1 only closes the popup.
			ArrayList<String> menuResidList = new ArrayList<String>();
			menuResidList.add("删除");
			menuResidList.add("取消");

			MenuListView menuPie = new MenuListView(getActivity());
			menuPie.setMenuList(menuResidList);

			final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuPie);
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

			menuPie.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
				@Override
				public void onItemClick(int position) {
					popupWindow.dismiss();
					if (position == 0) {
						deleteOrder(order);
					}
				}

				@Override
				public void onCancel() {
					popupWindow.dismiss();
				}
			});
		}

		/**
		 * Posts {"id": order.id} and changes the local list only on success. If building the JSON
		 * throws, the trace is printed and no request is sent.
		 */
		private void deleteOrder(final PaymentOrderModel order) {
			JSONObject param = new JSONObject();
			try {
				param.put("id", order.id);
				JsonRequest.post(ApiAction.OrderDelete, param, new SimpleResponseListener() {
					// Created in onStart and dismissed on success or failure. Setting it to null
					// after dismissal keeps a second dismissDialog call from acting again.
					private Dialog loadingDialog;

					@Override
					public void onSuccess(JSONObject response) {
						dismissDialog();
						// setupDataView dispatches to the subclass, so the tab's empty notice
						// appears when its last order is deleted.
						InnerTabBaseFragment.this.orderProvider.getEntryList().remove(order);
						InnerTabBaseFragment.this.setupDataView();
					}

					@Override
					public void onStart() {
						loadingDialog = DialogUtils.showLoadingDialog(InnerTabBaseFragment.this.getActivity(),
								"删除中,请稍候...", false, false);
					}

					@Override
					public void onFailure(String errMessage, JSONObject response, FailureType error) {
						dismissDialog();
						ToastUtil.show(errMessage);
					}

					private void dismissDialog() {
						// Skips dismissal once the hosting activity is no longer alive.
						if (InnerTabBaseFragment.this.isActivityAlive() && loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void setupDataView() {
			// Hands the adapter the provider's current entry list. This is how loads, deletions
			// and receipts reach the screen.
			orderAdapter.setDataSource(orderProvider.getEntryList());// 为ListView添加数据
		}

		/**
		 * 已加载过数据时，列表刷新。
		 */
		@Override
		public void onResume() {
			super.onResume();
			// The first resume, before any data has loaded, skips this. Later resumes, such as
			// returning from the payment page, reload the list.
			if (orderProvider != null && orderProvider.isDataLoaded()) {
				refreshData();
			}
		}

		/**
		 * 请求前设置当前Tab的订单类型
		 */
		@Override
		protected void loadDataIfNeeded() {
			if (orderProvider != null) {
				// Each tab has its own provider, and this keeps that provider's request type tied
				// to the tab on every load, including refreshes.
				orderProvider.setReqType(getReqType());
				super.loadDataIfNeeded();
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PaymentOrderModel order = (PaymentOrderModel) parent.getAdapter().getItem(position);
			// Navigation is keyed by order_no, while deletion sends the model's id.
			Bundle bundle = BundleFactory.payOrderIdBundle(order.order_no);
			ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaimaiPaymentActivity, bundle);
		}

		/**派生类，分别提供订单状态*/
		protected abstract String getReqType();

		/**
		 * 订单列表适配器
		 */
		private class OrderAdapter extends BaseModelAdapter<PaymentOrderModel> {
			/** Cell点击事件派发回调*/
			private OrderStateCell.OrderCellItemClick itemClickListener = new OrderStateCell.OrderCellItemClick() {
				@Override
				public void onCellItemClick(PaymentOrderModel order) {
					ActivityNavigator.startActivityClass(InnerTabBaseFragment.this.getActivity(),
							ActivityAction.Action_PaimaiPaymentActivity,
							BundleFactory.payOrderIdBundle(order.order_no));
				}

				@Override
				public void onCellStateClick(final PaymentOrderModel order) {
					// The order's state code is mapped through valueOfPayState. Awaiting shipment
					// sends a shipping reminder, awaiting receipt asks for confirmation, and any
					// other state does nothing.
					if (PaymentOrderModel.PayStateEnum.DaiFaHuo
							== PaymentOrderModel.PayStateEnum.valueOfPayState(order.state)) {
						// 待发货
						JsonRequest.post(ApiAction.AlarmFaHuo, RequestBuilder.withOrderNo(order.order_no),
								new SimpleResponseListener() {
							@Override
							public void onSuccess(JSONObject response) {
								ToastUtil.show("已催单");
							}
						});

					} else if (PaymentOrderModel.PayStateEnum.DaiShouHuo
							== PaymentOrderModel.PayStateEnum.valueOfPayState(order.state)) {
						// 待收货：点击确认收货
						final SelectAlertDialog dialog = DialogUtils.showSelectAlertDialog(
								InnerTabBaseFragment.this.getActivity(), "确认收货",
								"您已收到订单中的所有商品?", SelectAlertDialog.ActionButtonText.OrderConfrim);
						// The left button only closes the dialog. The right button closes it and
						// then posts ConfirmReceive with the order number.
						dialog.setSelectActionCallback(new SelectAlertDialog.ISelectActionCallback() {
							@Override
							public void onActionLeft() {
								dialog.dismiss();
							}

							@Override
							public void onActionRight() {
								dialog.dismiss();

								JsonRequest.post(ApiAction.ConfirmReceive, RequestBuilder.withOrderNo(order.order_no),
										new SimpleResponseListener() {
											@Override
											public void onSuccess(JSONObject response) {
												ToastUtil.show("收货成功");
												// The confirmed order is removed and the adapter
												// rebound at once, and then refreshData reloads the
												// list from the server.
												InnerTabBaseFragment.this.orderProvider.getEntryList().remove(order);
												OrderAdapter.this.setDataSource(InnerTabBaseFragment.this.orderProvider.getEntryList());
												InnerTabBaseFragment.this.refreshData();
											}
										});
							}
						});
					}
				}
			};

			public OrderAdapter(Context _context, List<PaymentOrderModel> _models) {
				super(_context, _models);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled cell when there is one. Rebinding the data and the listener
				// on every call keeps a reused cell from showing the previous order.
				if (convertView == null) {
					convertView = new OrderStateCell(mContext);
				}
				OrderStateCell cell = (OrderStateCell) convertView;

				PaymentOrderModel orderModel = mEntryList.get(position);
				cell.bindDataToCell(InnerTabBaseFragment.this.orderState, orderModel);
				cell.setOrderCellItemClickListenr(itemClickListener);
				return convertView;
			}

		}

	}

}
