/*
 * Lets the buyer choose whether to pay part of an order with their coin balance. It tells a
 * callback how many coins go toward the price and how much is left to pay some other way.
 * setDefaultValues stores the amount due and the balance, then applies the current choice, which
 * starts as using coins. Each tap on the toggle flips the choice, reports the coin amount and
 * applies the new choice. Both paths call the callback, so setIBitCoinCallback must be called
 * before setDefaultValues or any tap.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;

public class PayBitconView extends BaseLinearLayout {
    private float curNeedPayTotal;// 需要支付金额
    private float curCoinTotal;// 当前的金豆总额

    private TextView pay_bitcoin_total;
    private TextView pay_bitcoin_use;

    private Drawable checked = ResourceUtil.getDrawable(R.drawable.png_paimai_pay_checked);
    private Drawable uncheck = ResourceUtil.getDrawable(R.drawable.png_paimai_pay_uncheck);

    private boolean defaultUsedCoin = true;

    public boolean isUsedCoin() {
        return defaultUsedCoin;
    }

    public PayBitconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_payment_paybitcoinview;
    }

    @Override
    protected void initView() {
        pay_bitcoin_total = (TextView) findViewById(R.id.pay_bitcoin_total);
        pay_bitcoin_use = (TextView) findViewById(R.id.pay_bitcoin_use);
        pay_bitcoin_use.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == pay_bitcoin_use) {
            // 切换状态
            defaultUsedCoin = (pay_bitcoin_use.getCompoundDrawables()[2] != checked);
            float payCoin = 0;
            if (defaultUsedCoin) {
                // 使用所有金豆当钱付款
                payCoin = curCoinTotal >= curNeedPayTotal ? curNeedPayTotal : curCoinTotal;
                mCallback.onUsedCoinToggleChange(payCoin);

            } else {
                // 不使用金豆当钱付款
                payCoin = 0;
                mCallback.onUsedCoinToggleChange(payCoin);
            }
            bankViewCallbackAction(defaultUsedCoin);
        }
    }

    /**
     * @param ce 需要支付金额
     * @param cu 用户的金豆总额
     */
    public void setDefaultValues(float ce, float cu) {
        curNeedPayTotal = ce;
        curCoinTotal = cu;

        // The balance is shown truncated to a whole number.
        pay_bitcoin_total.setText(ResourceUtil.getString(R.string.dbcoin_total_num, (int) cu));

        // 刚开始使用了金豆
        bankViewCallbackAction(defaultUsedCoin);
    }

    /**
     * Sets the checkmark and tells the callback what remains for another payment method. With 100
     * due and coins on, 30 coins show the bank bar for 70 and 150 coins hide it; with coins off,
     * the bar shows the full 100.
     */
    private void bankViewCallbackAction(boolean useCoin) {
        if (useCoin) {
            pay_bitcoin_use.setCompoundDrawablesWithIntrinsicBounds(null, null, checked, null);
            if (curCoinTotal >= curNeedPayTotal) {
                mCallback.onUsedCoinBankViewHide();
            } else {
                mCallback.onUsedCoinBankViewShow(curNeedPayTotal - curCoinTotal);
            }
        } else {
            pay_bitcoin_use.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheck, null);
            mCallback.onUsedCoinBankViewShow(curNeedPayTotal);
        }
    }

    public float getCoinTotal() {
        return curCoinTotal;
    }

    public interface IPayBitcoinCallback {
        // 使用了金豆支付, 返回选中金豆的数量
        public void onUsedCoinToggleChange(float coin);

        // 充值条可见,返回要充值的数额
        public void onUsedCoinBankViewShow(float bankCoin);

        public void onUsedCoinBankViewHide();

    }

    private IPayBitcoinCallback mCallback;

    public void setIBitCoinCallback(IPayBitcoinCallback payCallBack) {
        mCallback = payCallBack;
    }
}
