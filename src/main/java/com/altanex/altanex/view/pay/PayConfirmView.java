/*
 * Shows the shipping cost and the total price on a payment bar, plus a confirm button whose label
 * and clickability depend on the order's payment state. Only an unpaid order makes the button
 * clickable, and a click is passed on to the registered PayViewCallback. Other states show their
 * own label and ignore taps.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.pay.PayOrderModel.PayStateEnum;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import java.io.Serializable;

public class PayConfirmView extends BaseLinearLayout {
    private TextView pay_yunfei_price;

    private TextView pay_total_price;

    private TextView pay_confirm;

    private PayViewCallback mPayViewCallback;

    public PayConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_pay_confirm_view;
    }

    @Override
    protected void initView() {
        pay_yunfei_price = (TextView) findViewById(R.id.pay_yunfei_price);
        pay_total_price = (TextView) findViewById(R.id.pay_total_price);
        pay_confirm = (TextView) findViewById(R.id.pay_confirm);
    }

    public void bindDataToView(PayConfirmEntry data){
        pay_yunfei_price.setText(ResourceUtil.getFormattedString(R.string.pay_yunfei_total, data.yunfei));
        pay_total_price.setText(ResourceUtil.getFormattedString(R.string.pay_rmb, data.priceMax));

        // Maps the raw state string to PayStateEnum. Only UnPay gets the pay label and a listener;
        // every other state clears the listener, so a repeated bind cannot leave an old one
        // attached.
        PayStateEnum s = PayStateEnum.valueOfPayState(data.payState);
        if (s == PayStateEnum.UnPay){
            pay_confirm.setText("去付款");
            pay_confirm.setOnClickListener(this);
        }else{
            pay_confirm.setText(s.payStateString);
            pay_confirm.setOnClickListener(null);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until setPayViewCallback has been called.
        if (v == pay_confirm && mPayViewCallback != null){
            mPayViewCallback.onGoPayClick();
        }
    }

    /**
     * Replaces only the total text; the shipping line and the button keep what the last bind set.
     */
    public void setPayTotal(float payTotal){
        pay_total_price.setText(ResourceUtil.getFormattedString(R.string.pay_rmb, payTotal));
    }

    public void setPayViewCallback(PayViewCallback payViewCallback) {
        mPayViewCallback = payViewCallback;
    }

    /*
     * 支付view需要的输入数据
     */
    public static class PayConfirmEntry implements Serializable {
        /**
         * All three values are kept as strings and passed unchanged to the formatter or to the
         * state lookup.
         */
        public String yunfei;
        public String priceMax;
        public String payState;

        public PayConfirmEntry(String yunfei, String priceMax, String payState){
            this.yunfei = yunfei;
            this.priceMax = priceMax;
            this.payState = payState;
        }
    }

    public interface PayViewCallback {
        public void onGoPayClick();
    }
}
