/*
 * Top-up screen: the user picks an amount and a payment channel and pays through the shared
 * startPay flow, or redeems a code instead. CoinFragment takes the balance from
 * PaymentCoinProvider and shows it with the number in red. payAmount holds the chosen amount;
 * selectAmount keeps the six amount buttons' highlight and the confirm view in step with it, and
 * the confirm callback reads payAmount and the bank view's current channel at click time. A
 * successful payment opens PayResultActivity with the PayDuo9Coin type, while a successful
 * redemption only reloads the page data.
 */
package com.altanex.altanex.controlls.pay;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.PaymentCoinProvider;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.EditInputDialog;
import com.altanex.altanex.view.pay.PayBankView;
import com.altanex.altanex.view.pay.PayConfirmView;

import org.json.JSONObject;

public class PaymentCoinActivity extends PaymentActivity {

	/**
	 * The passed title is ignored, so even the call from PaymentActivity.initViews shows the fixed
	 * top-up title.
	 */
	@Override
	public void setPageTitle(String title) {
		super.setPageTitle("充值");
	}

	@Override
	protected PayBaseFragment createPayFragment() {
		return new CoinFragment();
	}

	/**
	 * 多宝币支付
	 */
	public static class CoinFragment extends PayBaseFragment {
		/**
		 * The same instance is returned by createDataProvider, so setupDataView reads the loaded
		 * model through this field.
		 */
		private PaymentCoinProvider coinProvider = new PaymentCoinProvider();

		private TextView coinNumText;
		private TextView coinRecordText;
		private TextView coin10Text;
		private TextView coin20Text;
		private TextView coin50Text;
		private TextView coin100Text;
		private TextView coin200Text;
		private TextView coinOtherText;
		private EditText exchangeEdit;
		private Button exchangeButton;
		private PayBankView payBankView;
		private PayConfirmView payConfirmView;

		/**
		 * Defaults to 10; the selectAmount call at the end of initViews highlights the matching
		 * button when the screen opens.
		 */
		private int payAmount = 10;//选择支付的金额

		@Override
		protected PageDataProvider createDataProvider() {
			return coinProvider;
		}

