/*
 * Handles the pay-confirm click for a special-sale order. It first checks that all six shipping
 * fields in the fragment's address view are non-empty. If so, it builds the order-payment
 * parameters from the order id, the selected pay platform's type, the address and the remark. It
 * then asks the fragment to start the payment with the selected platform.
 */
package com.altanex.altanex.controlls.pay;

import com.altanex.altanex.controlls.pay.TemaiPayActivity.PayFragment;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.pay.PayConfirmView.PayViewCallback;

import org.json.JSONObject;

/**
 * 特卖支付确认回调
 */
class TemaiGoPayCallback implements PayViewCallback {
	TemaiGoPayCallback(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGoPayClick() {
		// 进行前台数据合法性验证，收货信息不能为空
		if (StringUtils.isEmpty(fragment.addressView.getExtraCity()) || StringUtils.isEmpty(fragment.addressView.getExtraDetail()) || StringUtils.isEmpty(fragment.addressView.getExtraDis())
				|| StringUtils.isEmpty(fragment.addressView.getExtraName()) || StringUtils.isEmpty(fragment.addressView.getExtraPhone()) || StringUtils.isEmpty(fragment.addressView.getExtraProvice())) {
			// If any one of city, detail, district, name, phone or province is empty, the flow
			// stops here with a toast and no request is sent.
			ToastUtil.show("请补全收货信息");
		} else {
			// 收货信息完整,继续进行支付流程
			// 按照平台和支付方式组织json参数上传入支付接口
			JSONObject params = RequestBuilder.withOrderPayment(fragment.orderId, // 订单id
					fragment.bankView.getCurrentPayPlatfrom().getType(), // 支付平台
					"0", // 支付方式
					fragment.addressView.getExtraPhone(), // 电话
					fragment.addressView.getExtraName(), // 姓名
					fragment.addressView.getExtraProvice(), // 省
					fragment.addressView.getExtraCity(), // 市
					fragment.addressView.getExtraDis(), // 区
					fragment.addressView.getExtraDetail(), // 详情
					fragment.remarkEdit.getText().toString() // 留言
					);
			// The selected platform object is passed in as well as its type inside params, so the
			// fragment can act on the platform directly.
			fragment.startPay(ApiAction.StartNewPay, fragment.bankView.getCurrentPayPlatfrom(), params); // 开始支付
		}
	}

	// 持有外部类的实例
	final PayFragment	fragment;
}
