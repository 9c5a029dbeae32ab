/*
 * Lets the user pick a ticket for an order, type a code, or clear the ticket. The fragment loads
 * the order's tickets through a network provider into a pull-to-refresh list. Tapping a row marks
 * it checked, refreshes the list and shows a bottom popup menu whose callback can apply that
 * ticket. The right action-bar button posts a cleared ticket and closes the screen.
 */
package com.altanex.altanex.controlls.pay;

import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.pay.TicketModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.YouHuiTicketNetworkProvider;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.MenuListView;
import java.util.ArrayList;
import org.json.JSONObject;

public class YoHuiTicketActivity extends BaseActionBarActivity {

	/**
	 * The single fragment, added on initViews and also reached by the right menu click.
	 */
	private YoHuiTicketActivity.TicketFragment ticketFragment = new YoHuiTicketActivity.TicketFragment();

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("优惠");
		addFragmentToContainer(ticketFragment);
	}

	@Override
	protected int getRightMenuText() {
		return R.string.actionbar_right_unuse_youhuiticket;
	}

	@Override
	public void onRightMenuClick(TextView rightmenuText) {
		// 不使用优惠券
		ticketFragment.clearTicket();
	}

/**
 * List fragment holding the order id and the ticket adapter, with all ticket requests for that
 * order.
 */
public static class TicketFragment extends PullRefreshListViewFragment {

	/** 优惠券列表网络连接对象 */
	YouHuiTicketNetworkProvider ticketProvider = new YouHuiTicketNetworkProvider();
	/** 订单号 */
	private String orderId;

	private EditText codeEdit;

	private Button useCodeButton;

	private TicketListAdapter ticketAdapter;

	/**
	 * Static package entry point into the private useTicket, so helper classes in this package can
	 * apply a ticket.
	 */
	static void applyTicket(YoHuiTicketActivity.TicketFragment fragment, TicketModel ticket) {
		fragment.useTicket(ticket);
	}

	@Override
	protected PageDataProvider createDataProvider() {
		return getNetworkProvider();
	}

	@Override
	protected void handleIntent(Intent intent) {
		// Must run before onCreate, which passes orderId to the provider.
		orderId = intent.getStringExtra("pay.order.id");
	}

	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		super.initViews(container, savedInstanceState);

		codeEdit = (EditText) rootView.findViewById(R.id.ticket_code_edit);
		useCodeButton = (Button) rootView.findViewById(R.id.ticket_code_use);
		// The fragment is the click listener, and onClick reacts only to this button.
		useCodeButton.setOnClickListener(this);
		
		ticketAdapter = new TicketListAdapter(getActivity(), ticketProvider.getEntryList());
		listView.setAdapter(ticketAdapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pay_yohuiticket;
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		// Data loads when the fragment starts.
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView() {
		// Rebinds the adapter to the provider's current list after a load or a checked-state
		// change.
		ticketAdapter.setDataSource(ticketProvider.getEntryList());
	}

	@Override
	public void onClick(View v) {
		if (v == useCodeButton) {
			String code = codeEdit.getText().toString();
			useTicketCode(code);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ticketProvider.setOrderNo(orderId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The ticket is taken from the adapter by position. Its id is marked checked in the
		// provider, and the list is refreshed so the mark shows before the menu opens.
		TicketModel clickTicket = (TicketModel) parent.getAdapter().getItem(position);
		ticketProvider.setCheckedState(clickTicket.id);
		setupDataView();// 刷新列表
		// 显示菜单
		showTicketMenu(clickTicket);
	}

	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		// Only pull-down refresh is enabled, with no pull-up paging.
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	protected PageDataNetworkProvider getNetworkProvider() {
		return ticketProvider;
	}

	public void clearTicket() {
		// Sends a ticket id of 0 for the order without a response listener. The screen finishes at
		// once, without waiting for the reply.
		JSONObject param = RequestBuilder.withDid(orderId, "0");
		JsonRequest.post(ApiAction.UserYouHuiTicket, param);
		finish2();
	}

	private void showTicketMenu(TicketModel clickTicket) {
		ArrayList<String> menuList = new ArrayList<String>();
		menuList.add("使用优惠券");
		menuList.add("取消");
		MenuListView menuView = new MenuListView(getActivity());
		menuView.setMenuList(menuList);
		// The popup shows at the bottom of rootView. The menu callback gets both the popup and the
		// ticket, so it can close the popup and apply the ticket.
		PopupWindow popupWindow = PopupFactory.createPopupWindow(menuView);
		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		menuView.setMenuViewClickCallback(new TicketMenuCallback(this, popupWindow, clickTicket));
	}

	private void useTicket(TicketModel clickTicket) {
		// The request sends the ticket's id for the order, and TicketUseCallback handles the
		// reply.
		JSONObject param = RequestBuilder.withDid(orderId, clickTicket.id);
		JsonRequest.post(ApiAction.UserYouHuiTicket, param, new TicketUseCallback(this));
	}

	private void useTicketCode(String code) {
		// An empty code only shows a toast and sends no request.
		if (StringUtils.isEmpty(code)) {
			ToastUtil.show("CODE不能为空");
			return;
		}
		JSONObject param = RequestBuilder.withCode(orderId, code);
		JsonRequest.post(ApiAction.UserYouHuiTicketCode, param, new CouponCodeCallback(this));
	}

}
}
