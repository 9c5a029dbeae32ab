/*
 * Pays for a Duo9 order. The activity supplies Duo9PayFragment, which loads the order through
 * PaymentPaimaiProvider using the orderId passed to it in onCreate. When data arrives,
 * setupDataView fills the order header, builds one product row per good, and seeds the coin,
 * bank-channel and confirm views. The coin view's callbacks show or hide the bank view. The
 * confirm button builds request parameters from the order id, the chosen platform type and the
 * coin total, then calls startPay. On success, a local broadcast is sent and the pay-result screen
 * opens with the loaded order.
 */
package com.altanex.altanex.controlls.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.PaymentPaimaiProvider;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.pay.PayBankView;
import com.altanex.altanex.view.pay.PayBitconView;
import com.altanex.altanex.view.pay.PayConfirmView;

import org.json.JSONObject;

public class PaymentDuo9Activity extends PaymentActivity {
    /**
     * Created once with the activity and returned on every createPayFragment call.
     */
    private Duo9PayFragment payFragment2 = new Duo9PayFragment();

    @Override
    protected PayBaseFragment createPayFragment() {
        return payFragment2;
    }

    public static class Duo9PayFragment extends PayBaseFragment {
        /**
         * Created with the fragment, so createDataProvider and setupDataView share the same
         * instance and its loaded order.
         */
        protected PaymentPaimaiProvider paimaiProvider = new PaymentPaimaiProvider();

        private TextView tvOrderId;
        private TextView tvOrderTime;
        private TextView tvOrderState;
        private TextView tvCount;
        private LinearLayout productListLayout;
        private PayBitconView bitcoinView;
        private PayBankView bankView;
        private PayConfirmView confirmView;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Hands the base fragment's orderId to the provider, read after super.onCreate has
            // run, so the provider knows which order to request.
            paimaiProvider.setReqOrderId(orderId);
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return paimaiProvider;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_payment_duo9;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            tvOrderId = (TextView) rootView.findViewById(R.id.pay_product_orderid);
            tvOrderTime = (TextView) rootView.findViewById(R.id.pay_product_ordertime);
            tvOrderState = (TextView) rootView.findViewById(R.id.pay_product_orderstate);
            tvCount = (TextView) rootView.findViewById(R.id.pay_product_count);
            productListLayout = (LinearLayout) rootView.findViewById(R.id.pay_product_list_layout);
            bitcoinView = (PayBitconView) rootView.findViewById(R.id.pay_bitcoin_view);
            // The anonymous callbacks read the bankView field when they run, not when they are
            // registered, so they use the view assigned a few lines below.
            bitcoinView.setIBitCoinCallback(new PayBitconView.IPayBitcoinCallback() {

                @Override
                public void onUsedCoinToggleChange(float selectCoin) {

                }

                @Override
                public void onUsedCoinBankViewShow(float leftRmbToPay) {
                    bankView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onUsedCoinBankViewHide() {
                    bankView.setVisibility(View.GONE);
                }

            });
            bankView = (PayBankView) rootView.findViewById(R.id.pay_bank_view);

            confirmView = (PayConfirmView) rootView.findViewById(R.id.pay_confirm_view);
            confirmView.setPayViewCallback(new PayConfirmView.PayViewCallback() {

                @Override
                public void onGoPayClick() {
                    // The float coin total becomes a string by concatenation, e.g. 12.5 gives
                    // "12.5" and 0 gives "0.0".
                    JSONObject params = RequestBuilder.withEmailDefaults(orderId, bankView.getCurrentPayPlatfrom().getType(), bitcoinView.getCoinTotal() + "");
                    // The selected platform from bankView goes to startPay as an object, while its
                    // type is also carried inside params.
                    startPay(ApiAction.StartNewPay, bankView.getCurrentPayPlatfrom(), params);
                }
            });
        }

