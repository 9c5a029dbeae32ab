/*
 * Callback for the coupon-use request. It shows a loading dialog when the request starts and
 * closes it on either outcome. On success it shows a toast, broadcasts the coupon-change action
 * and finishes the ticket page. On failure it resets the check state, redraws the list and shows a
 * toast that includes the server message.
 */
package com.altanex.altanex.controlls.pay;

import android.app.Dialog;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.pay.YoHuiTicketActivity.TicketFragment;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

/**
 * 优惠券使用请求回调类
 */
class TicketUseCallback extends SimpleResponseListener {
	// 所属的fragment实例
	final TicketFragment	fragment;
	// dialog实例引用
	private Dialog			loadingDialog;

	// Constructor
	TicketUseCallback(TicketFragment fragment) {
		this.fragment = fragment;
	}

	// 销毁对话框
	private void dismissLoading() {
		// The dialog is dismissed only while the activity is alive, and the field is cleared so a
		// repeat call does nothing.
		if (fragment.isActivityAlive() && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onFailure(String msg, JSONObject response, FailureType type) {
		dismissLoading();
		// Resetting the selection before redrawing keeps the rejected ticket from still showing as
		// checked.
		fragment.ticketProvider.resetCheckState();
		fragment.setupDataView();
		ToastUtil.show("使用失败" + msg + "请重试");
	}

	@Override
	public void onStart() {
		loadingDialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "优惠券使用中,请稍候...");
	}

	@Override
	public void onSuccess(JSONObject response) {
		dismissLoading();
		ToastUtil.show("使用成功");
		// 发送优惠券变更广播
		LocalBroadcasts.sendAction("action.yohui.ticket");
		// 销毁此页面
		fragment.finish2();
	}
}
