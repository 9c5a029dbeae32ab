/*
 * Drives the payment screen for an auction order and renders it differently by pay state. The
 * activity holds one PayFragment, hands it out as its pay fragment and routes the right action-bar
 * menu to that fragment's customer-service chat. The fragment gives the order id to a
 * PaymentPaimaiProvider, looks up its views in initViews, and setupDataView draws the loaded
 * order. An unpaid order gets an editable address, remark, invoice toggle, coin deduction, bank
 * choice and confirm button. Later states get shipping or logistics bars. Coin toggles, address
 * broadcasts and the invoice toggle then update the views or post changes and reload.
 */
package com.altanex.altanex.controlls.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.common.AddressEditsActivity.EditAddressExtra;
import com.altanex.altanex.controlls.common.AddressManagerActivity.AddressManagerType;
import com.altanex.altanex.controlls.main.message.chat.ChatWithType;
import com.altanex.altanex.controlls.pay.PayResultActivity.PayResultType;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.models.pay.PaymentOrderModel.ExpressInfoEntity;
import com.altanex.altanex.models.pay.PaymentOrderModel.PayStateEnum;
import com.altanex.altanex.models.tabwine.SangouModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.pay.PaymentPaimaiProvider;
import com.altanex.altanex.gallery.AssetDataLoader;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.GridDialog.OnGridArrayItemClickListener;
import com.altanex.altanex.view.pay.PayAddressView;
import com.altanex.altanex.view.pay.PayBankView;
import com.altanex.altanex.view.pay.PayBankView.PayOptionEnum;
import com.altanex.altanex.view.pay.PayBitconView;
import com.altanex.altanex.view.pay.PayConfirmView;
import com.altanex.altanex.view.pay.PayConfirmView.PayConfirmEntry;
import com.altanex.altanex.view.pay.PayExpressInfoView;
import com.altanex.altanex.view.pay.PayExtraView;
import com.altanex.altanex.view.pay.PayOrderInfoView;

import org.json.JSONObject;

/**
 * 拍卖支付界面
 */
public class PaymentPaimaiActivity extends PaymentActivity {

    /**
     * The one fragment instance, created with the activity; createPayFragment and onRightMenuClick
     * both use it, so the menu acts on the fragment that is shown.
     */
    private PayFragment payFragment4 = new PayFragment();

    @Override
    protected PayBaseFragment createPayFragment() {
        // Returns the same instance on every call instead of building a new one.
        return payFragment4;
    }

    @Override
    public int getRightMenuText() {
        return R.string.actionbar_right_kefu;
    }

    @Override
    public void onRightMenuClick(TextView rightMenu) {
        // Does nothing until the order has loaded; see the id check in openKefuChat.
        payFragment4.openKefuChat();
    }

    /**
     * Static nested class, so it holds no reference to the outer activity. Its state is the
     * provider plus view fields that setupDataView writes on every render.
     */
    public static class PayFragment extends PayBaseFragment {

        /**
         * Holds the loaded order model and the user's coin balance (getResultCoin); every render
         * and amount calculation reads from it.
         */
        protected PaymentPaimaiProvider paymentProvider = new PaymentPaimaiProvider();// 数据提供者

        /********** View变量 **********/
        private ScrollView scrollView;// 滚动view

        private TextView orderIdView;// 订单编号
        private TextView orderTimeView;// 时间
        private TextView payStateView;// 支付状态
        private TextView expressTipView;// 配送信息提示

        private PayAddressView addressView;// 地址view
        private TextView productCountView;// 商品数量描述
        private LinearLayout productListLayout;// 商品列表layout
        private EditText remarkEdit;// 买家留言
        private ImageButton fapiaoButton;// 是否选择发票

        private PayBitconView bitcoinView;// 使用金币view
        private PayBankView bankView;// 银行类型view
        private PayExtraView extraView;// 额外信息view

        private TextView bottomShipButton;// 通知发货按钮
        private View bottomShipContainer;// 通知发货container

