/*
 * Shows the payment summary for an order: total, discount, shipping fee and coin deduction, each
 * formatted through a string resource. bindData sets the first three and stores a shipping note,
 * which the question button beside the shipping fee shows in a dialog. setDiKouCoin sets the
 * deduction on its own and keeps the value for getDiKouCoin.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.SelectAlertDialog;

public class PayOrderInfoView extends BaseLinearLayout {

    private TextView pay_orderinfo_total;
    private TextView pay_orderinfo_youhui;
    private TextView pay_orderinfo_yunfei;
    private TextView pay_orderinfo_yunfei_ask;
    private TextView pay_orderinfo_dikou;

    /**
     * Last deduction passed to setDiKouCoin; it stays zero until that method is called.
     */
    private float diKouBitCoin = 0;

    public PayOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_payment_payorderinfoview;
    }

    @Override
    protected void initView() {
        pay_orderinfo_total = (TextView) findViewById(R.id.pay_orderinfo_total);
        pay_orderinfo_youhui = (TextView) findViewById(R.id.pay_orderinfo_youhui);
        pay_orderinfo_yunfei = (TextView) findViewById(R.id.pay_orderinfo_yunfei);
        pay_orderinfo_yunfei_ask = (TextView) findViewById(R.id.pay_orderinfo_yunfei_ask);
        pay_orderinfo_dikou = (TextView) findViewById(R.id.pay_orderinfo_dikou);
        pay_orderinfo_yunfei_ask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is null until bindData runs, and an empty note means the tap shows
                // nothing.
                if (!StringUtils.isEmpty(mExpressMsg)) {
                    DialogUtils.showSelectAlertDialog(getContext(), "提示", mExpressMsg, SelectAlertDialog.ActionButtonText.SingleButton);
                }
            }
        });

    }

    private String mExpressMsg;

    public void bindData(String orderInfo, String youhui, String express, String expressMsg) {
        mExpressMsg = expressMsg;
        pay_orderinfo_total.setText(ResourceUtil.getString(R.string.pay_rmb, orderInfo));
        pay_orderinfo_youhui.setText(ResourceUtil.getString(R.string.orderinfo_youhui, youhui));
        pay_orderinfo_yunfei.setText(ResourceUtil.getString(R.string.orderinfo_yunfei, express));
    }

    public void setDiKouCoin(float coin) {
        diKouBitCoin = coin;
        // The stored value keeps its fraction but the label truncates it, e.g. 12.7 displays as 12
        // while getDiKouCoin still returns 12.7.
        pay_orderinfo_dikou.setText(ResourceUtil.getString(R.string.orderinfo_dikou, (int) coin));
    }

    public float getDiKouCoin() {
        return diKouBitCoin;
    }
}