		@Override
		protected void setupDataView() {
			// Appending "" turns the value into text; only an empty result is replaced with "0".
			String coinStr = coinProvider.getCoinModel().coin + "";
			if (StringUtils.isEmpty(coinStr)) {
				coinStr = "0";
			}
			String display = ResourceUtil.getString(R.string.dbcoin_num, coinStr);
			SpannableString ss = new SpannableString(display);
			// The red span starts at the first place the number appears in the formatted text,
			// e.g. "25" found at index 8 colours indexes 8 to 10.
			int colorStartIndex = display.indexOf(coinStr);
			ss.setSpan(new ForegroundColorSpan(Color.RED), colorStartIndex, colorStartIndex + coinStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
			coinNumText.setText(ss);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_payment_coin;
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			coinNumText = (TextView) rootView.findViewById(R.id.dbcoin_num);
			coinRecordText = (TextView) rootView.findViewById(R.id.dbcoin_record);
			coin10Text = (TextView) rootView.findViewById(R.id.dbcoin_num_10);
			coin20Text = (TextView) rootView.findViewById(R.id.dbcoin_num_20);
			coin50Text = (TextView) rootView.findViewById(R.id.dbcoin_num_50);
			coin100Text = (TextView) rootView.findViewById(R.id.dbcoin_num_100);
			coin200Text = (TextView) rootView.findViewById(R.id.dbcoin_num_200);
			coinOtherText = (TextView) rootView.findViewById(R.id.dbcoin_num_other);
			payBankView = (PayBankView) rootView.findViewById(R.id.pay_bank_view);
			payConfirmView = (PayConfirmView) rootView.findViewById(R.id.pay_confirm_view);
			// Channel and amount are read when the button is pressed, so the latest selection is
			// sent; the amount goes as a string.
			payConfirmView.setPayViewCallback(new PayConfirmView.PayViewCallback() {

				@Override
				public void onGoPayClick() {
					JSONObject param = RequestBuilder.withChannelAndAmount(payBankView.getCurrentPayPlatfrom().getType(), "" + payAmount);
					startPay(ApiAction.StartNewPayByDBCoin, payBankView.getCurrentPayPlatfrom(), param);
				}
			});
			exchangeEdit = (EditText) rootView.findViewById(R.id.dbcoin_duihuan_edit);
			exchangeButton = (Button) rootView.findViewById(R.id.dbcoin_duihuan_button);
			// The fragment itself is the listener for all these views; onClick tells them apart by
			// identity.
			coinRecordText.setOnClickListener(this);
			coin10Text.setOnClickListener(this);
			coin20Text.setOnClickListener(this);
			coin50Text.setOnClickListener(this);
			coin100Text.setOnClickListener(this);
			coin200Text.setOnClickListener(this);
			coinOtherText.setOnClickListener(this);
			exchangeButton.setOnClickListener(this);

			selectAmount(payAmount);
		}

		@Override
		public void onClick(View view) {
			if (view == coinRecordText) {//充值列表
				ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_DBCoinPayHistoryActivity);
			} else if (view == coin10Text) {
				selectAmount(10);
			} else if (view == coin20Text) {
				selectAmount(20);
			} else if (view == coin50Text) {
				selectAmount(50);
			} else if (view == coin100Text) {
				selectAmount(100);
			} else if (view == coin200Text) {
				selectAmount(200);
			} else if (view == coinOtherText) {
				// The typed text must parse as an int; on a parse failure the exception is caught
				// and the previous amount stays selected, while "35" selects 35 on the custom
				// button.
				DialogUtils.showInputDialog(getActivity(), "请输入充值金额!", true).setEditInputCallback(new EditInputDialog.EditInputCallback() {
					@Override
					public void onDismiss() {

					}

					@Override
					public void onOkay(String result) {
						try {
							selectAmount(Integer.parseInt(result));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else if (view == exchangeButton) {
				String duihuan_code = exchangeEdit.getText().toString();
				// An empty code gives a toast and no request is sent.
				if (StringUtils.isEmpty(duihuan_code)) {
					ToastUtil.show("兑换码不能为空");
				} else {
					JSONObject params = RequestBuilder.buildDuiHuanCoinParams(duihuan_code);
					JsonRequest.post(ApiAction.DuiHuanCoin, params, new SimpleResponseListener() {
						// Created in onStart and cleared after dismissal, so either outcome
						// dismisses it at most once.
						private Dialog loadingDialog;

						@Override
						public void onStart() {
							super.onStart();
							loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "兑换中,请稍候...");
						}

						@Override
						public void onSuccess(JSONObject jsonObject) {
							super.onSuccess(jsonObject);
							dismissLoading();
							ToastUtil.show("兑换成功，刷新数据中...");
							// After a redemption only the page data is reloaded; no result screen
							// opens.
							refreshData();//刷新
						}

						@Override
						public void onFailure(String errorMsg, JSONObject errorJson, FailureType rawError) {
							super.onFailure(errorMsg, errorJson, rawError);
							dismissLoading();
							ToastUtil.show("兑换失败:" + errorMsg);
						}

						private void dismissLoading() {
							if (isActivityAlive() && loadingDialog != null) {
								loadingDialog.dismiss();
								loadingDialog = null;
							}
						}
					});
				}
			}
		}

		/**
		 * Every button is reset to the grey background and exactly one is then marked red. Any
		 * amount other than the five presets goes to the custom button, which also shows the
		 * number, e.g. 35 shows "35". Choosing a preset later leaves the last custom number as
		 * that button's text.
		 */
		private void selectAmount(int amount) {
			payAmount = amount;

			coin10Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
			coin20Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
			coin50Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
			coin100Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
			coin200Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);
			coinOtherText.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokegray);

			if (amount == 10) {
				coin10Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
			} else if (amount == 20) {
				coin20Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
			} else if (amount == 50) {
				coin50Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
			} else if (amount == 100) {
				coin100Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
			} else if (amount == 200) {
				coin200Text.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
			} else {
				coinOtherText.setText(amount + "");
				coinOtherText.setBackgroundResource(R.drawable.xml_layerlist_common_roundbutton_white_strokered);
			}

			// Setting a background drawable can replace a view's padding with the drawable's own,
			// so after each change the top and bottom padding are set back to 10dp and the left
			// and right padding are kept.
			int padding = DensityUtil.dp2px(10.0F);
			coin10Text.setPadding(coin10Text.getPaddingLeft(), padding, coin10Text.getPaddingRight(), padding);
			coin20Text.setPadding(coin20Text.getPaddingLeft(), padding, coin20Text.getPaddingRight(), padding);
			coin50Text.setPadding(coin50Text.getPaddingLeft(), padding, coin50Text.getPaddingRight(), padding);
			coin100Text.setPadding(coin100Text.getPaddingLeft(), padding, coin100Text.getPaddingRight(), padding);
			coin200Text.setPadding(coin200Text.getPaddingLeft(), padding, coin200Text.getPaddingRight(), padding);
			coinOtherText.setPadding(coinOtherText.getPaddingLeft(), padding, coinOtherText.getPaddingRight(), padding);

			// The confirm view is rebound on every selection so it always shows the current amount
			// with the unpaid state; the first field is always "0".
			payConfirmView.bindDataToView(new PayConfirmView.PayConfirmEntry("0", "" + payAmount, PaymentOrderModel.PayStateEnum.UnPay.payCode));
		}

		@Override
		protected void showPayError(String errorText) {
			// errorText is not used; every failure shows the same toast.
			ToastUtil.show("支付失败");
		}

		@Override
		protected void onPaySuccess() {
			// orderNo comes from the startPay response; if that response had no order_no, orderNo
			// keeps its earlier value, which is null at first.
			Bundle bundleData = BundleFactory.paySuccessBundle(orderNo, PayResultActivity.PayResultType.PayDuo9Coin);
			ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PayResultActivity, bundleData);
		}
	}
}
