/*
 * Base for order payment screens: a subclass supplies the fragment, and the activity shows it and
 * forwards every activity result to it. PayBaseFragment.startPay posts payment parameters; when
 * the response's pay object has order_no it hands that object to PayManager to open the external
 * payment, otherwise it treats the order as paid at once. The payment outcome comes back through
 * onActivityResult, matched on the Ping++ payment request code, and is routed to the subclass
 * hooks onPaySuccess or showPayError, to toasts, or to the plugin installer.
 */
package com.altanex.altanex.controlls.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pingplusplus.android.Pingpp;
import com.altanex.altanex.helper.GoodsHelper;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.manager.PayManager;
import com.altanex.altanex.util.AppInstallUtil;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.FileUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.pay.PayBankView;

import java.io.File;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

public abstract class PaymentActivity extends JPushActivity {
	/**
	 * Set in initViews; onActivityResult expects it to exist already.
	 */
	private PayBaseFragment payFragment;//去付款的Fragment

	@Override
	protected void initViews() {
		super.initViews();
		setPageTitle("订单详情");
		payFragment = createPayFragment();
		setContentFragment(payFragment);
	}

	protected abstract PayBaseFragment createPayFragment();

	/**
	 * Subclasses may override to show their own title; the coin screen does.
	 */
	public void setPageTitle(String title) {
		setActionBarTitle(title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwarding lets the fragment read the payment SDK's result, which arrives at the
		// activity.
		payFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 支付的Fragment
	 */
	public abstract static class PayBaseFragment extends PageDataFragment {
		/**
		 * orderId comes from the "pay.order.id" extra; orderNo is set only when a startPay
		 * response carries order_no.
		 */
		protected String orderId;
		protected String orderNo;

		/**
		 * Each clicked view must carry a GoodsEntity as its tag, which is passed to GoodsHelper to
		 * open that good.
		 */
		protected View.OnClickListener payItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SangouModel.TagsEntity.GoodsEntity goodsEntity = (SangouModel.TagsEntity.GoodsEntity) view.getTag();
				GoodsHelper.openGoods(PayBaseFragment.this.getActivity(), goodsEntity);
			}
		};

		@Override
		protected FragmentLoadMode getLoadMode() {
			// Data loading is tied to the fragment's start.
			return FragmentLoadMode.OnFragmentStart;
		}

		@Override
		protected void handleIntent(Intent intent) {
			super.handleIntent(intent);
			orderId = intent.getStringExtra("pay.order.id");
		}

		/**
		 * 最后请求支付接口，跳到第三方支付页面
		 * 
		 * @param httpRequestAPI
		 * @param platformEnum
		 * @param param
		 */
		protected void startPay(ApiAction httpRequestAPI, final PayBankView.PayOptionEnum platformEnum, JSONObject param) {
			LogUtil.log("startPayParam httpRequestAPI=" + httpRequestAPI + ",param=" + param.toString());

			//判断是否安装银联控件
			if (platformEnum == PayBankView.PayOptionEnum.Bank) {
				boolean unionPayExist = AppInstallUtil.isInstalled("com.unionpay.uppay");
			}
			// The loading dialog opens in onStart and closes on either outcome.
			JsonRequest.post(httpRequestAPI, param, new SimpleResponseListener() {
				// Held per request and set to null once dismissed, so it is dismissed at most
				// once.
				private Dialog loadingDialog;

				@Override
				public void onSuccess(JSONObject jsonObject) {
					LogUtil.log("PaySuccess jsonObject=" + jsonObject.toString());
					dismissLoading();

					JSONObject pay = JsonUtils.getJSONObject("pay", jsonObject);
					// order_no means a charge must still be completed through PayManager and is
					// kept for onPaySuccess; without it nothing is left to pay, so success follows
					// at once.
					if (pay.has("order_no")) {
						orderNo = JsonUtils.getString("order_no", pay);

						PayManager.getInstance().requestPayment(getActivity(), pay.toString());
					} else {
						onPaySuccess();
					}
				}

				@Override
				public void onFailure(String errorMsg, JSONObject errorJson, FailureType rawError) {
					dismissLoading();

					// Appending "" turns a null message into the text "null" instead of passing
					// null.
					ToastUtil.show(errorMsg + "");
					LogUtil.log("StartPay onFailure jsonObject=" + errorJson.toString());
				}

				@Override
				public void onStart() {
					loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "支付信息检验中,请稍候...");
				}

				private void dismissLoading() {
					// The response can arrive after the screen closed, so the dialog is dismissed
					// only while the activity is alive.
					if (isActivityAlive() && loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog = null;
					}
				}
			});
		}

		protected abstract void onPaySuccess();

		protected abstract void showPayError(String errorText);

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			LogUtil.log("onActivityResult requestCode=" + requestCode);
			// Only results for the payment SDK's request code are handled; other request codes are
			// ignored.
			if (requestCode == com.pingplusplus.android.Pingpp.REQUEST_CODE_PAYMENT) {
				// Results that are not OK or lack extras are dropped without any message.
				if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
					String result = data.getExtras().getString("pay_result");
					String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
					String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
					LogUtil.log("onActivityResult result=" + result + ",errorMsg=" + errorMsg + ",extraMsg=" + extraMsg);
					// The result value is checked first (success, then cancel), then errorMsg
					// codes; anything unmatched reaches showPayError as "errorMsg:extraMsg".
					if ("success".equals(result)) {
						ToastUtil.show("付款成功");
						onPaySuccess();
					} else if ("cancel".equals(result)) {
						ToastUtil.show("取消支付，请重新付款!");
					} else if ("wx_app_not_installed".equals(errorMsg)) {
						ToastUtil.show("您还没有安装微信，安装微信后即可使用!");
					} else if ("unionpay_plugin_not_found".equals(errorMsg)) {
						installUnionpayPlugin();
					} else {
						showPayError(errorMsg + ":" + extraMsg);
					}
				}
			}
		}

		/**
		 * Installation starts only if the file at the plugin path exists and is non-empty after
		 * FileUtil.installPlugin.
		 */
		protected void installUnionpayPlugin() {
			ToastUtil.show("您还没有安装银联控件，请安装后重试！");

			FileUtil.installPlugin();
			File pluginFile = new File(FileUtil.getPluginApkPath());
			if (pluginFile.exists() && pluginFile.length() > 0) {
				AppInstallUtil.installApk(pluginFile);
			}
		}

		/**
		 * Empty hook; subclasses override it to react to the broadcasts listed in getActions.
		 */
		protected void onBroadcastReceived(Context context, Intent intent) {
		}

		@Override
		public BroadcastReceiver createReceiver() {
			return new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onBroadcastReceived(context, intent);
				}
			};
		}

		@Override
		public String[] getActions() {
			// The three actions reported for the receiver built in createReceiver.
			return new String[]{"action.address.update", "action.change.fapiao", "action.address.update.duobao"};
		}
	}
}
