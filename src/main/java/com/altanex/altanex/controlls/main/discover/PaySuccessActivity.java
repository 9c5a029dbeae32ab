/*
 * Shows the outcome of a payment, chosen by the category in the intent. Temai shows a fixed
 * success text with the order id. Duobao builds one row per purchased goods item from the order in
 * the activity's intent, then posts PayResult for the order. PaySuccessResultHandler answers by
 * filling resultMap and needRequest and calling loadResult, which posts again until needRequest is
 * false and then writes each row's paid and assigned counts. DuobaoCoin polls the same way but has
 * no rows, only the loading and logo texts; any other category shows nothing and sends no request.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 支付结果: the order under "pay.order.id", the DiscoverCategory under "pay.success.type" and, for
 * Duobao, the PayOrderModel under "pay.success.extra".
 */
public class PaySuccessActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("支付结果");
		setContentFragment(new PaySuccess());
	}

	public static class PaySuccess extends BaseFragment {
		private DiscoverCategory category;
		private String orderId = "";

		private View temaiLayout;
		private TextView temaiText;

		/**
		 * Keyed by issue number; each array holds the paid count at index 0 and the assigned count
		 * at index 1, as loadResult reads them.
		 */
		HashMap<String, JSONArray> resultMap = new HashMap<String, JSONArray>();
		/** Stays true until the server reports success. */
		boolean needRequest = true;
		private View duobaoLayout;
		private TextView duobaoLoadingText;
		private TextView duobaoLogoText;
		private LinearLayout productListLayout;
		private View duobaoWeightView;
		private JumpingBeans loadingAnimation;
		/**
		 * One entry per goods item in the order; loadResult rewrites their info and refreshLogList
		 * redraws them.
		 */
		private ArrayList<ResultLogEntry> resultLogs = new ArrayList<ResultLogEntry>();

		@Override
		protected void handleIntent(Intent intent) {
			orderId = intent.getStringExtra("pay.order.id");
			category = (DiscoverCategory) intent.getSerializableExtra("pay.success.type");
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_paimai_paystates;
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			temaiLayout = rootView.findViewById(R.id.success_temai_layout);
			temaiText = (TextView) rootView.findViewById(R.id.success_temai_layout_text);

			duobaoLayout = rootView.findViewById(R.id.success_duobao_layout);
			duobaoLoadingText = (TextView) rootView.findViewById(R.id.success_duobao_layout_reqloading);
			duobaoLogoText = (TextView) rootView.findViewById(R.id.success_duobao_layout_reqlogo);
			productListLayout = (LinearLayout) rootView.findViewById(R.id.success_duobao_product_lists);
			duobaoWeightView = rootView.findViewById(R.id.success_duobao_weight2);

			// Both layouts start hidden, so only the branch that matches the category shows one.
			temaiLayout.setVisibility(View.GONE);
			duobaoLayout.setVisibility(View.GONE);

			if (category == DiscoverCategory.Temai) {
				temaiLayout.setVisibility(View.VISIBLE);
				temaiText.setText(ResourceUtil.getString(R.string.pay_success, orderId));
			} else if (category == DiscoverCategory.Duobao) {
				duobaoLayout.setVisibility(View.VISIBLE);
				loadOrderGoods();
				refreshLogList();
				requestPayResult();
			} else if (category == DiscoverCategory.DuobaoCoin) {
				duobaoLayout.setVisibility(View.VISIBLE);
				// DuobaoCoin reuses the Duobao layout without its second weight view.
				duobaoWeightView.setVisibility(View.GONE);
				requestPayResult();
			}
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			stopLoading();
		}

		private void loadOrderGoods() {
			// Read from the activity's intent rather than in handleIntent; only the Duobao branch
			// calls this, and it expects the extra and its goods list to be present.
			PayOrderModel orderModel = (PayOrderModel) getActivity().getIntent().getSerializableExtra("pay.success.extra");
			for (SangouWineModel.TagsEntity.GoodsEntity goods : orderModel.goods) {
				resultLogs.add(new ResultLogEntry(goods.title, goods.issue_number, "数据请求中"));
			}
		}

		private void refreshLogList() {
			// Every call rebuilds the rows from resultLogs, so it can be called again after their
			// info changes.
			productListLayout.removeAllViews();
			for (ResultLogEntry entry : resultLogs) {
				View cell = LayoutInflater.from(getActivity()).inflate(R.layout.view_pay_resultlogcell, null);
				((TextView) cell.findViewById(R.id.winename)).setText(entry.title);
				((TextView) cell.findViewById(R.id.qihao)).setText("期号:" + entry.issueNumber);
				((TextView) cell.findViewById(R.id.infos)).setText(entry.info);
				productListLayout.addView(cell);
			}
		}

		private void requestPayResult() {
			JsonRequest.post(ApiAction.PayResult, RequestBuilder.withOrderNo(orderId), new PaySuccessResultHandler(this));
		}

		/**
		 * Called by PaySuccessResultHandler after each answer: asks again until the server reports
		 * success, then shows the result.
		 */
		void loadResult() {
			if (needRequest) {
				requestPayResult();
				return;
			}
			stopLoading();
			if (category == DiscoverCategory.Duobao) {
				// If the server finished without any issue results, the rows and the loading text
				// stay as they were.
				if (!resultMap.isEmpty()) {
					try {
						for (ResultLogEntry entry : resultLogs) {
							JSONArray jsonArray = resultMap.get(entry.issueNumber);
							// Issues missing from the result keep their previous info, which is
							// "数据请求中" at first.
							if (jsonArray == null) {
								continue;
							}
							// For an array [3, 3] the row reads "支付3份，分配3个夺酒号".
							entry.info = "支付" + jsonArray.get(0) + "份，分配" + jsonArray.get(1) + "个夺酒号";
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					refreshLogList();
					duobaoLoadingText.setVisibility(View.GONE);
					duobaoLogoText.setVisibility(View.VISIBLE);
				}
			} else if (category == DiscoverCategory.DuobaoCoin) {
				duobaoLoadingText.setVisibility(View.GONE);
				duobaoLogoText.setVisibility(View.VISIBLE);
			}
		}

		void startLoading() {
			// Any running animation is stopped first, so two animations never drive the same text.
			stopLoading();
			duobaoLoadingText.setText(ResourceUtil.getString(R.string.pay_task_loading));
			loadingAnimation = JumpingBeans.with(duobaoLoadingText).appendJumpingDots().build();
		}

		private void stopLoading() {
			if (loadingAnimation != null) {
				// Runs only while an animation exists, so repeated calls, such as the one from
				// onDestroyView, do nothing.
				duobaoLoadingText.setText("");
				loadingAnimation.stopJumping();
				loadingAnimation = null;
			}
		}

		private static class ResultLogEntry {
			String title;
			String issueNumber;
			String info;

			ResultLogEntry(String title, String issueNumber, String info) {
				this.title = title;
				this.issueNumber = issueNumber;
				this.info = info;
			}
		}
	}
}