        private TextView bottomReceivedCountView;// 查看物流/确认收货的商品数量
        private TextView bottomExpressButton;// 查看物流/确认收货按钮
        private View bottomExpressContainer;// 查看物流container

        private PayExpressInfoView expressInfoView;// 物流信息view
        private PayConfirmView confirmView;// 最后的支付确认view
        private PayOrderInfoView orderInfoView;// 订单信息view

        /**
         * Only success is overridden: once the server accepts an address change, refreshData
         * reloads the page data so the screen shows the order as the server now holds it.
         */
        private SimpleResponseListener addressResponseCallback = new SimpleResponseListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                refreshData();
            }
        };

        /*********************** 1.页面生命周期 ***********************/

        @Override
        public int getLayoutId() {
            return R.layout.fragment_payment_paimai;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The base onCreate runs first, then orderId is handed to the provider so that its
            // request is for this order.
            super.onCreate(savedInstanceState);
            // 配置数据提供者
            paymentProvider.setReqOrderId(orderId);
        }

        @Override
        protected PageDataProvider createDataProvider() {
            // Returns the same provider field that setupDataView and calculatePayAmount read, so
            // loaded and rendered data are one object.
            return paymentProvider;
        }

        @Override
        public void initViews(ViewGroup partentContainer, Bundle savedInstanceState) {

            // init views
            scrollView = (ScrollView) rootView.findViewById(R.id.payment_paimai_scrollview);
            // Makes the scroll view focusable in both normal and touch mode and requests focus, so
            // it holds focus when the page opens.
            scrollView.setFocusable(true);
            scrollView.setFocusableInTouchMode(true);
            scrollView.requestFocus();
            scrollView.requestFocusFromTouch();

            orderIdView = (TextView) rootView.findViewById(R.id.pay_orderid);
            orderTimeView = (TextView) rootView.findViewById(R.id.pay_order_time);
            payStateView = (TextView) rootView.findViewById(R.id.pay_state);
            expressTipView = (TextView) rootView.findViewById(R.id.pay_expresstip);

            addressView = (PayAddressView) rootView.findViewById(R.id.pay_address_view);
            productCountView = (TextView) rootView.findViewById(R.id.product_count);
            productListLayout = (LinearLayout) rootView.findViewById(R.id.product_list_layout);
            remarkEdit = (EditText) rootView.findViewById(R.id.product_remark);
            fapiaoButton = (ImageButton) rootView.findViewById(R.id.product_needfapiao);

            bitcoinView = (PayBitconView) rootView.findViewById(R.id.pay_bitcoin_view);
            // The callbacks read bankView, confirmView and orderInfoView when they fire, not now,
            // so those fields only need to be assigned before the coin view raises an event.
            bitcoinView.setIBitCoinCallback(new PayBitconView.IPayBitcoinCallback() {

                @Override
                public void onUsedCoinToggleChange(float currentCoin) {
                    // The state is read again at toggle time. A paid order keeps the deduction it
                    // recorded, so only an unpaid order's deduction follows the toggle.
                    PayStateEnum payStateEnum = PayStateEnum.valueOfPayState(paymentProvider.getTemaiOrderInfoModel().state);
                    // 只有在未支付的状态时，才可以减去coin金额
                    if (payStateEnum == PayStateEnum.UnPay) {
                        orderInfoView.setDiKouCoin(currentCoin);
                    }
                }

                @Override
                public void onUsedCoinBankViewShow(float payMoney) {
                    bankView.setVisibility(View.VISIBLE);
                    confirmView.setPayTotal(payMoney);

                    // The 200 ms delay lets the now-visible bank view take part in layout before
                    // the scroll to the bottom.
                    scrollView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 200L);
                }

                @Override
                public void onUsedCoinBankViewHide() {
                    bankView.setVisibility(View.GONE);
                    // This is the case where coins cover the whole amount: nothing is left to pay
                    // by bank.
                    confirmView.setPayTotal(0f);
                }
            });
            bankView = (PayBankView) rootView.findViewById(R.id.pay_bank_view);
            extraView = (PayExtraView) rootView.findViewById(R.id.pay_extra_view);

            bottomShipButton = (TextView) rootView.findViewById(R.id.pay_style_bottom_txfh);
            bottomShipContainer = rootView.findViewById(R.id.pay_style_bottom_txfh_partent);

            bottomReceivedCountView = (TextView) rootView.findViewById(R.id.pay_style_bottom_ckwl_count);
            bottomExpressButton = (TextView) rootView.findViewById(R.id.pay_style_bottom_ckwl);
            bottomExpressContainer = rootView.findViewById(R.id.pay_style_bottom_ckwl_partent);

            expressInfoView = (PayExpressInfoView) rootView.findViewById(R.id.pay_expressinfo_view);
            confirmView = (PayConfirmView) rootView.findViewById(R.id.pay_confirm_view);
            confirmView.setPayViewCallback(new PayConfirmView.PayViewCallback() {

                @Override
                public void onGoPayClick() {
                    // Payment is blocked with a toast until the address view holds a complete
                    // address.
                    if (!EditAddressExtra.isComplete(addressView.getEditAddress())) {
                        ToastUtil.show("请补全收货信息");
                    } else {
                        // The deduction is sent as the float's string form, e.g. 12.5f gives
                        // "12.5". The invoice flag is read from the button's tag, not from the
                        // order.
                        JSONObject extraMap = RequestBuilder.buildNewPayParams(orderId, bankView.getCurrentPayPlatfrom().getType(), orderInfoView.getDiKouCoin() + "",
                                addressView.getExtraPhone(), addressView.getExtraName(), addressView.getExtraProvice(),
                                addressView.getExtraCity(), addressView.getExtraDis(), addressView.getExtraDetail(),
                                remarkEdit.getText().toString(), FapiaoTouchListener.isFapiaoChecked(fapiaoButton));
                        // startPay is inherited from PayBaseFragment; the chosen platform goes
                        // with the request parameters.
                        startPay(ApiAction.StartNewPay, bankView.getCurrentPayPlatfrom(), extraMap);
                    }
                }
            });
            // Assigned last, although the callbacks above already reference it; they only run
            // later.
            orderInfoView = (PayOrderInfoView) rootView.findViewById(R.id.pay_orderinfo_view);
        }

        /**
         * 计算需要支付的金额. 总价+快递费用-coin币的大小
         * 
         * @param isConsiderUsedCoin: 是否需要考虑到使用coin币的情况
         */
        public float calculatePayAmount(boolean isConsiderUsedCoin) {
            // Goods amount plus express fee, less coins if asked. E.g. 100 + 10 = 110; with 30
            // coins it gives 80; with 150 coins the balance exceeds 110, so it gives 0 rather than
            // a negative value.
            float needPayTotal = paymentProvider.getTemaiOrderInfoModel().amount + paymentProvider.getTemaiOrderInfoModel().express;
            if (isConsiderUsedCoin) {
                if (needPayTotal >= paymentProvider.getResultCoin()) {
                    needPayTotal = needPayTotal - (float) paymentProvider.getResultCoin();
                } else {
                    needPayTotal = 0;
                }
            }
            return needPayTotal;
        }

        @Override
        public void setupDataView() {

            // Final so the logistics click listener below can capture it.
            final PaymentOrderModel order = paymentProvider.getTemaiOrderInfoModel();

            // Order info
            orderIdView.setText(order.order_no);
            orderTimeView.setText(order.date);
            payStateView.setText(PayStateEnum.valueOfPayState(order.state).payStateString);

            // The tip row is shown only when the order has a non-empty tip.
            if (StringUtils.isEmpty(order.tip)) {
                expressTipView.setVisibility(View.GONE);
            } else {
                expressTipView.setText(order.tip);
                expressTipView.setVisibility(View.VISIBLE);
            }

            // Address
            EditAddressExtra extra = new EditAddressExtra();
            // Copies the order's receipt fields into the address view's model; order.receipt must
            // be non-null here.
            extra.province = order.receipt.addr_p;
            extra.city = order.receipt.addr_c;
            extra.district = order.receipt.addr_d;
            extra.detail = order.receipt.address;
            extra.name = order.receipt.name;
            extra.phone = order.receipt.mp;

            addressView.bindDataToView(extra);
            // The address can be edited only while unpaid.
            addressView.setCanEdit(PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay);
            addressView.setPayAddressViewCallback(new PayAddressView.PayAddressViewCallback() {

                @Override
                public void oUpdateAddress() {
                    // Opens the address manager in duobao mode. The address-update broadcasts
                    // handled in onBroadcastReceived rebind the view and post the change.
                    Bundle data = BundleFactory.addressManagerBundle(AddressManagerType.AddressDuobao);
                    ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_AddressManagerActivity, data);
                }
            });

            // Uses order.count, while the to-receive bar counts entries in order.goods.
            productCountView.setText("共" + order.count + "件");

            // Cleared first so a re-render after refreshData does not add the product rows twice.
            productListLayout.removeAllViews();
            for (int i = 0; i < order.goods.size(); i++) {
                GoodsEntity item = order.goods.get(i);
                // Inflated with attachToRoot false, so the row gets its layout params from the
                // list but is added only by the addView call below.
                View productCell = LayoutInflater.from(getActivity()).inflate(R.layout.view_pay_product_cell, productListLayout, false);
                ImageView wineImg = (ImageView) productCell.findViewById(R.id.pay_wine_img);
                TextView wineTitle = (TextView) productCell.findViewById(R.id.pay_wine_title);
                TextView winePrice = (TextView) productCell.findViewById(R.id.pay_wine_price);
                TextView winePriceCount = (TextView) productCell.findViewById(R.id.pay_wine_price_count);
                TextView winePackage = (TextView) productCell.findViewById(R.id.pay_wine_price_package);

                // 设置图片
                if (!item.pics.isEmpty()) {
                    // Only the first picture is loaded, with a gray placeholder. A good with no
                    // pictures keeps the image as inflated.
                    ImageLoader.load(item.pics.get(0).pic, wineImg, R.drawable.gray);
                }
                wineTitle.setText(item.title);
                winePrice.setText(ResourceUtil.getString(R.string.pay_rmb, item.price));
                winePriceCount.setText("x" + item.quantity);
                winePackage.setText(item._package);

                // The tag lets the shared payItemClickListener know which good a tapped row shows.
                productCell.setTag(item);
                productCell.setOnClickListener(payItemClickListener);
                productListLayout.addView(productCell);
            }

            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay) {
                remarkEdit.setVisibility(View.VISIBLE);
                remarkEdit.setText(order.remarks);
                // Inside this branch the condition is always true, so the field is focusable here.
                remarkEdit.setFocusable(PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay);
            } else {
                remarkEdit.setVisibility(View.GONE);
            }

            // The Boolean tag is the invoice state that FapiaoTouchListener and isFapiaoChecked
            // read; image and tag are set together.
            fapiaoButton.setImageResource(order.invoice ? R.drawable.png_common_circle_checked : R.drawable.png_common_circle_uncheck);
            fapiaoButton.setTag(order.invoice);
            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay) {
                fapiaoButton.setClickable(true);
                fapiaoButton.setFocusable(true);
                // Each unpaid render attaches a new listener. Other states remove it and make the
                // button unclickable.
                fapiaoButton.setOnTouchListener(new FapiaoTouchListener(getActivity(), orderId));
            } else {
                fapiaoButton.setClickable(false);
                fapiaoButton.setFocusable(false);
                fapiaoButton.setOnTouchListener(null);
            }

            // coin
            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay) {
                bitcoinView.setVisibility(View.VISIBLE);
                // Starts the coin view from the total before coins and from the user's balance.
                bitcoinView.setDefaultValues(calculatePayAmount(false), paymentProvider.getResultCoin());
            } else {
                bitcoinView.setVisibility(View.GONE);
            }

            // 设置promotion的显示
            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay) {
                if (bitcoinView.isUsedCoin()) {
                    float diKouCoin = bitcoinView.getCoinTotal();
                    // When the user's coin balance covers the goods amount plus express fee, the
                    // deduction shown is that total; otherwise it is the coin total the coin view
                    // reports.
                    float payTotal = calculatePayAmount(false);
                    // E.g. total 110 and balance 150 give 110. With balance 30, the coin view's
                    // own total is used.
                    float usedCoin = paymentProvider.getResultCoin() >= payTotal ? payTotal : diKouCoin;
                    orderInfoView.setDiKouCoin(usedCoin);// 设置抵扣的coin值
                }
            } else {
                // A paid order shows the deduction it recorded, not the user's current balance.
                orderInfoView.setDiKouCoin(order.coin);// 设置抵扣的coin值
            }

            // Preselects the channel stored on the order.
            bankView.setDefaultPay(PayOptionEnum.valuesOfPayOption(order.channel));

            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay) {
                // payment需要考虑是否使用了coin钱包
                if (bitcoinView.isUsedCoin() && paymentProvider.getResultCoin() >= calculatePayAmount(false)) {// 抵扣的金额足够支付
                    bankView.setVisibility(View.GONE);
                } else {
                    bankView.setVisibility(View.VISIBLE);
                }
            } else {
                bankView.setVisibility(View.GONE);
            }

            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay) {
                // Extra order details appear only once the order is past unpaid.
                extraView.setVisibility(View.GONE);
            } else {
                extraView.setVisibility(View.VISIBLE);
                extraView.bindDataToView(order);
            }

            // The first value is amount plus discount, e.g. amount 90 and discount 10 give 100,
            // shown next to the discount itself.
            orderInfoView.bindData((order.amount + order.discount) + "", order.discount + "", order.express + "", order.expressMsg);

            // BottomBar
            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.DaiFaHuo) {
                bottomShipContainer.setVisibility(View.VISIBLE);
                // The remind-to-ship button only shows a toast; no request is sent.
                bottomShipButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToastUtil.show("已提醒商家尽快发货");
                    }
                });
            } else {
                bottomShipContainer.setVisibility(View.GONE);
            }

            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.DaiShouHuo) {
                expressInfoView.setVisibility(View.VISIBLE);
                expressInfoView.bindExpressInfoData(order.expressInfo);

                bottomExpressContainer.setVisibility(View.VISIBLE);
                // Counts goods entries, not the sum of their quantities.
                bottomReceivedCountView.setText("共" + order.goods.size() + "件");

                bottomExpressButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Lists the order's shipments. Tapping one opens its tracking url in a web
                        // view titled 物流信息.
                        DialogUtils.showOrderNumbersDialog(getActivity(), order.expressInfo).setOnGridArrayItemClickListener(new OnGridArrayItemClickListener() {

                            @Override
                            public void onItemClick(Object item) {
                                String url = ((ExpressInfoEntity) item).url;
                                Bundle data = BundleFactory.webViewBundle("物流信息", url);
                                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, data);
                            }
                        });
                    }
                });

            } else {
                expressInfoView.setVisibility(View.GONE);
                bottomExpressContainer.setVisibility(View.GONE);
            }

            if (PayStateEnum.valueOfPayState(order.state) == PayStateEnum.UnPay) {
                confirmView.setVisibility(View.VISIBLE);
                // The amount due honours the coin toggle, so it matches what onGoPayClick sends
                // with the deduction.
                confirmView.bindDataToView(new PayConfirmEntry(order.express + "", calculatePayAmount(bitcoinView.isUsedCoin()) + "", order.state));
            } else {
                confirmView.setVisibility(View.GONE);
            }
        }

        /*********************** 3.事件响应处理 ***********************/

        @Override
        protected void onBroadcastReceived(Context context, Intent intent) {
            // The base handling runs first; the actions below are the extra ones this page reacts
            // to.
            super.onBroadcastReceived(context, intent);
            // Both address actions rebind the view and post the same address payload. They differ
            // only in endpoint: ChangeAddressOrder here, ChangeAddressDuobao for the duobao
            // action.
            if ("action.address.update".equals(intent.getAction())) {// 修改地址
                EditAddressExtra extra = (EditAddressExtra) intent.getSerializableExtra("action.extra.address.objcet");
                addressView.bindDataToView(extra);
                // request
                JsonRequest.post(ApiAction.ChangeAddressOrder,
                        RequestBuilder.withShippingAddress(orderId, extra.phone, extra.name, extra.province, extra.city, extra.district, extra.detail, ""),
                        addressResponseCallback);
            } else if ("action.change.fapiao".equals(intent.getAction())) {// 修改发票
                // Ticks the invoice button when this broadcast arrives. The touch listener never
                // ticks it itself.
                FapiaoTouchListener.setFapiaoChecked(fapiaoButton, true);
            } else if ("action.address.update.duobao".equals(intent.getAction())) {// 修改地址-夺宝
                EditAddressExtra extra = (EditAddressExtra) intent.getSerializableExtra("action.extra.address.objcet");
                addressView.bindDataToView(extra);
                // request
                JsonRequest.post(ApiAction.ChangeAddressDuobao,
                        RequestBuilder.withShippingAddress(orderId, extra.phone, extra.name, extra.province, extra.city, extra.district, extra.detail, ""),
                        addressResponseCallback);
            }
        }

        @Override
        protected void onPaySuccess() {
            // Opens the result page with this order id and the auction result type.
            Bundle data = BundleFactory.paySuccessBundle(orderId, PayResultType.PayPaimai);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PayResultActivity, data);
        }

        @Override
        protected void showPayError(String errorString) {
            // The server's error text follows the fixed retry prompt.
            ToastUtil.show("付款失败，请重试!" + errorString);
        }


        public void openKefuChat() {
            // An id of 0 means the order has not loaded yet, so a tap before loading opens
            // nothing.
            if (paymentProvider.getTemaiOrderInfoModel().id != 0) {
                UserInfoModel userInfoModel = AssetDataLoader.loadKefuUserInfo();
                Bundle data = BundleFactory.chatBundle(ChatWithType.WithKeFuOrder, userInfoModel, paymentProvider.getTemaiOrderInfoModel());
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_FPrivateChatActivity, data);
            }
        }


        /*********************** 4.辅助方法 ***********************/

        static class FapiaoTouchListener implements View.OnTouchListener {

            /**
             * The activity captured when setupDataView built this listener; it is used to start
             * the invoice page.
             */
            private Context context;
            private String orderId;

            public FapiaoTouchListener(Context context, String orderId) {
                this.context = context;
                this.orderId = orderId;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only to an ImageButton whose tag is a Boolean, and only on ACTION_DOWN;
                // all else returns false.
                if ((v instanceof ImageButton) && (v.getTag() instanceof Boolean)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ImageButton fapiao = (ImageButton) v;
                        if ((Boolean) fapiao.getTag()) {
                            // old status yes, change to no
                            FapiaoTouchListener.setFapiaoChecked(fapiao, false);
                            // Unticking consumes the touch, so no further handling of this gesture
                            // happens.
                            return true;
                        } else {
                            // set to no, and forward to next activity
                            FapiaoTouchListener.setFapiaoChecked(fapiao, false);

                            // open next activity
                            Bundle data = BundleFactory.payOrderIdBundle(orderId);
                            // The button stays unticked and the touch is not consumed. It becomes
                            // ticked only when the invoice page sends the change broadcast.
                            ActivityNavigator.startActivityClass(context, ActivityAction.Action_FapiaoActivity, data);
                        }
                    }
                }
                return false;
            }

            public static void setFapiaoChecked(ImageButton fapiao, boolean checked) {
                // Keeps tag and image in step; the tag is the value read back.
                fapiao.setTag(checked);
                fapiao.setImageResource(checked ? R.drawable.png_common_circle_checked : R.drawable.png_common_circle_uncheck);
            }

            public static boolean isFapiaoChecked(ImageButton fapiao) {
                // Defaults to false when the tag is missing or not a Boolean, e.g. before
                // setupDataView has run.
                if (fapiao.getTag() instanceof Boolean) {
                    return (Boolean) fapiao.getTag();

                } else {
                    return false;
                }
            }
        }
    }
}
