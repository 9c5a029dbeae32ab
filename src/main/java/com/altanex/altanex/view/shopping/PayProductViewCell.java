/*
 * Product row that inflates its layout and keeps references to one image and three text views
 * found there.
 */
package com.altanex.altanex.view.shopping;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.view.BaseLinearLayout;

public class PayProductViewCell extends BaseLinearLayout {

    private ImageView pay_wine_img;

    private TextView pay_wine_title;
    private TextView pay_wine_price;
    private TextView pay_wine_price_count;

    public PayProductViewCell(Context context) {
        super(context);
    }

    public void bindDataToViewCell() {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_temai_pay_product_cell;
    }

    /**
     * Child lookups rely on the layout from getLayoutResID already being this view's content; an
     * id missing from that layout leaves the matching field null.
     */
    @Override
    protected void initView() {
        pay_wine_img = (ImageView) findViewById(R.id.pay_wine_img);
        pay_wine_title = (TextView) findViewById(R.id.pay_wine_title);
        pay_wine_price = (TextView) findViewById(R.id.pay_wine_price);

        pay_wine_price_count = (TextView) findViewById(R.id.pay_wine_price_count);
    }

}
