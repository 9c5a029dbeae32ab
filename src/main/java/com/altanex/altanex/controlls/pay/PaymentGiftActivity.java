/*
 * Buys gift coins. GiftPayFragment has no data provider and loads nothing, so its screen is built
 * entirely in initViews from the coin balance passed in the intent. Three option panels set the
 * recharge amount to 6, 12 or 30, with 6 preselected, and the pay button sends the chosen platform
 * type and amount to startPay. On success, it broadcasts the coins gained (amount times 100), sets
 * the paid flag and opens the result screen. onResume then shows the starting balance plus those
 * coins. The activity also adds a right menu item that opens a private chat with a
 * customer-service user.
 */
package com.altanex.altanex.controlls.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.pay.PayBankView;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class PaymentGiftActivity extends PaymentActivity {
    /**
     * The single fragment instance returned by createPayFragment.
     */
    private GiftPayFragment payFragment3 = new GiftPayFragment();

    public static class GiftPayFragment extends PayBaseFragment {
        private TextView payButton;
        private LinearLayout coinOption1;
        private LinearLayout coinOption2;
        private LinearLayout coinOption3;
        private TextView coinText;

        /**
         * Recharge amount sent with the pay request. It is turned into coins by multiplying by 100
         * in onPaySuccess and onResume.
         */
        private int selectedAmount = 0;
        private PayBankView bankView;
        /**
         * Coin balance taken from the intent extra "gift.pay.coin"; it stays 0 when the extra is
         * missing.
         */
        private int giftCoin = 0;
        /**
         * Set only in onPaySuccess. It lets onResume show the raised balance once the user comes
         * back from the result screen.
         */
        private boolean paid = false;

        @Override
        protected void handleIntent(Intent argBundle) {
            super.handleIntent(argBundle);
            giftCoin = argBundle.getIntExtra("gift.pay.coin", 0);
        }

        @Override
        protected PageDataProvider createDataProvider() {
            // There is no provider. With load mode OnFragmentDoNothing, no data is fetched and
            // setupDataView has nothing to bind.
            return null;
        }


        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentDoNothing;
        }


        @Override
        protected int getLayoutId() {
            return R.layout.fragment_payment_gift;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            bankView = (PayBankView) rootView.findViewById(R.id.pay_bank_view);
            payButton = (TextView) rootView.findViewById(R.id.giftpay);
            coinText = (TextView) rootView.findViewById(R.id.giftcoin);
            payButton.setOnClickListener(this);

            coinOption1 = (LinearLayout) rootView.findViewById(R.id.giftpay_coin1);
            coinOption2 = (LinearLayout) rootView.findViewById(R.id.giftpay_coin2);
            coinOption3 = (LinearLayout) rootView.findViewById(R.id.giftpay_coin3);
            coinText.setText(ResourceUtil.getString(R.string.gift_current_coin, giftCoin));
            View.OnClickListener coinOptionClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Identity checks against the three panels. Any other view leaves the amount
                    // unchanged but still gets the pressed background below.
                    if (v == coinOption1) {
                        selectedAmount = 6;
                    } else if (v == coinOption2) {
                        selectedAmount = 12;
                    } else if (v == coinOption3) {
                        selectedAmount = 30;
                    }
                    //先把所有背景设置为初始背景
                    coinOption1.setBackgroundResource(R.drawable.xml_layerlist_bg_giftpayunpress);
                    coinOption2.setBackgroundResource(R.drawable.xml_layerlist_bg_giftpayunpress);
                    coinOption3.setBackgroundResource(R.drawable.xml_layerlist_bg_giftpayunpress);
                    //再把当前点击的设置为press背景
                    v.setBackgroundResource(R.drawable.xml_layerlist_bg_giftpaypressed);
                }
            };
            coinOption1.setOnClickListener(coinOptionClickListener);
            coinOption2.setOnClickListener(coinOptionClickListener);
            coinOption3.setOnClickListener(coinOptionClickListener);
            //设置默认充值金额
            selectedAmount = 6;
            // Gives the default amount of 6 its matching pressed look; without it, no panel would
            // appear selected on first display.
            coinOption1.setBackgroundResource(R.drawable.xml_layerlist_bg_giftpaypressed);
        }


        @Override
        protected void setupDataView() {

        }

        @Override
        public void onClick(View v) {
            if (v == payButton) {
                // The amount is sent as a string, e.g. "12" after tapping the second option.
                JSONObject params = RequestBuilder.withChannelAndAmount(bankView.getCurrentPayPlatfrom().getType(), "" + selectedAmount);
                startPay(ApiAction.StartNewPayByGiftCoin, bankView.getCurrentPayPlatfrom(), params);
            }
        }

        @Override
        protected void onPaySuccess() {
            // Coins gained are the amount times 100, e.g. 30 gives 3000.
            LocalBroadcasts.send("action.paysuccess.giftcoin", BundleFactory.giftCoinNumBundle(selectedAmount * 100));
            paid = true;
            // The result bundle uses the base fragment's orderNo, while the Duo9 screen uses
            // orderId.
            Bundle bundle = BundleFactory.paySuccessBundle(orderNo, PayResultActivity.PayResultType.GiftCoin);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PayResultActivity, bundle);
        }

        @Override
        protected void showPayError(String msg) {
            ToastUtil.show(msg);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (paid) {
                // Adds the purchase to the starting balance, e.g. a starting 500 and an amount of
                // 12 give 500 + 1200 = 1700.
                coinText.setText(ResourceUtil.getString(R.string.gift_current_coin, giftCoin + selectedAmount * 100));
            }
        }
    }

    @Override
    protected PayBaseFragment createPayFragment() {
        return payFragment3;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("充值");
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_right_kefu;
    }

    @Override
    public void onRightMenuClick(TextView tvMenu) {
        // The customer-service user comes from AssetDataLoader rather than from the network.
        UserInfoModel toUser = AssetDataLoader.loadKefuUserInfo();
        // The chat is opened with the customer-service user as the target.
        Bundle bundle = BundleFactory.chatBundle(ChatWithType.WithUser, toUser);
        ActivityNavigator.startActivityClass(this, ActivityAction.Action_FPrivateChatActivity, bundle);
    }


}
