/*
 * Fills an order summary with the discount, shipping, item count, amount paid, remark and payment
 * channel, taken from either of two order models. Each call to either overload sets all six text
 * views and uses fixed fallback texts when a value is missing, so a rebind never leaves stale
 * text. The channel code becomes a display label through PayOptionEnum, where any unknown code
 * shows the WeChat label.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.pay.PayBankView.PayOptionEnum;

/*
 * 支付页面详情
 */
public class PayExtraView extends BaseLinearLayout {
    private TextView pay_fhhk_youhui;

    private TextView pay_fhhk_yunfei;

    private TextView pay_fhhk_payprice;

    private TextView pay_fhhk_remak;

    private TextView pay_fhhk_paychannel;

    private TextView pay_fhhk_product_count;

    public PayExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_pay_extraview;
    }

    @Override
    protected void initView() {
        pay_fhhk_youhui = (TextView) findViewById(R.id.pay_fhhk_youhui);
        pay_fhhk_yunfei = (TextView) findViewById(R.id.pay_fhhk_yunfei);
        pay_fhhk_payprice = (TextView) findViewById(R.id.pay_fhhk_payprice);
        pay_fhhk_remak = (TextView) findViewById(R.id.pay_fhhk_remak);
        pay_fhhk_paychannel = (TextView) findViewById(R.id.pay_fhhk_paychannel);
        pay_fhhk_product_count = (TextView) findViewById(R.id.pay_fhhk_product_count);
    }

    public void bindDataToView(PayOrderModel item) {
        // 优惠信息
        if (!StringUtils.isEmpty(item.discount)){
            pay_fhhk_youhui.setText(item.discount);
        }else{
            pay_fhhk_youhui.setText("暂无优惠信息");
        }

        // 运费 免运费
        if (item.express == 0){
            pay_fhhk_yunfei.setText("免运费");
        }else{
            pay_fhhk_yunfei.setText(ResourceUtil.getFormattedString(R.string.pay_rmb, item.express));
        }

        // 商品总数
        pay_fhhk_product_count.setText("共"+item.goods.size()+"件");

        // 实付
        pay_fhhk_payprice.setText("实付" + ResourceUtil.getFormattedString(R.string.pay_rmb, item.amount) + "元");

        // 备注
        if (!StringUtils.isEmpty(item.remarks)){
            pay_fhhk_remak.setText("备注:"+item.remarks);
        }else{
            pay_fhhk_remak.setText("备注:无");
        }

        // valuesOfPayOption falls back to WeChat for an unrecognized or missing channel, so this
        // line always shows a label.
        PayOptionEnum payOptionEnum = PayOptionEnum.valuesOfPayOption(item.channel);
        pay_fhhk_paychannel.setText(payOptionEnum.getBankType());
    }

    /**
     * Same summary for the newer order model, whose discount and express are amounts.
     */
    public void bindDataToView(PaymentOrderModel item) {
        // Only a positive discount is shown as an amount; zero or a negative value shows the
        // no-discount text.
        if (item.discount > 0){
            pay_fhhk_youhui.setText(ResourceUtil.getFormattedString(R.string.pay_rmb, item.discount));
        }else{
            pay_fhhk_youhui.setText("暂无优惠信息");
        }

        if (item.express == 0){
            pay_fhhk_yunfei.setText("免运费");
        }else{
            pay_fhhk_yunfei.setText(ResourceUtil.getFormattedString(R.string.pay_rmb, item.express));
        }

        pay_fhhk_product_count.setText("共"+item.goods.size()+"件");

        pay_fhhk_payprice.setText("实付" + ResourceUtil.getFormattedString(R.string.pay_rmb, item.amount) + "元");

        if (!StringUtils.isEmpty(item.remarks)){
            pay_fhhk_remak.setText("备注:"+item.remarks);
        }else{
            pay_fhhk_remak.setText("备注:无");
        }

        // Uses the same channel lookup and WeChat fallback as the other overload.
        pay_fhhk_paychannel.setText(PayOptionEnum.valuesOfPayOption(item.channel).getBankType());
    }
}
