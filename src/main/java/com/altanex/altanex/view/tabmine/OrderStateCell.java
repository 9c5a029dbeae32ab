/*
 * Renders one order row: its number, date, a status tip, item count, total and an action button,
 * plus a goods preview chosen by how many goods the order holds. bindDataToCell keeps the bound
 * PaymentOrderModel, so both tap targets (the action button and the multi-goods strip) report that
 * order to the OrderCellItemClick listener. Nothing is reported while no listener is set. initView
 * sizes the single-good image once, while the multi-goods strip is rebuilt on every bind.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.tabmine.MyOrderStatesActivity;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.view.BaseLinearLayout;

public class OrderStateCell extends BaseLinearLayout {

	private TextView         ordercell_orderid;
	private TextView         ordercell_ordertime;
	private TextView         ordercell_ordertip;
	private TextView         ordercell_product_count;
	private TextView         ordercell_product_price;
	private TextView         ordercell_product_state;
	private LinearLayout     ordercell_group1;
	private LinearLayout     ordercell_group1_innerroot;
	private RelativeLayout   ordercell_group2;
	private ImageView        ordercell_group2_img;
	private TextView         ordercell_group2_title;
	private TextView         ordercell_group2_price_x_count;

	private PaymentOrderModel  mPaymentOrderModel;
	private OrderCellItemClick mOrderCellItemClick;

	public OrderStateCell(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_order_cell;
	}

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
		// Four square thumbnails share the screen width after two 5dp outer margins and three 5dp
		// gaps. At 1080px and 3x density that is (1080 - 30 - 45) / 4 = 251px, using integer
		// division.
		int imageWidth = (ScreenUtil.getScreenWidth() - DensityUtil.dp2px(5.0F) * 2 - DensityUtil.dp2px(5.0F) * 3) / 4;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
		ordercell_group2_img.setLayoutParams(lp);
		// The single-good row is one thumbnail tall plus 5dp above and below, which gives 251 + 30
		// = 281px in the example above.
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageWidth + DensityUtil.dp2px(5.0F) * 2);
		ordercell_group2.setLayoutParams(rlp);
	}

	@Override
	public void onClick(View v) {
		if (v == ordercell_product_state && mOrderCellItemClick != null) {
			mOrderCellItemClick.onCellStateClick(mPaymentOrderModel);
		}
	}

	public void bindDataToCell(MyOrderStatesActivity.OrderState state, PaymentOrderModel payModel) {
		mPaymentOrderModel = payModel;

		ordercell_orderid.setText(payModel.order_no);
		ordercell_ordertime.setText(payModel.date);

		// The address tip replaces the pay-state text only in the DaiFaHuo list and only when
		// addr_confirm is non-empty. Every other case shows the payStateString of the order's
		// state.
		if (state == MyOrderStatesActivity.OrderState.DaiFaHuo && !StringUtils.isEmpty(payModel.addr_confirm)) {
			ordercell_ordertip.setText("请补全收货地址");
		} else {
			ordercell_ordertip.setText(PaymentOrderModel.PayStateEnum.valueOfPayState(payModel.state).payStateString);
		}
		ordercell_product_count.setText("共" + payModel.count + "件");
		ordercell_product_price.setText("合计:" + ResourceUtil.getString(R.string.pay_rmb, Float.valueOf(payModel.amount)));
		PaymentOrderModel.PayStateEnum stateEnum = PaymentOrderModel.PayStateEnum.valueOfPayState(payModel.state);
		ordercell_product_state.setText(stateEnum.executeStateString);

		// Both previews are hidden first, so a recycled cell never keeps the previous order's
		// layout and an order with no goods shows neither.
		ordercell_group1.setVisibility(View.GONE);
		ordercell_group2.setVisibility(View.GONE);
		if (payModel.goods.size() > 1) {
			ordercell_group1.setVisibility(View.VISIBLE);
			// Cleared on each bind; otherwise thumbnails from earlier binds would pile up in the
			// reused cell.
			ordercell_group1_innerroot.removeAllViews();
			int imageWidth = (ScreenUtil.getScreenWidth() - DensityUtil.dp2px(5.0F) * 2 - DensityUtil.dp2px(5.0F) * 3) / 4;
			// There are always four slots. With 2 goods, slots 2 and 3 become INVISIBLE so they
			// keep their space and the shown thumbnails stay at fixed width from the left. Goods
			// past the fourth are not shown.
			for (int i = 0; i < 4; i++) {
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth);
				if (i != 0) {
					lp.leftMargin = DensityUtil.dp2px(5.0F);
				}
				imageView.setLayoutParams(lp);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (i < payModel.goods.size()) {
					SangouModel.TagsEntity.GoodsEntity bean = payModel.goods.get(i);
					// Goods without pictures show the gray drawable instead of a loaded image.
					if (!bean.pics.isEmpty()) {
						ImageLoader.display(bean.pics.get(0).pic, imageView, R.drawable.gray);
					} else {
						imageView.setImageResource(R.drawable.gray);
					}
				} else {
					imageView.setVisibility(View.INVISIBLE);
				}
				ordercell_group1_innerroot.addView(imageView);
			}
			// The listener reads the field rather than payModel, so it reports whichever order is
			// bound at the moment of the tap.
			ordercell_group1_innerroot.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOrderCellItemClick != null) {
						mOrderCellItemClick.onCellItemClick(mPaymentOrderModel);
					}
				}
			});
		} else if (payModel.goods.size() == 1) {
			ordercell_group2.setVisibility(View.VISIBLE);
			SangouModel.TagsEntity.GoodsEntity bean = payModel.goods.get(0);
			if (!bean.pics.isEmpty()) {
				ImageLoader.display(bean.pics.get(0).pic, ordercell_group2_img, R.drawable.gray);
			}
			ordercell_group2_title.setText(bean.title);
			// Shows the unit price formatted through pay_rmb, then "x" and the quantity.
			ordercell_group2_price_x_count.setText(ResourceUtil.getString(R.string.pay_rmb, bean.price) + "x" + bean.quantity);
		}
	}

	// OrderCellItemClick
	public void setOrderCellItemClickListenr(OrderCellItemClick orderCellItemClick) {
		mOrderCellItemClick = orderCellItemClick;
	}

	/**
	 * Callbacks for the two tap targets: onCellItemClick for the goods strip and onCellStateClick
	 * for the action button.
	 */
	public interface OrderCellItemClick {
		public void onCellItemClick(final PaymentOrderModel orderModel);

		public void onCellStateClick(final PaymentOrderModel orderModel);
	}
}
