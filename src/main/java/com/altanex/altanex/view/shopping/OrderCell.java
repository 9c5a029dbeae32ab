/*
 * Shows one order in a list: bindDataToCell fills number, date, status tip, item count, total and
 * action label, then picks a product area by how many goods the order holds. Two or more goods
 * rebuild a row of four equal square thumbnails; exactly one fills the single-product area with
 * picture, title and price times quantity; none leaves both areas hidden. initView sizes the
 * single-product image to the same square as a thumbnail. Taps on the action label or the
 * thumbnail row go to the OrderCellItemClick given to setOrderCellItemClickListenr.
 */
package com.altanex.altanex.view.shopping;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.mine.OrderStatus;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.models.pay.PayOrderModel.PayStateEnum;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BaseLinearLayout;

public class OrderCell extends BaseLinearLayout {
    private TextView ordercell_orderid, ordercell_ordertime, ordercell_ordertip, ordercell_product_count, ordercell_product_price, ordercell_product_state;

    private LinearLayout ordercell_group1, ordercell_group1_innerroot;

    private RelativeLayout ordercell_group2;
    private ImageView ordercell_group2_img;
    private TextView ordercell_group2_title;
    private TextView ordercell_group2_price_x_count;

    /**
     * Receiver of tap events; it may stay null, and both tap paths check for null before calling
     * it.
     */
    OrderCellItemClick mOrderCellItemClick;

    PayOrderModel mPayOrderModel;

    public OrderCell(Context context) {
        super(context);
    }

