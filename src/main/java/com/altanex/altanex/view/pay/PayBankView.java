/*
 * Offers three payment choices as tappable text rows and tracks which one is selected. Each row
 * shows its method icon on the left and a checked or unchecked mark on the right. Selecting a row
 * first clears all three marks with resetViewState and then marks one row, so at most one row
 * shows the checked mark. The selection starts as WeChat, changes on taps or setDefaultPay, and is
 * read back through getCurrentPayPlatfrom. PayOptionEnum ties each method to its icon, its channel
 * code and its display label.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.view.BaseLinearLayout;

public class PayBankView extends BaseLinearLayout {
    /**
     * Starts as WeChat, so getCurrentPayPlatfrom returns WeChat even if the user never taps a row.
     */
    private PayOptionEnum mPayOptionEnum = PayOptionEnum.WeChat;

    private TextView pay_wechat;

    private TextView pay_alipay;

    private TextView pay_bank;

    public PayBankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_pay_bnakview;
    }

    @Override
    protected void initView() {
        pay_wechat = (TextView) findViewById(R.id.pay_wechat);
        pay_alipay = (TextView) findViewById(R.id.pay_alipay);
        pay_bank = (TextView) findViewById(R.id.pay_bank);

        pay_wechat.setOnClickListener(this);
        pay_alipay.setOnClickListener(this);
        pay_bank.setOnClickListener(this);
    }

    private void resetViewState(){
        pay_wechat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.png_paimai_pay_icon_wechat, 0, R.drawable.png_paimai_pay_uncheck, 0);
        pay_alipay.setCompoundDrawablesWithIntrinsicBounds(R.drawable.png_paimai_pay_icon_apliy, 0, R.drawable.png_paimai_pay_uncheck, 0);
        pay_bank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.png_paimai_pay_icon_bank, 0, R.drawable.png_paimai_pay_uncheck, 0);
    }

    @Override
    public void onClick(View view) {
        LogUtil.log("switchListener view="+view);
        if (view == pay_wechat){
            mPayOptionEnum = PayOptionEnum.WeChat;
        }else if (view == pay_alipay){
            mPayOptionEnum = PayOptionEnum.Alipay;
        }else if (view == pay_bank){
            mPayOptionEnum = PayOptionEnum.Bank;
        }
        // Clears every mark before setting the new one; without this step the previously chosen
        // row would stay checked as well.
        resetViewState();

        // The icon comes from the updated mPayOptionEnum, so the tapped row gets its own method
        // icon back next to the checked mark.
        if (view instanceof TextView){
            TextView tv = (TextView) view;
            tv.setCompoundDrawablesWithIntrinsicBounds(mPayOptionEnum.getDrawable(), 0, R.drawable.png_paimai_pay_checked, 0);
        }

    }

    /**
     * Marks the given method without going through onClick. A null value leaves all rows unchecked
     * but still becomes the stored selection.
     */
    public void setDefaultPay(PayOptionEnum pay){
        resetViewState();
        if (pay == PayOptionEnum.WeChat){
            pay_wechat.setCompoundDrawablesWithIntrinsicBounds(pay.getDrawable(), 0, R.drawable.png_paimai_pay_checked, 0);
        }else if (pay == PayOptionEnum.Alipay){
            pay_alipay.setCompoundDrawablesWithIntrinsicBounds(pay.getDrawable(), 0, R.drawable.png_paimai_pay_checked, 0);
        }else if (pay == PayOptionEnum.Bank){
            pay_bank.setCompoundDrawablesWithIntrinsicBounds(pay.getDrawable(), 0, R.drawable.png_paimai_pay_checked, 0);
        }
        mPayOptionEnum = pay;
    }

    /**
     * Only detaches the row listeners; passing true leaves the current listeners as they are.
     */
    public void setCanEdit(boolean canEdit) {
        if (!canEdit){
            pay_wechat.setOnClickListener(null);
            pay_alipay.setOnClickListener(null);
            pay_bank.setOnClickListener(null);
        }
    }

    public PayOptionEnum getCurrentPayPlatfrom() {
        return mPayOptionEnum;
    }

    /*
     * 支付方式列表
     */
    public enum PayOptionEnum {
        WeChat(R.drawable.png_paimai_pay_icon_wechat, "wx","微信"),
        Alipay(R.drawable.png_paimai_pay_icon_apliy, "alipay","支付宝"),
        Bank(R.drawable.png_paimai_pay_icon_bank, "upacp","银联");

        private int mDrawable;
        private String mType;
        private String mBankType;

        /**
         * Returns the option whose channel code equals type, so "upacp" gives Bank. An unknown
         * code or null falls back to WeChat instead of failing.
         */
        public static PayOptionEnum valuesOfPayOption(String type){
            for (PayOptionEnum pay : PayOptionEnum.values()) {
                if (pay.getType().equals(type)){
                    return pay;
                }
            }
            return WeChat;
        }

        /**
         * drawable is the row icon, type is the channel code matched by valuesOfPayOption, and
         * bankType is the display label that PayExtraView shows.
         */
        PayOptionEnum(int drawable, String type, String bankType){
            this.mDrawable = drawable;
            this.mType = type;
            this.mBankType = bankType;
        }

        public int getDrawable() {
            return mDrawable;
        }

        public String getType() {
            return mType;
        }

        public String getBankType() {
            return mBankType;
        }
    }
}
