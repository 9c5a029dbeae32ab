/*
 * Lists an order's shipments as tappable rows, one for each entry passed to bindExpressInfoData,
 * each row showing the package name and its station. Tapping a row opens a web page at that
 * shipment's url, titled as logistics info.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.List;

public class PayExpressInfoView extends BaseLinearLayout {
    private LinearLayout expressinfogroup;


    public PayExpressInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_payment_payexpressiinfoview;
    }

    @Override
    protected void initView() {
        expressinfogroup = (LinearLayout) findViewById(R.id.expressinfogroup);
    }

    public void bindExpressInfoData(List<PaymentOrderModel.ExpressInfoEntity> expressInfos) {
        // One listener serves every row and finds the row's entity through the view tag set below.
        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                PaymentOrderModel.ExpressInfoEntity entity = (PaymentOrderModel.ExpressInfoEntity) v.getTag();
                Bundle bundle = BundleFactory.webViewBundle("物流信息", entity.url);
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_WebViewActivity, bundle);
            }
        };

        // Clearing first means a rebind replaces the rows instead of adding to them; an empty list
        // leaves the group empty.
        expressinfogroup.removeAllViews();
        for (PaymentOrderModel.ExpressInfoEntity expressInfo : expressInfos) {
            // Inflated with the group as parent so it gets the group's layout params, but not
            // attached yet, because addView attaches it at the end of the loop body.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_payment_payexpressiinfoview_cell, expressinfogroup, false);
            TextView package_title = (TextView) view.findViewById(R.id.package_title);
            TextView package_state = (TextView) view.findViewById(R.id.package_state);
            package_title.setText(expressInfo.name);
            package_state.setText(expressInfo.station);
            view.setTag(expressInfo);
            view.setOnClickListener(onClickListener);
            expressinfogroup.addView(view);
        }
    }
}
