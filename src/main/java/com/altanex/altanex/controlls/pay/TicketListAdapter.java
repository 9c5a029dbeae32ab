/*
 * List adapter that binds each TicketModel to a coupon cell. It shows the ticket's price text,
 * title, memo and date, and a checked or unchecked icon taken from its selected flag. A
 * view-purchase link appears only for gift coupons.
 */
package com.altanex.altanex.controlls.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.pay.TicketModel;
import com.altanex.altanex.util.StringUtils;

import java.util.List;

/**
 * 优惠券适配器
 */
class TicketListAdapter extends BaseModelAdapter<TicketModel> {

	public TicketListAdapter(Context context, List<TicketModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled views are reused as they are, so every field below is reset on each call rather
		// than only when the view is inflated.
		if (view == null) {
			// 加载布局
			view = LayoutInflater.from(mContext).inflate(R.layout.view_pay_yohuiticketcell, parent, false);
		}
		// 获取数据
		final TicketModel cellModel = mEntryList.get(position);
		// 选中状态标志
		ImageButton checkView = (ImageButton) view.findViewById(R.id.ticket_check_state);
		// The unchecked icon is set first so a cell recycled from a selected row does not keep the
		// checked icon.
		checkView.setImageResource(R.drawable.png_paimai_pay_uncheck);
		if (StringUtils.isTrue(cellModel.selected)) {
			checkView.setImageResource(R.drawable.png_paimai_pay_checked);
		}
		// 初始化控件
		TextView priceView = (TextView) view.findViewById(R.id.ticket_check_price);
		TextView titleView = (TextView) view.findViewById(R.id.ticket_title_text);
		TextView memoView = (TextView) view.findViewById(R.id.ticket_title_moeo);
		TextView dateView = (TextView) view.findViewById(R.id.ticket_title_date);
		TextView seeView = (TextView) view.findViewById(R.id.ticket_see_more);
		// 显示数据
		priceView.setText(cellModel.text);
		titleView.setText(cellModel.title);
		memoView.setText(cellModel.memo);
		dateView.setText(cellModel.date);
		// 查看购买
		seeView.setVisibility(View.GONE);
		// The link is hidden just above for the same recycling reason. Only a row whose text
		// equals the gift label shows it again, tagged with its model for
		// TicketDetailClickListener. The text must be non-null for this check.
		if (cellModel.text.equals("赠品")) {
			seeView.setVisibility(View.VISIBLE);
			seeView.setTag(cellModel);
			seeView.setOnClickListener(new TicketDetailClickListener(this));
		}
		// 返回Cell
		return view;
	}
}
