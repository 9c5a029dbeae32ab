/*
 * Renders each PayOrderModel in the fragment's list as an OrderCell. It passes the fragment's tab
 * type to each cell so one cell class can draw orders for every tab. Clicks on any cell go to a
 * single OrderItemClickHandler that holds this adapter.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.MyOrderStatesActivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.view.shopping.OrderCell;

import java.util.List;

/**
 * 订单的adapter
 */
class OrderListAdapter extends BaseModelAdapter<PayOrderModel>{
	final MyOrderStatesActivity.InnerTabBaseFragment fragment;
	
	/**
	 * One handler is shared by every cell, so it must work out which order was clicked from what
	 * the cell reports, not from its own state.
	 */
	private OrderCell.OrderCellItemClick itemClickListener=new OrderItemClickHandler(this);

	public OrderListAdapter(MyOrderStatesActivity.InnerTabBaseFragment fragment, Context context,List entryList){
		super(context,entryList);
		this.fragment=fragment;
	}
	
	@Override
    public View getView(int position,View convertView,ViewGroup parent){
		// Only OrderCells are ever created here, which is why a recycled convertView can be cast
		// below without a check.
		if(convertView==null){
			convertView=new OrderCell(mContext);
		}
		OrderCell orderCell=(OrderCell)convertView;
		orderCell.bindDataToCell(fragment.tabType,mEntryList.get(position));
		orderCell.setOrderCellItemClickListenr(itemClickListener);
		return convertView;
	}
}
