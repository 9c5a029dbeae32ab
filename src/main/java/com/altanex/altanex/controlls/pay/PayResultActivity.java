/*
 * Shows the outcome of a payment in one fragment, choosing which panel to show from the
 * PayResultType carried by the launching intent. An auction payment only shows a success line with
 * the order id. PayDuo9 first builds one ResultLogEntry per purchased good from the serialized
 * order, draws them, then polls the pay-result endpoint. The request callback and the render
 * branch of requestPayResult share resultArrays, resultLogs, needRequest and the loading
 * animation; the render branch copies the server's per-issue figures into the entries and redraws
 * them. The coin types reuse the same panel without goods.
 */
package com.altanex.altanex.controlls.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.models.tabwine.SangouModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a single PaySuccess fragment under a fixed title.
 */
public class PayResultActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("支付结果");

		PaySuccess newFragment = new PaySuccess();
		setContentFragment(newFragment);

	}

	/**
	 * 支付成功刷新抢购情况
	 */
	public static class PaySuccess extends BaseFragment {
		/**
		 * Read from the "pay.success.type" extra; a null value matches no branch in initViews, so
		 * both panels stay hidden.
		 */
		private PayResultType payType;
		private String orderId = "";

		private View temaiLayout;
		private TextView temaiText;

		/**
		 * Maps each key of the server's result object to its array; the render branch looks keys
		 * up by an entry's issue number and reads the first two elements.
		 */
		private HashMap<String, JSONArray> resultArrays = new HashMap<String, JSONArray>();
		/**
		 * Starts true so the first requestPayResult call posts; it is cleared only when the server
		 * reports success, after which the next call renders instead of posting.
		 */
		private boolean needRequest = true;// 是否需要网络请求交易结果
		private View duobaoLayout;
		private TextView duobaoLoadingText;
		private TextView duobaoLogoText;
		private LinearLayout productListLayout;
		private View duobaoWeightView;
		/**
		 * Non-null only while the dots animate, which stopLoading checks so it stops the animation
		 * at most once.
		 */
		private JumpingBeans loadingAnimation;// 加载动画
		/**
		 * One entry per good, in order; the product list is always rebuilt from this list.
		 */
		private ArrayList<ResultLogEntry> resultLogs = new ArrayList<PayResultActivity.PaySuccess.ResultLogEntry>();

		@Override
		protected void handleIntent(Intent intent) {
			// getStringExtra gives null when the extra is absent, replacing the empty default.
			orderId = intent.getStringExtra("pay.order.id");
			payType = (PayResultType) intent.getSerializableExtra("pay.success.type");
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

			// Both panels are hidden first so that only the one matching payType becomes visible.
			temaiLayout.setVisibility(View.GONE);
			duobaoLayout.setVisibility(View.GONE);

			if (payType == PayResultType.PayPaimai) {
				temaiLayout.setVisibility(View.VISIBLE);
				temaiText.setText(ResourceUtil.getString(R.string.pay_success, orderId));
			} else if (payType == PayResultType.PayDuo9) {
				duobaoLayout.setVisibility(View.VISIBLE);
				// Order matters: entries must exist before refreshLogList draws them and before
				// the render branch fills them by issue number.
				loadOrderGoods();
				refreshLogList();
				requestPayResult();
			} else if (payType == PayResultType.PayDuo9Coin || payType == PayResultType.GiftCoin) {
				duobaoLayout.setVisibility(View.VISIBLE);
				// Coin types hide duobaoWeightView and never load goods, so resultLogs stays empty
				// for them.
				duobaoWeightView.setVisibility(View.GONE);

				requestPayResult();
			}
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();

			// Stops the dots when the view goes away, since a request may still be running.
			stopLoading();
		}

		/**
		 * 加载支付的商品列表到本地
		 */
		private void loadOrderGoods() {
			// Goods come from the hosting activity's "pay.success.extra" extra; each entry starts
			// with placeholder info text until results arrive.
			PaymentOrderModel orderModel = (PaymentOrderModel) this.getActivity().getIntent().getSerializableExtra("pay.success.extra");
			for (SangouModel.TagsEntity.GoodsEntity goodsEntity : orderModel.goods) {
				ResultLogEntry resultLogEntry = new ResultLogEntry(goodsEntity.title, goodsEntity.issue_number, "数据请求中");
				resultLogs.add(resultLogEntry);
			}

		}

		private void refreshLogList() {
			// Old rows are removed first, so repeated calls redraw the list instead of appending
			// to it.
			productListLayout.removeAllViews();
			for (ResultLogEntry resultLogEntry : resultLogs) {
				View cell = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_pay_resultlogcell, null);
				TextView winename = (TextView) cell.findViewById(R.id.winename);
				TextView qihao = (TextView) cell.findViewById(R.id.qihao);
				TextView infos = (TextView) cell.findViewById(R.id.infos);

				winename.setText(resultLogEntry.title);
				qihao.setText("期号:" + resultLogEntry.issueNumber);
				infos.setText(resultLogEntry.info);

				productListLayout.addView(cell);
			}
		}

		/**
		 * Works as a loop: while needRequest is true it posts, and the success callback calls it
		 * again; once the server reports success the follow-up call takes the else branch and
		 * renders. While success is not true, each reply triggers another post.
		 */
		private void requestPayResult() {
			if (needRequest) {
				JSONObject param = RequestBuilder.withOrderNo(orderId);
				JsonRequest.post(ApiAction.PayResult, param, new SimpleResponseListener() {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						LogUtil.log("jsonObject=" + jsonObject.toString());
						String result = JsonUtils.getString("success", jsonObject);
						if (StringUtils.isTrue(result)) {
							if (payType == PayResultType.PayDuo9) {
								JSONObject resultObj = JsonUtils.getJSONObject("result", jsonObject);
								// Every key is stored with its array; only PayDuo9 keeps these,
								// the coin types just need the success flag.
								@SuppressWarnings("unchecked")
								Iterator<String> it = resultObj.keys();

								while (it.hasNext()) {
									String key = it.next();
									JSONArray jsonArray = JsonUtils.getJSONArray(key, resultObj);
									resultArrays.put(key, jsonArray);
								}
							}
							needRequest = false;
							// 继续请求结果
						}

						// Called after every reply: with needRequest false it renders, otherwise
						// it posts again.
						requestPayResult();
					}

					@Override
					public void onStart() {
						// Each new post restarts the animation; startLoading stops any earlier one
						// first.
						startLoading();
					}
				});
			} else {
				stopLoading();

				if (payType == PayResultType.PayDuo9) {// 刷新多宝结果列表
					// With no results the list is not redrawn and the loading and logo texts keep
					// their current visibility.
					if (!resultArrays.isEmpty()) {
						try {
							for (ResultLogEntry resultLogEntry : resultLogs) {
								// Entries whose issue number has no key are skipped and keep their
								// placeholder info.
								JSONArray jsonArray = resultArrays.get(resultLogEntry.issueNumber);
								if (jsonArray == null) {
									continue;
								}
								// For an array [3, 3] the text reports 3 paid and 3 assigned; a
								// shorter array throws JSONException, which ends the loop for the
								// remaining entries, but the list is still redrawn below.
								resultLogEntry.info = "支付" + jsonArray.get(0) + "份，分配" + jsonArray.get(1) + "个夺酒号";
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						refreshLogList();

						duobaoLoadingText.setVisibility(View.GONE);
						duobaoLogoText.setVisibility(View.VISIBLE);
					}
				} else if (payType == PayResultType.PayDuo9Coin) {
					duobaoLoadingText.setVisibility(View.GONE);
					duobaoLogoText.setVisibility(View.VISIBLE);
				} else if (payType == PayResultType.GiftCoin) {
					// GiftCoin keeps the loading text and replaces it with a fixed success
					// message, while the other coin type switches to the logo text.
					duobaoLoadingText.setVisibility(View.VISIBLE);
					duobaoLoadingText.setText("付款成功");
				}
			}
		}

		/**
		 * 开始加载
		 */
		private void startLoading() {
			// Stopping first keeps a second start from leaving an earlier animation running.
			stopLoading();

			duobaoLoadingText.setText(ResourceUtil.getString(R.string.pay_task_loading));
			loadingAnimation = JumpingBeans.with(duobaoLoadingText).appendJumpingDots().build();
		}

		/**
		 * 结束加载
		 */
		private void stopLoading() {
			if (loadingAnimation != null) {
				// The text is cleared so the loading message does not stay behind once the dots
				// stop.
				duobaoLoadingText.setText("");
				loadingAnimation.stopJumping();
				loadingAnimation = null;
			}
		}

		/**
		 * Row model for the product list; info is replaced in place when results arrive.
		 */
		private static class ResultLogEntry {
			public String title;
			public String issueNumber;
			public String info;

			public ResultLogEntry(String title, String issueNumber, String info) {
				this.title = title;
				this.issueNumber = issueNumber;
				this.info = info;
			}
		}
	}

	/**
	 * 支付成功的类型
	 */
	public enum PayResultType {
		/**
		 * PayPaimai selects the text panel; the other three select the second panel, only PayDuo9
		 * with goods.
		 */
		PayPaimai, PayDuo9, PayDuo9Coin, GiftCoin
	}

}