    /**
     * Needs initView to have run first, and the model's goods list must be non-null since its size
     * is read.
     */
    public void bindDataToCell(OrderStatus orderStatus, PayOrderModel mPayOrderModel) {

        this.mPayOrderModel = mPayOrderModel;
        ordercell_orderid.setText(mPayOrderModel.order_no);
        ordercell_ordertime.setText(mPayOrderModel.date);
        // On the DaiFaHuo page a non-empty addr_confirm replaces the tip with a fixed
        // shipping-address prompt; otherwise the tip is the state's payStateString.
        if (orderStatus == OrderStatus.DaiFaHuo && !StringUtils.isEmpty(mPayOrderModel.addr_confirm)) {//待发货页面，未填写地址
            ordercell_ordertip.setText("请补全收货地址");
        } else {
            ordercell_ordertip.setText(PayStateEnum.valueOfPayState(mPayOrderModel.state).payStateString);
        }
        ordercell_product_count.setText("共" + mPayOrderModel.count + "件");
        ordercell_product_price.setText("合计:" + ResourceUtil.getString(R.string.pay_rmb, Float.valueOf(mPayOrderModel.amount)));

        PayStateEnum pse = PayStateEnum.valueOfPayState(mPayOrderModel.state);
        ordercell_product_state.setText(pse.executeStateString);

        // Hide both product areas first so only the branch taken below makes one visible; an order
        // with no goods shows neither.
        ordercell_group1.setVisibility(View.GONE);
        ordercell_group2.setVisibility(View.GONE);
        if (mPayOrderModel.goods.size() > 1) {
            ordercell_group1.setVisibility(View.VISIBLE);
            // The cell may be rebound, so thumbnails from an earlier bind are removed before four
            // new ones are added.
            ordercell_group1_innerroot.removeAllViews();

            // Thumbnail side: screen width minus the three 5dp gaps between four images (the
            // leftMargin below) and two more 5dp, split in four. With a 1080px screen and
            // dp2px(5.0f) at 15: 1080 - 30 - 45 = 1005, so 251px each.
            int ww = ScreenUtil.getScreenWidth() - 2 * DensityUtil.dp2px(5.0f) - 3 * DensityUtil.dp2px(5.0f);
            int wwww = ww / 4;

            // Always four slots: slots past the goods count become INVISIBLE so the others keep
            // size and position, and goods past the fourth are not shown.
            for (int i = 0; i < 4; i++) {
                ImageView single = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wwww, wwww);
                if (i != 0) {
                    lp.leftMargin = DensityUtil.dp2px(5.0f);
                }
                single.setLayoutParams(lp);
                single.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (i < mPayOrderModel.goods.size()) {
                    GoodsEntity genty = mPayOrderModel.goods.get(i);
                    if (!genty.pics.isEmpty()) {
                        ImageLoader.display(genty.pics.get(0).pic, single, R.drawable.gray);
                    } else {
                        single.setImageResource(R.drawable.gray);
                    }

                } else {
                    single.setVisibility(View.INVISIBLE);
                }
                ordercell_group1_innerroot.addView(single);
            }
            // Set anew on each bind; it reports the model from this call and reads
            // mOrderCellItemClick only when tapped.
            ordercell_group1_innerroot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOrderCellItemClick != null) {
                        mOrderCellItemClick.onCellItemClick(mPayOrderModel);
                    }

                }
            });
        } else if (mPayOrderModel.goods.size() == 1) {
            ordercell_group2.setVisibility(View.VISIBLE);
            GoodsEntity genty = mPayOrderModel.goods.get(0);
            if (!genty.pics.isEmpty()) {
                ImageLoader.display(genty.pics.get(0).pic, ordercell_group2_img, R.drawable.gray);
            }
            ordercell_group2_title.setText(genty.title);

            ordercell_group2_price_x_count.setText(ResourceUtil.getString(R.string.pay_rmb, Integer.valueOf(genty.price)) + "x" + genty.quantity);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_order_cell;
    }

    /**
     * Child lookups need the layout from getLayoutResID to already be this view's content; only
     * the action label gets this cell as click listener.
     */
    @Override
    protected void initView() {

        ordercell_orderid = (TextView) findViewById(R.id.ordercell_orderid);
        ordercell_ordertime = (TextView) findViewById(R.id.ordercell_ordertime);
        ordercell_ordertip = (TextView) findViewById(R.id.ordercell_ordertip);
        ordercell_product_count = (TextView) findViewById(R.id.ordercell_product_count);
        ordercell_product_price = (TextView) findViewById(R.id.ordercell_product_price);

        ordercell_product_state = (TextView) findViewById(R.id.ordercell_product_state);
        ordercell_product_state.setOnClickListener(this);

        ordercell_group2 = (RelativeLayout) findViewById(R.id.ordercell_group2);

        ordercell_group1 = (LinearLayout) findViewById(R.id.ordercell_group1);
        ordercell_group1_innerroot = (LinearLayout) findViewById(R.id.ordercell_group1_innerroot);

        ordercell_group2_img = (ImageView) findViewById(R.id.ordercell_group2_img);
        ordercell_group2_title = (TextView) findViewById(R.id.ordercell_group2_title);
        ordercell_group2_price_x_count = (TextView) findViewById(R.id.ordercell_group2_price_x_count);

        int ww = ScreenUtil.getScreenWidth() - 2 * DensityUtil.dp2px(5.0f) - 3 * DensityUtil.dp2px(5.0f);
        int wwww = ww / 4;

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(wwww, wwww);
        ordercell_group2_img.setLayoutParams(lp2);

        // The single-product area spans the width and is one square plus 5dp above and below tall;
        // with the example above that is 251 + 30 = 281px.
        LinearLayout.LayoutParams slp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, wwww + DensityUtil.dp2px(5.0f) * 2);
        ordercell_group2.setLayoutParams(slp2);

    }

    @Override
    public void onClick(View v) {
        if (v == ordercell_product_state) {
            if (mOrderCellItemClick != null) {
                mOrderCellItemClick.onCellItemClick(mPayOrderModel);
            }
        }
    }

    public void setOrderCellItemClickListenr(OrderCellItemClick orderItemListener) {
        this.mOrderCellItemClick = orderItemListener;
    }

    public interface OrderCellItemClick {
        public void onCellItemClick(PayOrderModel payOrderModel);
    }
}