        @Override
        protected void setupDataView() {
            PaymentOrderModel payOrderModel = paimaiProvider.getTemaiOrderInfoModel();

            tvOrderId.setText("订单编号:" + payOrderModel.order_no);
            tvOrderTime.setText("下单时间:" + payOrderModel.date);
            // Maps the raw state value to an enum. An unpaid order shows a prompt to pay instead
            // of its state label.
            PaymentOrderModel.PayStateEnum payStateEnum = PaymentOrderModel.PayStateEnum.valueOfPayState(payOrderModel.state);
            tvOrderState.setText(payStateEnum == PaymentOrderModel.PayStateEnum.UnPay ? "请尽快付款" : payStateEnum.payStateString);
            tvCount.setText("共" + payOrderModel.count + "件");
            // Clears earlier rows so that binding again after another load does not duplicate the
            // product list.
            productListLayout.removeAllViews();
            for (int i = 0; i < payOrderModel.goods.size(); i++) {
                SangouModel.TagsEntity.GoodsEntity goodEntry = payOrderModel.goods.get(i);
                // Inflated with attachToRoot false, so the cell takes the list layout's params and
                // is added explicitly at the end of the loop.
                View cellView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pay_product_cell, productListLayout, false);
                ImageView ivImg = (ImageView) cellView.findViewById(R.id.pay_wine_img);
                TextView tvTitle = (TextView) cellView.findViewById(R.id.pay_wine_title);
                TextView tvId = (TextView) cellView.findViewById(R.id.pay_wine_id);
                // The id field is forced visible here because each good shows its issue number in
                // it.
                tvId.setVisibility(View.VISIBLE);
                TextView tvPrice = (TextView) cellView.findViewById(R.id.pay_wine_price);
                TextView tvPriceCount = (TextView) cellView.findViewById(R.id.pay_wine_price_count);

                // Only the first picture is loaded. With no pictures, the image view keeps
                // whatever its layout gives it.
                if (!goodEntry.pics.isEmpty()) {
                    ImageLoader.display(goodEntry.pics.get(0).pic, ivImg, R.drawable.gray);
                }
                tvTitle.setText(goodEntry.title);
                // The price text is formatted with the fixed value "1", not with a value from the
                // good.
                tvPrice.setText(ResourceUtil.getString(R.string.pay_rmb, "1"));
                tvPriceCount.setText("x" + goodEntry.quantity);
                tvId.setText("期号:" + goodEntry.issue_number);

                // The good is stored as the view's tag so that payItemClickListener can read it
                // back from the clicked cell.
                cellView.setTag(goodEntry);
                cellView.setOnClickListener(payItemClickListener);
                productListLayout.addView(cellView);

            }

            // Seeds the coin view with the order amount and the provider's coin value, the bank
            // view with the order's channel, and the confirm view with express, amount and state
            // as strings.
            bitcoinView.setDefaultValues(payOrderModel.amount, paimaiProvider.getResultCoin());
            bankView.setDefaultPay(PayBankView.PayOptionEnum.valuesOfPayOption(payOrderModel.channel));
            PayConfirmView.PayConfirmEntry entry = new PayConfirmView.PayConfirmEntry(payOrderModel.express + "", payOrderModel.amount + "", payOrderModel.state);
            confirmView.bindDataToView(entry);
        }

        @Override
        protected void onPaySuccess() {
            // The broadcast is sent before navigating, so listeners hear of the payment before the
            // result screen opens.
            LocalBroadcasts.send("action.paysuccess.duo9");
            Bundle bundle = BundleFactory.paySuccessBundle(orderId, PayResultActivity.PayResultType.PayDuo9, paimaiProvider.getTemaiOrderInfoModel());
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PayResultActivity, bundle);
        }

        @Override
        protected void showPayError(String msg) {
            // The message from the failed payment is appended right after the fixed retry prompt.
            ToastUtil.show("付款失败，请重试!" + msg);
        }
    }


}
